package unnamed;

import app.options.Module;
import app.options.SliderOption;

/**
 * While on, sends its option's number of position packets each tick in which the standing player is hurt and well fed
 */
public class ParticleFeature extends Module {

   public ParticleFeature(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 0.0D, 0, 100));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new ParticleListener(this)};
   }

   // name and description of the count option; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", ""};
}
