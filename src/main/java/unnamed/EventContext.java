package unnamed;

/**
 * An entity drawn by the client: posted active before it is drawn and not active after
 */
public final class EventContext {
   public final Object source;
   public final boolean active;

   public EventContext(Object source, boolean active) {
      this.source = source;
      this.active = active;
   }
}
