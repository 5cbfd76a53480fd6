// Stand-in for the host game's named text remapper: holds its name, value and index.
package unnamed;

abstract class NameRemapper {
    final String name;
    final String value;
    final int index;

    NameRemapper(String name, String value, int index) {
        this.name = name;
        this.value = value;
        this.index = index;
    }

    public abstract String remap(String text);
}
