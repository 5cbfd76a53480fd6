package unnamed;

import app.options.Module;

/**
 * While on, makes the player's hits stronger while sprinting, sneaking or flying
 */
public class Owner extends Module {

   public Owner(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new BoostListener(this, DamageEvent.class)};
   }
}
