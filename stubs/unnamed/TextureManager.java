// Stand-in for the host game's texture manager. Textures are missing art: every location binds one blank white texture.
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureManager {
    private int blankTexture;
    private final Map<ResourceLocation, Framebuffer> framebuffers = new HashMap<>();

    // A texture drawn into at run time (a frame buffer) is kept under a location of its name.
    public ResourceLocation loadTexture(String name, Framebuffer framebuffer) {
        ResourceLocation location = new ResourceLocation(name);
        this.framebuffers.put(location, framebuffer);
        return location;
    }

    public void bindTexture(ResourceLocation location) {
        if (this.blankTexture == 0) {
            ByteBuffer pixels = BufferUtils.createByteBuffer(4);
            pixels.put((byte) -1).put((byte) -1).put((byte) -1).put((byte) -1).flip();
            this.blankTexture = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.blankTexture);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.blankTexture);
    }
}
