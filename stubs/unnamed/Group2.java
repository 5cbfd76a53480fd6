// Stand-in for the host game's scoreboard team: its name and the names of its members.
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public class Group2 extends NamedIdentifier {
    private final Collection<String> members = new HashSet<String>();

    public Group2(BindingRegistry scoreboard, String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Collection<String> getMembers() {
        return this.members;
    }

    public String prefix = "";
    public String suffix = "";

    public static String formatName(Group2 team, String name) {
        return team == null ? name : team.prefix + name + team.suffix;
    }
}
