/*
 * Contract for one operation that maps a BufferedImage to a BufferedImage.
 */
package unnamed;

import java.awt.image.BufferedImage;

public interface ImageFilter {
   BufferedImage filter(BufferedImage image);
}
