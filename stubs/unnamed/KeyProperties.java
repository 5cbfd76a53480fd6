// Stand-in for the host game's way of showing a statistic's value.
package unnamed;

public interface KeyProperties {
}
