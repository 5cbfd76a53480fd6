// Stand-in for the host game's OpenGL helper: texture units and the separate blend function.
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;

public class GlTextureHelper {
    public static int activeTextureUnit = GL13.GL_TEXTURE0;
    public static int secondTextureUnit = GL13.GL_TEXTURE1;
    /**
     * Nothing here sets this, so canUseFramebuffer gives false unless a caller sets it; the host
     * probes the driver.
     */
    public static boolean framebufferSupported;
    public static boolean supportsAnisotropy;

    public static boolean canUseFramebuffer() {
        return framebufferSupported;
    }

    public static void setTexCoord(int unit, float u, float v) {
        GL13.glMultiTexCoord2f(unit, u, v);
    }

    public static void setClientActiveTexture(int unit) {
        GL13.glClientActiveTexture(unit);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public static void setActiveTexture(int unit) {
        GL13.glActiveTexture(unit);
    }
}
