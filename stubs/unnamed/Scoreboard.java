// Stand-in for the host game's scoreboard: its teams, objectives by name and display slot, and scores.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final List<NamedIdentifier> teams = new ArrayList<NamedIdentifier>();
    private final Map<String, Node> objectives = new HashMap<String, Node>();
    private final Node[] displaySlots = new Node[3];
    private final Map<String, Binding> scores = new HashMap<String, Binding>();

    public List<NamedIdentifier> getTeams() {
        return this.teams;
    }

    public Node getObjectiveInDisplaySlot(int slot) {
        return this.displaySlots[slot];
    }

    public List<Packet> getCreatePackets(Node objective) {
        return new ArrayList<Packet>();
    }

    public Node getStat(String name) {
        return this.objectives.get(name);
    }

    public Binding getScore(String player, Node objective) {
        String key = player + "\n" + objective.getName();
        Binding score = this.scores.get(key);
        if (score == null) {
            score = new Binding();
            score.keyName = player;
            score.keyInfo = objective;
            this.scores.put(key, score);
        }
        return score;
    }
}
