// Stand-in for the host game's server scoreboard: the tree's scoreboard (BindingRegistry) as the player list reads it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard extends BindingRegistry {
    public List<NamedIdentifier> getTeams() {
        return new ArrayList<NamedIdentifier>(this.getGroups());
    }

    public Node getObjectiveInDisplaySlot(int slot) {
        return this.getSlot(slot);
    }

    public List<Packet> getCreatePackets(Node objective) {
        return new ArrayList<Packet>();
    }

    public Node getStat(String name) {
        return this.getNode(name);
    }

    public Binding getScore(String player, Node objective) {
        return this.getBinding(player, objective);
    }
}
