package unnamed;

import app.options.Module;
import app.options.SliderOption;

/**
 * While on, sets the speed factor of a walking player from its second option, in hundredths
 */
public class AttributeMap extends Module {

   public AttributeMap(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 0.0D, 0, 100));
      this.getCommands().add(new SliderOption(OPTION_TEXTS[2], OPTION_TEXTS[3], 20.0D, 0, 100));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new SpeedAdjustListener(this)};
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", ""};
}
