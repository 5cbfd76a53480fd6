/*
 * Combines Storage and Identifiable and adds a query for whether the object is locked.
 */
package unnamed;

public interface Lockable extends Storage , Identifiable {

    boolean isLocked ();

}
