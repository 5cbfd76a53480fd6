// Stand-in for the host game's animated sprite that the tessellator draws runs of.
package unnamed;

public class Animation {
    public String label;
    public String details;

    public String getLabel() {
        return this.label;
    }

    public String getDetails() {
        return this.details;
    }

    public void onUpdateWithWorld() {
    }
}
