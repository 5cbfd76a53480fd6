package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mod's settings: one for the client; its listeners run when it is closed
 */
public final class Screen2 {
   private static final Screen2 INSTANCE = new Screen2();
   private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();

   public static Screen2 getInstance() {
      return INSTANCE;
   }

   public void addListener(Runnable listener) {
      this.listeners.add(listener);
   }

   /** Hands an event of the client to the mod's handlers. */
   public <E> E record(E event) {
      return GameInstance.post(event);
   }

   public void close() {
      for (Runnable listener : this.listeners) {
         listener.run();
      }
   }
}
