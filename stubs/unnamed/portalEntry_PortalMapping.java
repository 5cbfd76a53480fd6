// Stand-in for the host game's remembered portal position: where it is and when it was last used.
package unnamed;

public class portalEntry_PortalMapping {
    public final int posX;
    public final int posY;
    public final int posZ;
    public long lastUpdateTime;

    public portalEntry_PortalMapping(PortalTeleporter teleporter, int x, int y, int z, long time) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.lastUpdateTime = time;
    }
}
