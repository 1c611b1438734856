// Stand-in for the HolographicDisplays plug-in's GlobalPlaceholderReplaceFunction.
package me.filoghost.holographicdisplays.api.placeholder;

/**
 * Gives the text that a placeholder shows.
 */
@FunctionalInterface
public interface GlobalPlaceholderReplaceFunction {

    String getReplacement(String argument);
}
