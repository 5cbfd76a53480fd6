package unnamed;

/**
 * The mod's way into the running client under the name its lists use: the same GameInstance
 */
public final class ClientContext {
   public static final GameInstance game = new GameInstance();

   public static GameInstance getEventBus() {
      return game;
   }
}
