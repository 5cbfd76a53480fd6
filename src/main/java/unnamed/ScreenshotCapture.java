/*
 * Captures the current OpenGL image and saves it as a file in a subdirectory of gameDir. When
 * GlTextureHelper.canUseFramebuffer() is true it reads the region's texture, otherwise it reads
 * the window with glReadPixels. The pixels are flipped, copied into a BufferedImage and written
 * with ImageIO, and the result is returned as a CaptureResult. On success that result is a
 * TranslatableText holding a LabelledNode for the file, and on any exception it is a
 * TranslatableText carrying the exception message, after a logged warning. The pixel buffer and
 * array are static and reused between calls, and the GL calls use the context current on the
 * calling thread.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class ScreenshotCapture {
   private static final Logger log;
   private static final DateFormat stampFormat;
   private static IntBuffer pixelBuffer;
   private static int[] pixelArray;
   private static final String hiddenText;
   private static final String[] labels;

   /**
    * Passes a null file name, so the target name comes from uniqueFile.
    */
   public static CaptureResult capture(File gameDir, int width, int height, CaptureRegion region) {
      return captureTo(gameDir, (String)null, width, height, region);
   }

   public static CaptureResult captureTo(File gameDir, String fileName, int width, int height, CaptureRegion region) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      try {
         File screenshotDir = new File(gameDir, labels[3]);
         // The result of mkdir is ignored. An existing directory is fine, and if the directory
         // cannot be created the later write fails and the catch block returns the error text.
         screenshotDir.mkdir();
         if (GlTextureHelper.canUseFramebuffer()) {
            // On the texture path the texture's full size replaces the requested size, because
            // every texel of the texture is read.
            width = region.textureWidth;
            height = region.textureHeight;
         }

         int pixelCount = width * height;
         // The buffers only grow. For example, a 1920×1080 capture allocates 2,073,600 ints, and
         // any later smaller capture reuses them.
         if (pixelBuffer == null || pixelBuffer.capacity() < pixelCount) {
            pixelBuffer = BufferUtils.createIntBuffer(pixelCount);
            pixelArray = new int[pixelCount];
         }

         // An alignment of 1 keeps pixel rows tightly packed, with no padding between rows.
         GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
         GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
         // clear resets the buffer's position and limit, so the GL read fills the buffer from its
         // start and get copies from its start.
         pixelBuffer.clear();
         if (GlTextureHelper.canUseFramebuffer()) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, region.textureId);
            // BGRA with UNSIGNED_INT_8_8_8_8_REV packs each pixel into an int as alpha, red, green
            // and blue from the high byte down. That is the layout BufferedImage's int RGB type
            // expects.
            GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
            if (loopBreak) {
               GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
            }
         } else {
            GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
         }

         pixelBuffer.get(pixelArray);
         // OpenGL returns the bottom row first, so flipping puts the top row at index 0.
         TextureUtil.flipVertically(pixelArray, width, height);
         Object unusedValue = null;
         BufferedImage image;
         int imageHeight;
         int imageWidth;
         if (GlTextureHelper.canUseFramebuffer()) {
            imageWidth = region.width;
            imageHeight = region.height;
            image = new BufferedImage(imageWidth, imageHeight, 1);
            // After the flip, the region's rows are the last ones in the texture. With a texture
            // height of 1024 and a region height of 768, texture rows 256 to 1023 become image
            // rows 0 to 767.
            int offsetY = region.textureHeight - imageHeight;
            int row = offsetY;

            while(row < region.textureHeight) {
               for(int column = 0; column < region.width; ++column) {
                  // The row stride is the texture width, not the region width, because the array
                  // holds whole texture rows.
                  image.setRGB(column, row - offsetY, pixelArray[row * region.textureWidth + column]);
                  if (loopBreak) {
                     break;
                  }
               }

               ++row;
               if (loopBreak) {
                  break;
               }
            }
         } else {
            // Image type 1 is TYPE_INT_RGB, so the alpha byte of each pixel is ignored.
            image = new BufferedImage(width, height, 1);
            image.setRGB(0, 0, width, height, pixelArray, 0, width);
         }

         File target;
         if (fileName == null) {
            target = uniqueFile(screenshotDir);
            if (loopBreak) {
               target = new File(screenshotDir, fileName);
            }
         } else {
            target = new File(screenshotDir, fileName);
         }

         // labels[4] gives ImageIO the name of the output format.
         ImageIO.write(image, labels[4], target);
         LabelledNode message = new LabelledNode(target.getName());
         // The message attaches an OPEN_FILE value carrying the file's absolute path.
         message.getData().setList(new ListValue(ParamType.OPEN_FILE, target.getAbsolutePath()));
         message.getData().setVisible(Boolean.valueOf(true));
         return new TranslatableText(labels[5], message);
      } catch (Exception exception) {
         log.warn(labels[2], exception);
         return new TranslatableText(labels[1], exception.getMessage());
      }
   }

   /**
    * Names a file from the current timestamp and the labels[0] suffix, adds a counter from 2
    * upward when a name is taken, and returns the first name that does not exist. For a stamp S
    * the tries are S + suffix, then S + "2" + suffix, and so on.
    */
   private static File uniqueFile(File directory) {
      String stamp = stampFormat.format(new Date()).toString();
      int counter = 1;

      while(true) {
         File candidate = new File(directory, stamp + (counter == 1 ? "" : "" + counter) + labels[0]);
         if (!candidate.exists()) {
            return candidate;
         }

         ++counter;
      }
   }

   // Restores a hidden string by XOR with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;

      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 45;
            break;
         case 1:
            mask = 15;
            break;
         case 2:
            mask = 38;
            break;
         case 3:
            mask = 14;
            break;
         default:
            mask = 46;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      hiddenText = decode("");
      String[] texts = new String[7];
      texts[0] = decode("");
      texts[1] = decode("");
      texts[2] = decode("");
      texts[3] = decode("");
      texts[4] = decode("");
      texts[5] = decode("");
      texts[6] = decode("");
      labels = texts;
      // labels must be filled before this point, because stampFormat takes its pattern from
      // labels[6].
      log = LogManager.getLogger();
      stampFormat = new SimpleDateFormat(labels[6]);
   }
}
