package unnamed;

/**
 * A packet the client is about to send; a handler that cancels it keeps it back
 */
public final class EntityEvent {
   private final Object entity;
   private boolean cancelled;

   public EntityEvent(Object entity) {
      this.entity = entity;
   }

   public Object getEntity() {
      return this.entity;
   }

   public boolean isCancelled() {
      return this.cancelled;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }
}
