// Stand-in for the host game's resource file.
package unnamed;

import java.io.InputStream;

public interface IResource {
    InputStream getInputStream();

    boolean hasMetadata();

    IKeyLevel getMetadata(String section);
}
