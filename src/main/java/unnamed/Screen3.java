package unnamed;

import app.options.Module;

/**
 * While on, sends the slot packet of its number each tick
 */
public class Screen3 extends Module {
   public static int openPacketId;

   public Screen3(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new OpenScreenListener(this)};
   }
}
