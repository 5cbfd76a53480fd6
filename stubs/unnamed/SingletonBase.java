// Stand-in for the host game's base of its shared single-instance holders.
package unnamed;

public class SingletonBase {
}
