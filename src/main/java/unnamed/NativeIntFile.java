/*
 * File in the given parent directory that saves and loads the values of every IntOption in
 * GameBootstrap's registry as raw 4-byte ints. start packs the values in registry order and writes
 * them through GameBootstrap.effectSet, and stop reads the bytes back and assigns them in the same
 * order. The data holds no names and no count, so the registry must list its int options in the
 * same order at save time and at load time.
 */
package unnamed;

import app.options.Command;
import app.options.IntOption;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NativeIntFile extends File implements Lifecycle {
   private static final String childSuffix;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if (phase == 0) {
            char[] target = source;
            int position = index;

            while(true) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 118;
                  break;
               case 1:
                  key = 105;
                  break;
               case 2:
                  key = 85;
                  break;
               case 3:
                  key = 64;
                  break;
               default:
                  key = 29;
               }

               target[position] = (char)(ch ^ key);
               ++index;
               if ((limit = limit) != 0) {
                  break;
               }

               target = source;
               position = limit;
            }

            phase = 1;
            continue;
         }

         if ((limit = limit) <= index) {
            String decoded = (new String(source)).intern();
            int decodedLength = limit;
            childSuffix = decoded;
            break;
         }

         phase = 0;
      }
   }

   public NativeIntFile(File parent) {
      super(parent, childSuffix);
   }

   @Override
   public void stop() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      EffectSet store = GameBootstrap.effectSet;
      // Bytes are read in the platform's native byte order, the same order start writes them, so
      // the data reads back correctly only on a machine with matching endianness.
      byte[] data = store.readBytes(this);
      ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());

      for(Command option : GameBootstrap.getRegistry()) {
         if (option instanceof IntOption) {
            // Each IntOption consumes the next four bytes; if the data holds fewer ints than there
            // are int options, getInt throws BufferUnderflowException.
            int value = buffer.getInt();
            ((IntOption)option).setValue(value);
         }

         if (breakLoops) {
            break;
         }
      }

   }

   @Override
   public void start() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      // Four bytes are reserved for every registry entry of any kind, and only the used prefix is
      // kept afterwards. With 5 commands of which 3 are IntOptions, the buffer holds 20 bytes and
      // 12 are written.
      ByteBuffer buffer = ByteBuffer.wrap(new byte[GameBootstrap.getRegistry().size() * 4]).order(ByteOrder.nativeOrder());

      for(Command option : GameBootstrap.getRegistry()) {
         if (option instanceof IntOption) {
            buffer.putInt(((IntOption)option).getValue());
         }

         if (breakLoops) {
            break;
         }
      }

      byte[] data = new byte[buffer.position()];
      buffer.position(0);
      buffer.get(data);
      EffectSet store = GameBootstrap.effectSet;
      store.writeBytes(this, data);
   }
}
