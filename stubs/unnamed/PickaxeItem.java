// Stand-in for the host game's pickaxe: the material it is made of.
package unnamed;

public class PickaxeItem extends ToolItem {
    private final ToolMaterial material;

    public PickaxeItem(ToolMaterial material) {
        this.material = material;
    }

    public ToolMaterial getMaterial() {
        return this.material;
    }
}
