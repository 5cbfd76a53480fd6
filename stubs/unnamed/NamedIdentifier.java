// Stand-in for the host game's team.
package unnamed;

public class NamedIdentifier {
    public String name;

    public String getKey() {
        return this.name;
    }

    public boolean isSameTeam(NamedIdentifier other) {
        return this == other;
    }
}
