package unnamed;

import java.util.ArrayList;
import java.util.List;

import app.options.Module;
import app.options.SliderOption;

/**
 * Holds back the packets the client sends while it is on and sends them when it goes off; goes off by itself after the seconds
 * of its first option (none when 0); its clock counts the time it is on
 */
public class GameTimer extends Module {
   double elapsedMillis;
   double totalSeconds;
   double baseTime;
   final List<Object> pendingItems = new ArrayList<Object>();

   public GameTimer(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 0.0D, 0, 60));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new TickTimerHandler(this), new ItemCollector(this), new OverlayRenderer(this)};
   }

   public void setRunning(boolean running) {
      if (this.isEnabled() != running) {
         this.toggle();
      }
   }

   @Override
   public void onEnable() {
      this.elapsedMillis = game.now();
      this.baseTime = this.elapsedMillis;
      this.totalSeconds = 0.0D;
      super.onEnable();
   }

   @Override
   public void onDisable() {
      super.onDisable();
      List<Object> held = new ArrayList<Object>(this.pendingItems);
      this.pendingItems.clear();
      for (Object packet : held) {
         GameInstance.send(packet);
      }
   }

   // name and description of the time option; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", ""};
}
