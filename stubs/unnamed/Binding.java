// Stand-in for the host game's score: the player's name, the objective it counts for and its points.
package unnamed;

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
}
