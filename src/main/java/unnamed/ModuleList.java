package unnamed;

import java.util.ArrayList;

import app.options.Command;

/**
 * The mod's options and modules, in the order the chat and the key file see them
 */
public final class ModuleList extends ArrayList<Command> {

   public ModuleList() {
      this.add(new MoveUpCommand());
   }

   @Override
   public boolean add(Command command) {
      command.initOptions();
      return super.add(command);
   }

   public <T extends Command> T get(Class<T> type) {
      for (Command command : this) {
         if (type.isInstance(command)) {
            return type.cast(command);
         }
      }
      return null;
   }
}
