// Stand-in for the host game's camera info: the view's rotations that particles face, set from the viewer's yaw and pitch.
package unnamed;

public class ActiveRenderInfo {
    public static float rotationX;
    public static float rotationXZ;
    public static float rotationZ;
    public static float rotationYZ;
    public static float rotationXY;

    public static void updateRenderInfo(float yaw, float pitch) {
        rotationX = MathHelper.cos(yaw * 0.017453292F);
        rotationZ = MathHelper.sin(yaw * 0.017453292F);
        rotationYZ = -rotationZ * MathHelper.sin(pitch * 0.017453292F);
        rotationXY = rotationX * MathHelper.sin(pitch * 0.017453292F);
        rotationXZ = MathHelper.cos(pitch * 0.017453292F);
    }
}
