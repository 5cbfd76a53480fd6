/*
 * Callback contract: implementers receive an Event through handle.
 */
package unnamed;

public interface EventListener {
	void handle(Event event);
}
