// Stand-in for the Minecraft server's IChatBaseComponent: a chat text.
package net.minecraft.network.chat;

/**
 * A text component.
 */
public class IChatBaseComponent {

    private final String text;

    private IChatBaseComponent(String text) {
        this.text = text;
    }

    /**
     * A literal text.
     */
    public static IChatBaseComponent a(String text) {
        return new IChatBaseComponent(text);
    }

    public String getString() {
        return text;
    }
}
