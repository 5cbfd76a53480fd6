package unnamed;

import app.options.Module;

/**
 * Keeps the mod's pinned panels on the screen: while on, the panels marked with their arrow are drawn each frame when
 * the mod's screen is closed
 */
public class RenderHandler extends Module {

   public RenderHandler(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new DisableTextureHandler(this)};
   }
}
