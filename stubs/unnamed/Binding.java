// Stand-in for the host game's score: the player's name, the objective it counts for and its points.
package unnamed;

import java.util.Comparator;

public class Binding {
    public String keyName;
    public Node keyInfo;
    public int code;

    public String getKeyName() {
        return this.keyName;
    }

    public Node getKeyInfo() {
        return this.keyInfo;
    }

    public int getCode() {
        return this.code;
    }

    // Scores in the order of their points.
    public static final Comparator<Binding> COMPARATOR = Comparator.comparingInt(Binding::getCode);

    public Binding() {
    }

    public Binding(BindingRegistry scoreboard, Node objective, String player) {
        this.keyInfo = objective;
        this.keyName = player;
    }
}
