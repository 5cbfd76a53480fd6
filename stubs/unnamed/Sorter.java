// Stand-in for the host game's class that holds the online servers' entry comparator.
package unnamed;

class Sorter {
}
