package unnamed;

/**
 * The client's drawing of the world in a frame, seen from the player's eyes: how far the frame is between two ticks,
 * and which of its passes this is (null when the client draws the world in one pass)
 */
public final class ValueCache {
   private final float value;
   private final Boolean flag;

   public ValueCache(float value, Boolean flag) {
      this.value = value;
      this.flag = flag;
   }

   public float getValue() {
      return this.value;
   }

   public Boolean getFlag() {
      return this.flag;
   }
}
