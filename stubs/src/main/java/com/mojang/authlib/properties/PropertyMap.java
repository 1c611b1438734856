// Stand-in for Mojang's authlib PropertyMap: a profile's properties by name.
package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;

/**
 * Properties by name.
 */
public class PropertyMap extends ForwardingMultimap<String, Property> implements Serializable {

    private final LinkedHashMultimap<String, Property> properties = LinkedHashMultimap.create();

    @Override
    protected Multimap<String, Property> delegate() {
        return properties;
    }
}
