// Stand-in for the host game's named text transform: holds its name, description and id.
package unnamed;

abstract class TextTransform implements StringTransformer {
    final String name;
    final String description;
    final int id;

    TextTransform(String name, String description, int id) {
        this.name = name;
        this.description = description;
        this.id = id;
    }
}
