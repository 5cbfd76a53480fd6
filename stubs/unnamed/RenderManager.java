// Stand-in for the host game's render manager: the one instance and the angles the world is seen at.
package unnamed;

public class RenderManager {
    public static final RenderManager instance = new RenderManager();
    public float viewYaw;
    public float viewPitch;
    public static double viewX;
    public static double viewY;
    public static double viewZ;
}
