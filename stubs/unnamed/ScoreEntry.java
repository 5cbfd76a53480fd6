// Stand-in for the host game's player list entry: a name and its ping.
package unnamed;

public class ScoreEntry {
    public String name;
    public int ping;
}
