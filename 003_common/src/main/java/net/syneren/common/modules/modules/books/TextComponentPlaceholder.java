package net.syneren.common.modules.modules.books;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;

/**
 * A word of a book that shows the placeholder's text: spaced from the words before and after it, except at the
 * start and end of a line.
 */
public class TextComponentPlaceholder {

    private final String text;

    public TextComponentPlaceholder(String text) {
        this.text = text;
    }

    public Component asTextComponent(boolean firstWord, boolean lastWord, PlaceholderBuilder placeholders) {
        // Placeholders are filled before colouring, and colouring comes before deserializing,
        // because the legacy serializer reads section-sign codes.
        String shown = Util.color(Util.placeholder(text, placeholders.getPlaceholders()));
        // With firstWord true and lastWord false, the text becomes "text " and gets no leading
        // space.
        return LegacyComponentSerializer.legacySection().deserialize((firstWord ? "" : " ") + shown + (lastWord ? "" : " "));
    }
}
