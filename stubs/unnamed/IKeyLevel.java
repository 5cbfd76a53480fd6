// Stand-in for the host game's resource metadata section type.
package unnamed;

public interface IKeyLevel {
}
