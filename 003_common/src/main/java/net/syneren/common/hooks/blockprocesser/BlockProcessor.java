package net.syneren.common.hooks.blockprocesser;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

/**
 * The block processors, in the order they were added.
 */
public class BlockProcessor {

    /**
     * A plain list: a hook added twice runs twice.
     */
    @Getter
    private final List<BlockProcessable> processorList = Lists.newArrayList();
}
