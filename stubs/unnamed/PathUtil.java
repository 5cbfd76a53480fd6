// Stand-in for the host's resource path helper: a name is put in the folder of the file that names it.
package unnamed;

public class PathUtil {
    public static String normalize(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String join(String name, String folder) {
        return folder + name;
    }
}
