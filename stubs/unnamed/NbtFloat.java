// Stand-in for the host game's float tag.
package unnamed;

public class NbtFloat {
}
