package unnamed;

/**
 * The client's tick, before its player moves, with the angle the player faces
 */
public final class TickEvent {
   private final float angle;

   public TickEvent(float angle) {
      this.angle = angle;
   }

   public float getAngle() {
      return this.angle;
   }
}
