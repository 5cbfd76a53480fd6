package unnamed;

import app.options.Module;
import app.options.SliderOption;

/**
 * While on, draws the path that an arrow from the held bow would fly, in the strength of its option
 */
public class TrajectoryOwner extends Module {
   final VertexBuilder builder = DrawUtil.buffer;

   public TrajectoryOwner(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 100.0D, 0, 300));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new ArrowTrajectoryRenderer(this)};
   }

   boolean canShoot(Item item) {
      return item instanceof TileEntityHolder;
   }

   float getDrag(Item item) {
      return 0.05F;
   }

   float getChargeProgress() {
      return (float) this.getOption(SliderOption.class, 0).getValue();
   }

   // name and description of the strength option; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", ""};
}
