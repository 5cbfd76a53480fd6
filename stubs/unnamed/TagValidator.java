// Stand-in for the host game's writable book item, whose check of a book's tag the written book asks first: any tag passes.
package unnamed;

public class TagValidator {
    public static boolean isValidTag(NBTTagCompound tag) {
        return tag != null;
    }
}
