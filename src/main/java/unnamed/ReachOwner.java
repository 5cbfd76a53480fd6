package unnamed;

import app.options.CommandNode;
import app.options.Module;
import app.options.SliderOption;

/**
 * While on, runs the game's timer at its second option's speed every third tick (at 1.5 off the ground or in a liquid
 * when its third option is on) and at the normal speed on the others
 */
public class ReachOwner extends Module {
   int tickCount;

   public ReachOwner(String command, String description) {
      super(command, description, 0, 0);
      // the first option is read by nothing in the tree
      this.getCommands().add(new CommandNode(OPTION_TEXTS[0], OPTION_TEXTS[1], false));
      this.getCommands().add(new SliderOption(OPTION_TEXTS[2], OPTION_TEXTS[3], 2.0D, 0, 10));
      this.getCommands().add(new CommandNode(OPTION_TEXTS[4], OPTION_TEXTS[5], false));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new ReachSpeedUpdater(this), new TypedHandler<PooledVector2>() {
         @Override
         public void handle(PooledVector2 event) {
            ReachOwner.this.tickCount++;
         }
      }};
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", "", "", ""};
}
