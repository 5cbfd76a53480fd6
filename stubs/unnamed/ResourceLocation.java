// Stand-in for the host game's resource location: the path of a texture, sound or data file.
package unnamed;

public class ResourceLocation {
    private final String path;

    public ResourceLocation(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
