// Stand-in for Minecraft 1.16.5's ResourceLocation: a namespaced id "namespace:path".
package net.minecraft.util;

/**
 * Unlike Minecraft, checks no characters (Minecraft throws on an invalid id), and ":x" gets an
 * empty namespace here, not minecraft.
 */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path", or "path" meaning minecraft:path. */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = colon < 0 ? id : id.substring(colon + 1);
    }

    public String func_110624_b() { return namespace; }
    public String func_110623_a() { return path; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
