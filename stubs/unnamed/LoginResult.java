// Stand-in for the host game's login-stage disconnect packet: the reason the server gives.
package unnamed;

public class LoginResult {
    private final CaptureResult reason;

    public LoginResult(CaptureResult reason) {
        this.reason = reason;
    }

    public CaptureResult getPacket() {
        return this.reason;
    }
}
