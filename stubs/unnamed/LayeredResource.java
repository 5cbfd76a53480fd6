// Stand-in for the host game's resource read from a pack: its file's stream and its metadata file's stream.
package unnamed;

import java.io.InputStream;

public class LayeredResource implements IResource {
    private final ResourceLocation location;
    private final InputStream inputStream;
    private final InputStream metadataStream;
    private final MetadataSerializer metadataSerializer;

    public LayeredResource(ResourceLocation location, InputStream inputStream, InputStream metadataStream, MetadataSerializer metadataSerializer) {
        this.location = location;
        this.inputStream = inputStream;
        this.metadataStream = metadataStream;
        this.metadataSerializer = metadataSerializer;
    }

    public InputStream getInputStream() {
        return this.inputStream;
    }

    public boolean hasMetadata() {
        return this.metadataStream != null;
    }

    // The stand-in reads no metadata sections.
    public IKeyLevel getMetadata(String section) {
        return null;
    }
}
