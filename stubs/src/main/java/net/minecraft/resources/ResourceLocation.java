// Stand-in for Minecraft's ResourceLocation: a namespaced id such as "neonsigns:neon_sign".
package net.minecraft.resources;

/** A namespace and a path; equal when both are. */
public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** Reads "ns:path", or "path" in the default namespace. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // No characters are checked here; Minecraft throws on an invalid id.
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
