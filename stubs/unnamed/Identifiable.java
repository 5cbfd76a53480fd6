// Stand-in for the host game's interface of objects that carry an identity.
package unnamed;

public interface Identifiable {
}
