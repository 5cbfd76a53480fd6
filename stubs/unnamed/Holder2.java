// Stand-in for the host game's item renderer that screens keep: the depth it draws items at.
package unnamed;

public class Holder2 {
    public float zLevel;
}
