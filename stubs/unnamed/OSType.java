// Stand-in for the host game's kinds of operating system.
package unnamed;

public enum OSType {
    LINUX, SOLARIS, WINDOWS, MACOS, UNKNOWN
}
