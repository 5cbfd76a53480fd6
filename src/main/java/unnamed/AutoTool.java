package unnamed;

import app.options.Module;

/**
 * While on, takes the best tool for the block the player digs (while the attack key is held) into the hotbar
 */
public class AutoTool extends Module {

   public AutoTool(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new AutoToolHandler(this)};
   }
}
