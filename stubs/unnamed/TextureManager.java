// Stand-in for the host game's texture manager. Textures are missing art: a location without an image in the client's
// resources binds one blank white texture.
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureManager {
    private int blankTexture;
    private final Map<ResourceLocation, Framebuffer> framebuffers = new HashMap<>();
    // The item atlas's animated sprites (the compass's needle), stepped each tick.
    public final java.util.List<Animation> animations = new java.util.ArrayList<>(java.util.List.of(new AnimatedSprite("")));

    public void tick() {
        for (Animation animation : this.animations) {
            animation.updateTick();
        }
    }

    // A texture drawn into at run time (a frame buffer) is kept under a location of its name.
    public ResourceLocation loadTexture(String name, Framebuffer framebuffer) {
        ResourceLocation location = new ResourceLocation(name);
        this.framebuffers.put(location, framebuffer);
        return location;
    }

    public void bindTexture(ResourceLocation location) {
        AbstractTexture texture = this.getTexture(location);
        if (texture != null) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getGlTextureId());
            return;
        }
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

    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    // A texture made at run time is kept under its location.
    public boolean loadTexture(ResourceLocation location, AbstractTexture texture) {
        this.textures.put(location, texture);
        return true;
    }

    // A location's image is loaded from the client's resources the first time it is bound; a location without one
    // keeps the blank texture.
    private AbstractTexture getTexture(ResourceLocation location) {
        if (!this.textures.containsKey(location)) {
            AbstractTexture texture = null;
            if (GameClient.getInstance() != null) {
                texture = new ImageLoader(location);
                try {
                    texture.loadTexture(GameClient.getInstance().getResources());
                } catch (IOException e) {
                    texture = null;
                }
            }
            this.textures.put(location, texture);
        }
        return this.textures.get(location);
    }

    public void bind(ResourceLocation location) {
        this.bindTexture(location);
    }

    // The atlas of a sprite sheet: 0 the blocks', any other the items'.
    public ResourceLocation getSheetLocation(int sheet) {
        return sheet == 0 ? BlockTextures.BLOCK_ATLAS : BlockTextures.itemsTexture;
    }

    public void releaseTexture(ResourceLocation location) {
        this.textures.remove(location);
    }
}
