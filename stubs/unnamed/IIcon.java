// Stand-in for the host game's texture icon.
package unnamed;

public interface IIcon {
}
