// Stand-in for the host game's error of a world upload.
package unnamed;

class IOFailure extends Exception {
}
