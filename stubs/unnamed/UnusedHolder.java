// Stand-in for the host game's holder class that only tags a constructor of its nested classes.
package unnamed;

class UnusedHolder {
}
