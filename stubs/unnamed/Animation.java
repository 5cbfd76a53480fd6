// Stand-in for the host game's animated sprite that the tessellator draws runs of.
package unnamed;

public class Animation {
    public void onUpdateWithWorld() {
    }
}
