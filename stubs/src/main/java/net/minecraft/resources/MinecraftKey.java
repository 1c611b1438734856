// Stand-in for the Minecraft server's MinecraftKey: a namespaced id such as minecraft:entity.zombie.hurt.
package net.minecraft.resources;

/**
 * A namespace and a path.
 */
public class MinecraftKey {

    private final String namespace;
    private final String path;

    public MinecraftKey(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * The path.
     */
    public String a() {
        return path;
    }

    /**
     * The namespace.
     */
    public String b() {
        return namespace;
    }
}
