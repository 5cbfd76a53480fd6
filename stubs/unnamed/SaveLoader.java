// Stand-in for the host game's resource pack list that the client holds.
package unnamed;

public class SaveLoader {
}
