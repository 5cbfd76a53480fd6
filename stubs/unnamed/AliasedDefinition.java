// Stand-in for the host game's attribute with an alias.
package unnamed;

public class AliasedDefinition {
}
