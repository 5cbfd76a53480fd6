// Stand-in for the host game's chat click actions.
package unnamed;

public enum ParamType {
    OPEN_FILE
}
