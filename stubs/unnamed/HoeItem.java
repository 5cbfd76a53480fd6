// Stand-in for the host game's hoe item: the name of the material it is made of.
package unnamed;

public class HoeItem extends Item {
    public String materialName = "";

    public String getMaterialName() {
        return this.materialName;
    }
}
