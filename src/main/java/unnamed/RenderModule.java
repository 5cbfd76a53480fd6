package unnamed;

import app.options.CommandNode;
import app.options.Module;
import app.options.SliderOption;

/**
 * While on, draws a box round the players (second option) and mobs (third option) in the world, flat and turned to the
 * player when its fourth option is on; its first option is the boxes' opacity
 */
public class RenderModule extends Module {

   public RenderModule(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 100.0D, 0, 400));
      for (int i = 1; i < 4; i++) {
         this.getCommands().add(new CommandNode(OPTION_TEXTS[2 * i], OPTION_TEXTS[2 * i + 1], true));
      }
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new EntityHitboxLayer(this)};
   }

   float getOpacity() {
      return (float) this.getOption(SliderOption.class, 0).getValue();
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", "", "", "", "", ""};
}
