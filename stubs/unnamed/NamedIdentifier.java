// Stand-in for the host game's team.
package unnamed;

public class NamedIdentifier {
}
