package unnamed;

import app.options.Module;

/**
 * A module that notes when it went on; its option notes the time again and turns it off
 */
public class ManagedModule extends Module {
   final Timer timer = new Timer();

   public ManagedModule(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new ActionTask(this, OPTION_TEXTS[0], OPTION_TEXTS[1]));
   }

   @Override
   public void onEnable() {
      this.timer.reset();
      super.onEnable();
   }

   static final class Timer {
      private long start = GameClient.getSystemTime();

      void reset() {
         this.start = GameClient.getSystemTime();
      }
   }

   // name and description of the option; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", ""};
}
