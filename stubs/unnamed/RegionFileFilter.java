// Stand-in for the host game's filter of the old format's region files.
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class RegionFileFilter implements FilenameFilter {
    final RegionFormat format;

    public RegionFileFilter(RegionFormat format) {
        this.format = format;
    }

    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isFile();
    }
}
