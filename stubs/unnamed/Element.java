// Stand-in for the host game's node of the tag text parser: the name it was read under and the tag it makes.
package unnamed;

abstract class Element {
    protected String text;

    public abstract NbtBase toNbt();
}
