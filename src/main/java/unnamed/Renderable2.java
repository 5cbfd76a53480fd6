/*
 * Read-only view of something drawable: texture, visibility, flags, scale, position, size and
 * transform.
 */
package unnamed;

public interface Renderable2 {
   ResourceLocation getTexture();

   boolean isVisible();

   int getFlags();

   float getScale();

   float getX();

   float getY();

   float getWidth();

   float getHeight();

   Transform getTransform();
}
