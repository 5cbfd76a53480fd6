// Stand-in for the host game's texture base: the GL texture it loads into.
package unnamed;

import java.io.IOException;

public abstract class AbstractTexture {
    protected int glTextureId = -1;

    public abstract void loadTexture(ResourceManager2 manager) throws IOException;

    public int getGlTextureId() {
        if (this.glTextureId == -1) {
            this.glTextureId = TextureUtil.generateTexture();
        }
        return this.glTextureId;
    }

    public void deleteGlTexture() {
        if (this.glTextureId != -1) {
            TextureUtil.deleteTexture(this.glTextureId);
            this.glTextureId = -1;
        }
    }
}
