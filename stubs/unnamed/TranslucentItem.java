// Stand-in for the host game's item of a see-through block.
package unnamed;

public class TranslucentItem extends Item {
}
