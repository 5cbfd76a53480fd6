// Stand-in for the host game's skull block entity: its kind, its owner's name and its turn (in sixteenths).
package unnamed;

public class SkullTileEntity extends TileEntity {
    public int skullType;
    public String extraType = "";
    public int rotation;

    public int getSkullType() {
        return this.skullType;
    }

    public String getExtraType() {
        return this.extraType;
    }

    public int getRotation() {
        return this.rotation;
    }
}
