/*
 * Keeps one OpEntry per MapState key, so repeated submissions for the same state reuse one entry.
 * Both submit overloads get their entry from getEntry, which creates and stores it on first use,
 * and pass it to OpEntry's static submit. flush releases entry textures through the TextureManager
 * given at construction and then empties the map. The static initializer decodes two strings with
 * a repeating XOR key and builds the shared ResourceLocation from the first.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class OpBatcher {
	static final ResourceLocation location;
	private static final String OP_TAG;
   final TextureManager target;
   private final Map entries = Maps.newHashMap();
   private static final String LOCATION_PATH;

   public OpBatcher(TextureManager target) {
      this.target = target;
   }

   public void submit(MapState state) {
		OpEntry.submit(this.getEntry(state));
   }

   public void submit(MapState state, boolean flag) {
		OpEntry.submit(this.getEntry(state), flag);
   }

   private OpEntry getEntry(MapState state) {
		// A null result means this key has no entry yet. The new entry is stored so that later
		// lookups with an equal key return the same object.
		OpEntry entry = (OpEntry)this.entries.get(state.key);
      if(entry == null) {
			entry = new OpEntry(this, state, null);
			this.entries.put(state.key, entry);
      }

		return entry;
   }

   public void flush() {
      // When LivingEntity2.loopBreakFlag is true, the loop stops after releasing the first entry's
      // texture, but the map is still cleared below.
      boolean breakLoop = LivingEntity2.loopBreakFlag;

      for(OpEntry entry : (Collection<OpEntry>)this.entries.values()) {
         this.target.releaseTexture(OpEntry.getTextureId(entry));
         if(breakLoop) {
            break;
         }
      }

      // After this, a submit for any key creates a new OpEntry.
      this.entries.clear();
   }
   static {
      String[] encoded = {"", ""};
      String[] decoded = new String[encoded.length];

      for(int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         int length = chars.length;
         int index = 0;
         // XOR each character with a repeating five-value key
         while(index < length) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 121;
                    break;
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
         }

         decoded[n] = new String(chars).intern();
      }

      LOCATION_PATH = decoded[0];
      OP_TAG = decoded[1];
      // Uses the decoded path, so it must run after the decode loop.
      location = new ResourceLocation(OpBatcher.LOCATION_PATH);
   }
}
