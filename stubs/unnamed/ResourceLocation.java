// Stand-in for the host game's resource location: the path of a texture, sound or data file.
package unnamed;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String path) {
        this("", path);
    }

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && ((ResourceLocation) other).domain.equals(this.domain) && ((ResourceLocation) other).path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return this.domain.hashCode() * 31 + this.path.hashCode();
    }
}
