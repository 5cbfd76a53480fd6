// Stand-in for the host game's owner of its text remappers.
package unnamed;

class RemapperHost {
}
