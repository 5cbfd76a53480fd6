// Stand-in for the host game's flag that a chunk is being populated.
package unnamed;

public class PopulationFlags {
    public static boolean populating;
}
