package unnamed;

import app.options.Module;

/**
 * While on, sends the player's action 1 at the end of each tick
 */
public class FeatureModule extends Module {

   public FeatureModule(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new ClientEventListener(this)};
   }
}
