// Stand-in for the host game's attribute that also answers to an alias.
package unnamed;

public interface AliasedDefinition extends Sized {
    String getAlias();
}
