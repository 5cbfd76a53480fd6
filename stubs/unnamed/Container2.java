// Stand-in for the host game's container base: the comparator output it reads from an inventory (none here).
package unnamed;

public class Container2 {
    public static int getComparatorOutput(Inventory3 inventory) {
        return 0;
    }
}
