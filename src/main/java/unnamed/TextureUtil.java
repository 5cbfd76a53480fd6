/*
 * Creates, allocates and fills OpenGL 2D textures from ARGB int arrays or BufferedImages, sets
 * their filter and wrap modes, and does CPU-side pixel work: mipmap generation, grayscale
 * conversion, edge wrapping and vertical flips. Uploads copy whole rows through fillPixelBuffer
 * into the one shared pixelBuffer and pass it to glTexSubImage2D, so the target needs storage from
 * allocateTexture or allocateTextureLevels first. Filter, wrap and upload calls act on whatever
 * texture is bound to GL_TEXTURE_2D at that moment. saveAndApplyFilter and restoreFilter share two
 * static fields and are used as a pair.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class TextureUtil {
   private static final Logger logger = LogManager.getLogger();
   /**
    * Scratch buffer shared by every upload; bands are sized as 4194304 / width rows, so width ×
    * rows never exceeds its capacity.
    */
   private static final IntBuffer pixelBuffer = DisplayLists.createIntBuffer(4194304);
   public static final Framebuffer missingTexture = new Framebuffer(16, 16);
   /**
    * Pixel array of missingTexture; the static block fills it and then calls updateTexture.
    */
   public static final int[] missingTexturePixels;
   /**
    * Filters captured by saveAndApplyFilter; -1 in either field means nothing is saved, and
    * restoreFilter resets both to -1.
    */
   private static int savedMinFilter;
   private static int savedMagFilter;
   /**
    * Four-entry scratch array reused by averageColor in its transparent branch.
    */
   private static final int[] colorScratch;
   private static final String scrambledText = "".intern();

   static {
      missingTexturePixels = missingTexture.getTextureData();
      savedMinFilter = -1;
      savedMagFilter = -1;
      int black = -16777216;
      int magenta = -524040;
      int[] magentaRow = new int[]{magenta, magenta, magenta, magenta, magenta, magenta, magenta, magenta};
      int[] blackRow = new int[]{black, black, black, black, black, black, black, black};
      int half = magentaRow.length;

      // 16x16 checkerboard made of four 8x8 quadrants
      for(int row = 0; row < 16; ++row) {
         // Rows 0–7 start with magenta and end with black, while rows 8–15 start with black, so
         // diagonally opposite quadrants share a color.
         System.arraycopy(row < half ? magentaRow : blackRow, 0, missingTexturePixels, 16 * row, half);
         System.arraycopy(row < half ? blackRow : magentaRow, 0, missingTexturePixels, 16 * row + half, half);
      }

      missingTexture.updateTexture();
      colorScratch = new int[4];
   }

   public static int generateTexture() {
      return GL11.glGenTextures();
   }

   public static void deleteTexture(int textureId) {
      GL11.glDeleteTextures(textureId);
   }

   public static int uploadImage(int textureId, BufferedImage image) {
      return uploadImage(textureId, image, false, false);
   }

   /**
    * Binds the texture and writes level 0 at the origin with nearest filtering and repeat
    * wrapping; storage of at least width × height must already exist.
    */
   public static void uploadPixels(int textureId, int[] pixels, int width, int height) {
      bindTexture(textureId);
      uploadMipmapLevel(0, pixels, width, height, 0, 0, false, false, false);
   }

   /**
    * Returns levels + 1 arrays. Level 0 is data[0], and each later level is data[level] when
    * non-null, or else a 2×2 downscale of the level before it. size is the level 0 width, and data
    * must have at least levels + 1 entries.
    */
   public static int[][] generateMipmaps(int levels, int size, int[][] data) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int[][] result = new int[levels + 1][];
      result[0] = data[0];
      if (levels > 0) {
         boolean hasTransparency = false;

         // Transparency means an alpha byte of exactly 0; because >> keeps the sign, the shift
         // yields 0 only for alpha 0. This one flag, taken from level 0, picks the averaging mode
         // for all generated levels.
         for(int index = 0; index < data[0].length; ++index) {
            if (data[0][index] >> 24 == 0) {
               hasTransparency = true;
               if (!breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         for(int level = 1; level <= levels; ++level) {
            if (data[level] != null) {
               result[level] = data[level];
               if (!breakLoops) {
                  continue;
               }
            }

            int[] previous = result[level - 1];
            int[] scaled = new int[previous.length >> 2];
            // Example: a 16×16 previous level at level 1 with size 16 gives 64 entries, width 8,
            // height 8 and previousWidth 16. Height is derived from the length, so non-square
            // images work.
            int width = size >> level;
            int height = scaled.length / width;
            int previousWidth = width << 1;

            for(int x = 0; x < width; ++x) {
               for(int y = 0; y < height; ++y) {
                  // Top-left of the 2×2 source block at row 2y, column 2x: x = 3, y = 2 gives 2 ×
                  // (3 + 32) = 70, which is row 4, column 6, with neighbors 71, 86 and 87.
                  int source = 2 * (x + y * previousWidth);
                  scaled[x + y * width] = averageColor(previous[source + 0], previous[source + 1], previous[source + 0 + previousWidth], previous[source + 1 + previousWidth], hasTransparency);
                  if (breakLoops) {
                     break;
                  }
               }

               if (breakLoops) {
                  break;
               }
            }

            result[level] = scaled;
            if (breakLoops) {
               return result;
            }
         }
      }

      return result;
   }

   /**
    * Averages four ARGB pixels in gamma-2.2 space. Without transparency, each channel, alpha
    * included, goes through averageChannel; with it, fully transparent pixels add nothing to any
    * sum.
    */
   private static int averageColor(int first, int second, int third, int fourth, boolean transparent) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      if (!transparent) {
         return averageChannel(first, second, third, fourth, 24) << 24 | averageChannel(first, second, third, fourth, 16) << 16 | averageChannel(first, second, third, fourth, 8) << 8 | averageChannel(first, second, third, fourth, 0);
      } else {
         colorScratch[0] = first;
         colorScratch[1] = second;
         colorScratch[2] = third;
         colorScratch[3] = fourth;
         float alpha = 0.0F;
         float red = 0.0F;
         float green = 0.0F;
         float blue = 0.0F;

         for(int index = 0; index < 4; ++index) {
            // Skipped pixels still count in the divide by 4, so one opaque white pixel among three
            // transparent ones gives 0.25^(1/2.2) × 255 ≈ 135 for alpha and for each color
            // channel.
            if (colorScratch[index] >> 24 != 0) {
               alpha += (float)Math.pow((double)((float)(colorScratch[index] >> 24 & 255) / 255.0F), 2.2D);
               red += (float)Math.pow((double)((float)(colorScratch[index] >> 16 & 255) / 255.0F), 2.2D);
               green += (float)Math.pow((double)((float)(colorScratch[index] >> 8 & 255) / 255.0F), 2.2D);
               blue += (float)Math.pow((double)((float)(colorScratch[index] >> 0 & 255) / 255.0F), 2.2D);
            }

            if (breakLoops) {
               break;
            }
         }

         alpha /= 4.0F;
         red /= 4.0F;
         green /= 4.0F;
         blue /= 4.0F;
         int alphaByte = (int)(Math.pow((double)alpha, 0.45454545454545453D) * 255.0D);
         int redByte = (int)(Math.pow((double)red, 0.45454545454545453D) * 255.0D);
         int greenByte = (int)(Math.pow((double)green, 0.45454545454545453D) * 255.0D);
         int blueByte = (int)(Math.pow((double)blue, 0.45454545454545453D) * 255.0D);
         // Averaged alpha under 96 is cut to 0, so the result is either fully transparent or at
         // least 96, while its color bytes are kept.
         if (alphaByte < 96) {
            alphaByte = 0;
         }

         return alphaByte << 24 | redByte << 16 | greenByte << 8 | blueByte;
      }
   }

   /**
    * Extracts the byte at shift, maps it to 0–1 and raises it to 2.2. The four values are
    * averaged, and the mean is raised to 1/2.2, scaled by 255 and truncated. Channel values 255,
    * 255, 0, 0 give 0.5^(1/2.2) × 255 ≈ 186 rather than 127.
    */
   private static int averageChannel(int first, int second, int third, int fourth, int shift) {
      float firstValue = (float)Math.pow((double)((float)(first >> shift & 255) / 255.0F), 2.2D);
      float secondValue = (float)Math.pow((double)((float)(second >> shift & 255) / 255.0F), 2.2D);
      float thirdValue = (float)Math.pow((double)((float)(third >> shift & 255) / 255.0F), 2.2D);
      float fourthValue = (float)Math.pow((double)((float)(fourth >> shift & 255) / 255.0F), 2.2D);
      float average = (float)Math.pow((double)((firstValue + secondValue + thirdValue + fourthValue) * 0.25F), 0.45454545454545453D);
      return (int)((double)average * 255.0D);
   }

   /**
    * Writes levels[i] to mip level i of the currently bound texture, with width, height, x and y
    * shifted right by i; storage for those levels must exist. More than one array selects a mipmap
    * minification filter.
    */
   public static void uploadMipmaps(int[][] levels, int width, int height, int x, int y, boolean blur, boolean clamp) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int level = 0; level < levels.length; ++level) {
         uploadMipmapLevel(level, levels[level], width >> level, height >> level, x >> level, y >> level, blur, clamp, levels.length > 1);
         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Sets filter and wrap on the bound texture, then uploads the pixels in bands of whole rows
    * that fit pixelBuffer. For width 4096, rowsPerChunk is 1024, so a height of 3000 is sent as
    * rows 0–1023, 1024–2047 and 2048–2999.
    */
   private static void uploadMipmapLevel(int level, int[] pixels, int width, int height, int x, int y, boolean blur, boolean clamp, boolean mipmapped) {
      int rowsPerChunk = 4194304 / width;
      applyFilterMode(blur, mipmapped);
      setWrapMode(clamp);

      int rows;
      for(int offset = 0; offset < width * height; offset += width * rows) {
         int row = offset / width;
         rows = Math.min(rowsPerChunk, height - row);
         int length = width * rows;
         fillPixelBuffer(pixels, offset, length);
         GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, level, x, y + row, width, rows, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
      }

   }

   /**
    * Reallocates the texture to the image's size, which discards its old contents, then uploads
    * the image at the origin and returns textureId.
    */
   public static int uploadImage(int textureId, BufferedImage image, boolean blur, boolean clamp) {
      allocateTexture(textureId, image.getWidth(), image.getHeight());
      return uploadImageAt(textureId, image, 0, 0, blur, clamp);
   }

   public static void allocateTexture(int textureId, int width, int height) {
      allocateTextureLevels(textureId, 0, width, height, 1.0F);
   }

   /**
    * Reserves empty storage for levels 0 through mipLevels. Deleting the id and binding it again
    * starts from a fresh texture object. Anisotropy is set only when
    * GlTextureHelper.supportsAnisotropy is true, and the LOD parameters only when mipLevels > 0.
    */
   public static void allocateTextureLevels(int textureId, int mipLevels, int width, int height, float anisotropy) {
      deleteTexture(textureId);
      bindTexture(textureId);
      if (GlTextureHelper.supportsAnisotropy) {
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, 34046, anisotropy);
      }

      if (mipLevels > 0) {
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LEVEL, mipLevels);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MIN_LOD, 0.0F);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, (float)mipLevels);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL14.GL_TEXTURE_LOD_BIAS, 0.0F);
      }

      // Null data only reserves storage, and each level halves the size, so 64×32 with mipLevels 2
      // reserves 64×32, 32×16 and 16×8.
      for(int level = 0; level <= mipLevels; ++level) {
         GL11.glTexImage2D(GL11.GL_TEXTURE_2D, level, GL11.GL_RGBA, width >> level, height >> level, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, (IntBuffer)null);
      }

   }

   /**
    * Binds the texture and writes the image into existing level 0 storage with its top-left corner
    * at x, y; nothing is reallocated, so the region must fit.
    */
   public static int uploadImageAt(int textureId, BufferedImage image, int x, int y, boolean blur, boolean clamp) {
      bindTexture(textureId);
      uploadImageRows(image, x, y, blur, clamp);
      return textureId;
   }

   /**
    * Reads the image through getRGB in bands of rowsPerChunk rows into chunk, then copies each
    * band into pixelBuffer for upload. Filtering set here is never a mipmap mode.
    */
   private static void uploadImageRows(BufferedImage image, int x, int y, boolean blur, boolean clamp) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int width = image.getWidth();
      int height = image.getHeight();
      int rowsPerChunk = 4194304 / width;
      int[] chunk = new int[rowsPerChunk * width];
      applyFilter(blur);
      setWrapMode(clamp);

      int rows;
      for(int offset = 0; offset < width * height; offset += width * rowsPerChunk) {
         int row = offset / width;
         rows = Math.min(rowsPerChunk, height - row);
         int length = width * rows;
         // getRGB yields packed ARGB ints, which GL_BGRA with GL_UNSIGNED_INT_8_8_8_8_REV reads as
         // alpha, red, green and blue from high byte to low, so no channel reordering is needed.
         image.getRGB(0, row, width, rows, chunk, 0, width);
         uploadPixelArray(chunk, length);
         GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, x, y + row, width, rows, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
         if (breakLoops) {
            return;
         }
      }

   }

   private static void setWrapMode(boolean clamp) {
      if (clamp) {
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
      } else {
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
      }

   }

   private static void applyFilter(boolean blur) {
      applyFilterMode(blur, false);
   }

   /**
    * Records the bound texture's current min and mag filters before applying new ones;
    * restoreFilter later writes the recorded values to whatever texture is bound at that time.
    */
   public static void saveAndApplyFilter(boolean blur, boolean mipmapped) {
      savedMinFilter = GL11.glGetTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER);
      savedMagFilter = GL11.glGetTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER);
      applyFilterMode(blur, mipmapped);
   }

   /**
    * Does nothing unless saveAndApplyFilter has run since the last restore, and it clears the
    * record, so a second call is a no-op.
    */
   public static void restoreFilter() {
      if (savedMinFilter >= 0 && savedMagFilter >= 0) {
         setFilterParams(savedMinFilter, savedMagFilter);
         savedMinFilter = -1;
         savedMagFilter = -1;
      }

   }

   private static void setFilterParams(int minFilter, int magFilter) {
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, minFilter);
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, magFilter);
   }

   /**
    * blur picks linear sampling and otherwise nearest; mipmapped switches minification to a mipmap
    * mode that blends linearly between levels in both cases.
    */
   private static void applyFilterMode(boolean blur, boolean mipmapped) {
      if (blur) {
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, mipmapped ? GL11.GL_LINEAR_MIPMAP_LINEAR : GL11.GL_LINEAR);
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
      } else {
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, mipmapped ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST);
         GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
      }

   }

   private static void uploadPixelArray(int[] pixels, int length) {
      fillPixelBuffer(pixels, 0, length);
   }

   /**
    * Copies pixels[offset, offset + length) into pixelBuffer, first converting the whole array to
    * grayscale when the client's navigation.grayscale flag is set.
    */
   private static void fillPixelBuffer(int[] pixels, int offset, int length) {
      int[] source = pixels;
      if (GameClient.getInstance().navigation.grayscale) {
         source = toGrayscale(pixels);
      }

      pixelBuffer.clear();
      pixelBuffer.put(source, offset, length);
      // Position 0 and limit length make GL read exactly this band from the start of the buffer.
      pixelBuffer.position(0).limit(length);
   }

   static void bindTexture(int textureId) {
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
   }

   /**
    * Decodes the resource with ImageIO and returns its pixels as row-major ARGB ints, width ×
    * height entries long.
    */
   public static int[] loadPixels(ResourceManager2 resourceManager, ResourceLocation location) throws IOException {
      BufferedImage image = ImageIO.read(resourceManager.getResource(location).getInputStream());
      int width = image.getWidth();
      int height = image.getHeight();
      int[] pixels = new int[width * height];
      image.getRGB(0, 0, width, height, pixels, 0, width);
      return pixels;
   }

   /**
    * Builds a new array and keeps alpha. Red becomes 30% red + 59% green + 11% blue, green becomes
    * 30% red + 70% green, and blue becomes 30% red + 70% blue, using integer division; opaque pure
    * red (255, 0, 0) becomes 76 in all three channels.
    */
   public static int[] toGrayscale(int[] pixels) {
      int[] result = new int[pixels.length];

      for(int index = 0; index < pixels.length; ++index) {
         int alpha = pixels[index] >> 24 & 255;
         int red = pixels[index] >> 16 & 255;
         int green = pixels[index] >> 8 & 255;
         int blue = pixels[index] & 255;
         result[index] = alpha << 24 | (red * 30 + green * 59 + blue * 11) / 100 << 16 | (red * 30 + green * 70) / 100 << 8 | (red * 30 + blue * 70) / 100;
      }

      return result;
   }

   /**
    * Pads in place a width × height image packed at the start of pixels into a (width + 2·border)
    * × (height + 2·border) image whose margins repeat the opposite edges, as in tiling. The array
    * must already have room for the padded size. With width 4 and border 1, row ABCD becomes
    * DABCDA.
    */
   public static int[] wrapEdges(int[] pixels, int width, int height, int border) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int paddedWidth = width + 2 * border;

      int row;
      int sourceStart;
      // Rows go bottom to top because each padded row lands after its source row, so writing later
      // rows first never overwrites source rows still to be read.
      for(row = height - 1; row >= 0; --row) {
         sourceStart = row * width;
         int targetStart = border + (row + border) * paddedWidth;

         // Fills the left margin with the row's last pixels, repeating in steps of width when
         // border exceeds width; the right margin below takes the row's first pixels.
         for(int left = 0; left < border; left += width) {
            int count = Math.min(width, border - left);
            System.arraycopy(pixels, sourceStart + width - count, pixels, targetStart - left - count, count);
            if (breakLoops) {
               break;
            }
         }

         System.arraycopy(pixels, sourceStart, pixels, targetStart, width);

         for(int right = 0; right < border; right += width) {
            System.arraycopy(pixels, sourceStart, pixels, targetStart + width + right, Math.min(width, border - right));
            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      // Top margin rows copy the last content rows of the padded image, repeating in steps of
      // height when border exceeds height.
      for(row = 0; row < border; row += height) {
         sourceStart = Math.min(height, border - row);
         System.arraycopy(pixels, (border + height - sourceStart) * paddedWidth, pixels, (border - row - sourceStart) * paddedWidth, paddedWidth * sourceStart);
         if (breakLoops) {
            break;
         }
      }

      // Bottom margin rows copy the first content rows, which start at padded row border.
      for(row = 0; row < border; row += height) {
         System.arraycopy(pixels, border * paddedWidth, pixels, (height + border + row) * paddedWidth, paddedWidth * Math.min(height, border - row));
         if (breakLoops) {
            break;
         }
      }

      return pixels;
   }

   /**
    * Reverses row order in place by swapping row i with row height − 1 − i through a one-row
    * buffer; an odd height leaves the middle row where it is.
    */
   public static void flipVertically(int[] pixels, int width, int height) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int[] rowBuffer = new int[width];
      int half = height / 2;

      for(int row = 0; row < half; ++row) {
         System.arraycopy(pixels, row * width, rowBuffer, 0, width);
         System.arraycopy(pixels, (height - 1 - row) * width, pixels, row * width, width);
         System.arraycopy(rowBuffer, 0, pixels, (height - 1 - row) * width, width);
         if (breakLoops) {
            break;
         }
      }

   }
}
