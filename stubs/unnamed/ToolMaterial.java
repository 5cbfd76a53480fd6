// Stand-in for the host game's tool materials.
package unnamed;

public enum ToolMaterial {
    WOOD
}
