// Stand-in for the host game's entity base class (only the counter Main raises).
package unnamed;

public class Entity4 {
    public static int counter;
}
