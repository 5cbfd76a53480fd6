// Stand-in for the host game's settings a world is started with.
package unnamed;

public enum ConfirmType {
    DELETE
}
