// Stand-in for the host game's tool item: the name of the material it is made of.
package unnamed;

public class ToolItem extends Item {
    public String materialName = "";

    public String getMaterialName() {
        return this.materialName;
    }
}
