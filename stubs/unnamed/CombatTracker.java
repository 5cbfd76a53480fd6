// Stand-in for the host game's combat tracker.
package unnamed;

public class CombatTracker {
}
