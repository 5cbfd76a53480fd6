package unnamed;

import app.options.Module;

/**
 * While on, sends the player's held slot each tick and sets the client's held slot back to the first
 */
public class SlotResetModule extends Module {

   public SlotResetModule(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new StateResetHandler(this)};
   }
}
