// Stand-in for the host game's lighting helper around item and tooltip drawing: keeps and restores the GL lighting state.
package unnamed;

import org.lwjgl.opengl.GL11;

public class GLState {
    public static void push() {
        GL11.glPushAttrib(GL11.GL_LIGHTING_BIT);
    }

    public static void pop() {
        GL11.glPopAttrib();
    }
}
