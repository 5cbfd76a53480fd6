// Stand-in for the host game's item use animations.
package unnamed;

public enum ItemAnimation {
    none,
    eat,
    drink,
    BLOCK,
    BOW
}
