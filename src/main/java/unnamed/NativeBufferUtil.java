/*
 * Allocates direct byte buffers in the platform's native byte order and records in bigEndian
 * whether that order is big-endian.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NativeBufferUtil {
    public static boolean bigEndian = true;


    public static synchronized ByteBuffer allocateNativeBuffer(int i) {
        ByteBuffer r = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        bigEndian = r.order() == ByteOrder.BIG_ENDIAN;
        return r;
    }
}
