/*
 * Two-call contract for objects that can be started and later stopped.
 */
package unnamed;

public interface Lifecycle
{
	void start();
	
	void stop();
}
