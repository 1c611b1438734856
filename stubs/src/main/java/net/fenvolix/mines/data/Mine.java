// Stand-in for the mines plug-in's Mine: a named mine.
package net.fenvolix.mines.data;

/**
 * A mine.
 */
public class Mine {

    private final String name;

    public Mine(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
