// Stand-in for the host game's team.
package unnamed;

public class NamedIdentifier {
    public boolean isSameTeam(NamedIdentifier other) {
        return this == other;
    }
}
