package unnamed;

import app.options.CommandNode;
import app.options.Module;

/**
 * While on and its second option is on, speeds the player's climb on ladders
 */
public class JumpController extends Module {
   int jumpTicks;

   public JumpController(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new CommandNode(OPTION_TEXTS[0], OPTION_TEXTS[1], false));
      this.getCommands().add(new CommandNode(OPTION_TEXTS[2], OPTION_TEXTS[3], true));
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new JumpBoostHandler(this)};
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", ""};
}
