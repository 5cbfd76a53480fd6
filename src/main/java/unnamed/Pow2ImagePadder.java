/*
 * Pads a skin-style image onto a canvas that starts at 64×32 and doubles in both sides until the
 * source fits, keeping the 2:1 ratio. For example, a 64×64 input gives 128×64. The source is drawn
 * at the top-left, then alpha is forced region by region. The order matters: the right half loses
 * alpha first, and then the whole bottom half is made opaque again.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class Pow2ImagePadder
  implements ImageFilter
{
  private int[] pixels;
  private int width;
  private int height;
  
  @Override
  public BufferedImage filter(BufferedImage inbuf)
  {
    if (inbuf == null) {
      return null;
    }
    // Double the canvas until the source image fits into it
    this.width = 64;
    this.height = 32;
    while ((this.width < inbuf.getWidth()) || (this.height < inbuf.getHeight()))
    {
      this.width *= 2;
      this.height *= 2;
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
    // Type 2 is TYPE_INT_ARGB, so the raster is a DataBufferInt with one packed ARGB int per pixel
    // at index x + y * width.
    BufferedImage outbuf = new BufferedImage(this.width, this.height, 2);
    Graphics g = outbuf.getGraphics();
    g.drawImage(inbuf, 0, 0, null);
    g.dispose();
    this.pixels = ((DataBufferInt)outbuf.getRaster().getDataBuffer()).getData();
    int w = this.width;
    int h = this.height;
    
    fillOpaque(0, 0, w / 2, h / 2);
    // This region covers the full height of the right half, but the next call makes its bottom
    // quarter opaque again.
    clearAlpha(w / 2, 0, w, h);
    fillOpaque(0, h / 2, w, h);
    
    return outbuf;
  }
  
  // Makes the region fully transparent unless it already contains a transparent pixel
  private void clearAlpha(int x, int y, int x2, int y2)
  {
    if (!hasTransparent(x, y, x2, y2)) {
      for (int sy = y; sy < y2; sy++) {
        for (int sx = x; sx < x2; sx++) {
          // Keeps the RGB bits and sets alpha to 0.
          this.pixels[(sx + sy * this.width)] &= 0xFFFFFF;
          if (LivingEntity2.loopBreakFlag) {
            break;
          }
        }
        if (LivingEntity2.loopBreakFlag) {
          return;
        }
      }
    }
  }
  
  private void fillOpaque(int x, int y, int x2, int y2)
  {
    for (int sy = y; sy < y2; sy++) {
      for (int sx = x; sx < x2; sx++) {
        // Sets alpha to 255 and leaves the color unchanged.
        this.pixels[(sx + sy * this.width)] |= 0xFF000000;
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
      if (LivingEntity2.loopBreakFlag) {
        return;
      }
    }
  }
  
  private boolean hasTransparent(int x, int y, int x2, int y2)
  {
    for (int sy = y; sy < y2; sy++) {
      for (int sx = x; sx < x2; sx++) {
        // The alpha is the top byte; any value below 128 counts as transparent and stops the scan.
        if ((this.pixels[(sx + sy * this.width)] >> 24 & 0xFF) < 128) {
          return true;
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
      if (LivingEntity2.loopBreakFlag) {
        return false;
      }
    }
    return false;
  }
}
