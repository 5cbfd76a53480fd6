// Stand-in for the host game's value kept in a render cache entry's list of block entities.
package unnamed;

class OrderedValue {
}
