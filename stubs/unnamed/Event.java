// Stand-in for the host's chunk update control that a chunk renderer hands its update listener.
package unnamed;

public class Event {
}
