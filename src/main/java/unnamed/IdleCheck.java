package unnamed;

import app.options.Module;

/**
 * While on, tells the server each tick that an idle player lets go of what it is doing
 */
public class IdleCheck extends Module {

   public IdleCheck(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new IdleCheckHandler(this)};
   }
}
