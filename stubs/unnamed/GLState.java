// Stand-in for the host game's lighting helper that GUI drawing switches off and on; the blank GUI keeps no lighting to switch.
package unnamed;

public class GLState {
    public static void push() {
    }

    public static void pop() {
    }

    public static void begin() {
    }

    public static void end() {
    }

    public static void enableGuiLighting() {
    }

    public static void disableLighting() {
    }

    public static void blendFuncSeparate(int srcFactor, int dstFactor, int srcAlpha, int dstAlpha) {
        org.lwjgl.opengl.GL14.glBlendFuncSeparate(srcFactor, dstFactor, srcAlpha, dstAlpha);
    }

    public static void enableLighting() {
    }
}
