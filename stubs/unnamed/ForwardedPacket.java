// Stand-in for the host game's "disconnected" screen: the screen to go back to, the title's text key and the reason.
package unnamed;

public class ForwardedPacket {
    public final MenuScreen parent;
    public final String title;
    public final CaptureResult reason;

    public ForwardedPacket(MenuScreen parent, String title, CaptureResult reason) {
        this.parent = parent;
        this.title = title;
        this.reason = reason;
    }
}
