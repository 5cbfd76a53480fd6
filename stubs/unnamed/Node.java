// Stand-in for the host game's scoreboard objective: its name, display name and owner.
package unnamed;

public class Node {
    public String name;
    public String content;
    public String owner;
    public String label;

    public String getName() {
        return this.name;
    }

    public String getContent() {
        return this.content;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getLabel() {
        return this.label;
    }

    public NodeGroup group;

    public Node() {
    }

    public Node(BindingRegistry scoreboard, String name, NodeGroup group) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.group = group;
    }

    public NodeGroup getGroup() {
        return this.group;
    }

    public BindingRegistry scoreboard;

    public Scoreboard getScoreboard() {
        return (Scoreboard) this.scoreboard;
    }
}
