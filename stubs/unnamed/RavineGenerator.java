// Stand-in for the host game's ravine carver; its carving is the host's rule, so it carves nothing.
package unnamed;

public class RavineGenerator extends MapGenBase {
}
