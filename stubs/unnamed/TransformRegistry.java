// Stand-in for the host game's owner of its text transforms.
package unnamed;

class TransformRegistry {
}
