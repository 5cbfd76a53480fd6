package unnamed;

/**
 * The client's tick of its player; a handler that cancels it keeps the player's move from being sent
 */
public final class PooledVector2 {
   private boolean cancelled;

   public boolean isCancelled() {
      return this.cancelled;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }
}
