// Stand-in for the host game's look-up of the operating system it runs on, by the system's name.
package unnamed;

public class OperatingSystem {
    public static OSType getCurrent() {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.contains("win")) {
            return OSType.WINDOWS;
        }
        if (name.contains("mac")) {
            return OSType.MACOS;
        }
        if (name.contains("linux") || name.contains("unix")) {
            return OSType.LINUX;
        }
        return name.contains("sunos") || name.contains("solaris") ? OSType.SOLARIS : OSType.UNKNOWN;
    }
}
