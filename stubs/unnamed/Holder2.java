// Stand-in for the host game's item renderer: the z level that screens raise for tooltips.
package unnamed;

public class Holder2 {
    public float zLevel;
}
