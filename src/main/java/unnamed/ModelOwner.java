package unnamed;

import app.options.Module;
import app.options.SliderOption;

/**
 * While on, scales the motion the server gives the player: across by its first option, up by its second
 */
public class ModelOwner extends Module {

   public ModelOwner(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 1.0D, 0, 1));
      this.getCommands().add(new SliderOption(OPTION_TEXTS[2], OPTION_TEXTS[3], 1.0D, 0, 1));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new PositionUpdater(this)};
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", ""};
}
