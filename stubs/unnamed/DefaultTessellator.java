// Stand-in for the host game's shared tessellator instance.
package unnamed;

public class DefaultTessellator extends Tessellator {
    public DefaultTessellator(int capacity) {
        super(capacity);
    }
}
