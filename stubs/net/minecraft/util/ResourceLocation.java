// Stand-in of Minecraft/Forge for this mod: a namespaced id "domain:path".
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String domain;
    private final String path;

    public ResourceLocation(String name) {
        int i = name.indexOf(':');
        if (i >= 0) {
            // A one-letter domain such as "a:b" stays "a" here; Minecraft keeps the part before
            // the colon only when the colon is past index 1, giving minecraft:b.
            this.domain = i == 0 ? "minecraft" : name.substring(0, i).toLowerCase();
            this.path = name.substring(i + 1).toLowerCase();
        } else {
            this.domain = "minecraft";
            this.path = name.toLowerCase();
        }
    }

    public ResourceLocation(String domain, String path) {
        this.domain = domain == null || domain.isEmpty() ? "minecraft" : domain.toLowerCase();
        this.path = path.toLowerCase();
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.domain.equals(domain) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = domain.compareTo(o.domain);
        return c != 0 ? c : path.compareTo(o.path);
    }
}
