/*
 * Holds the client's shared services as static singletons and, when constructed, records itself as
 * the instance and starts them up. The constructor sets the window title, prepares the GameScreen
 * event bus, initialises the CacheManager, submits a StartupTask to EffectSet.executor and adds a
 * StartupListener to the Screen2 settings; update then drives the CacheManager each time it is
 * called.
 */
package unnamed;

import org.lwjgl.opengl.Display;

public final class GameBootstrap implements Renderable
{
   public static final float SCALE = 2.5F;
   private static final ModuleList REGISTRY = new ModuleList();
   private static final CommandHandler HANDLER = new CommandHandler();
   private static final CacheManager SCHEDULER = new CacheManager();
   private static final GameScreen EVENT_BUS = new GameScreen();
   private static final String TITLE;
   /**
    * Set by the constructor; getInstance returns null until a GameBootstrap has been created, and
    * a later construction replaces it.
    */
   private static GameBootstrap instance;
   private final FriendList friends = new FriendList();

   public GameBootstrap()
   {
      instance = this;
      Display.setTitle(TITLE);
      getEventBus().prepare();
      getScheduler().init();
      // StartupTask runs on the executor, so its work may overlap with the rest of the constructor
      // and with the caller.
      EffectSet.executor.execute(new StartupTask(this));
      getSettings().addListener(new StartupListener(this));
   }

   public static GameBootstrap getInstance()
   {
      return instance;
   }

   public FriendList getFriends()
   {
      return friends;
   }

   public static void update()
   {
      getScheduler().tick();
   }

   public static ModuleList getRegistry()
   {
      return REGISTRY;
   }

   public static Screen2 getSettings()
   {
      return Screen2.getInstance();
   }

   public static CommandHandler getHandler()
   {
      return HANDLER;
   }

   public static CacheManager getScheduler()
   {
      return SCHEDULER;
   }

   public static GameScreen getEventBus()
   {
      return EVENT_BUS;
   }

   /**
    * Builds the window title by XOR-ing each character with one of five key bytes chosen by its
    * index modulo 5 and interning the result.
    */
   static
   {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      while (length > index)
      {
         char[] buffer = chars;
         int pos = index;

         while (true)
         {
            char ch = buffer[pos];
            byte key = -1;

            switch (index % 5)
            {
               case 0:
                  key = 3;
                  break;

               case 1:
                  key = 14;
                  break;

               case 2:
                  key = 4;
                  break;

               case 3:
                  key = 41;
                  break;

               default:
                  key = 64;
            }

            buffer[pos] = (char)(ch ^ key);
            ++index;

            if (buffer == chars && length <= index)
            {
               break;
            }

            buffer = chars;
            pos = index;
         }
      }

      TITLE = (new String(chars)).intern();
   }
}
