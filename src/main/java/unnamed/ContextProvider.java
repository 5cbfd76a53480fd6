package unnamed;

import java.util.ArrayList;
import java.util.List;

import app.options.CommandNode;
import app.options.Module;

/**
 * While on, tags players (first option) and mobs (second option) in the world with their name, their health (third option),
 * their formatted name (fourth option), grown with the distance (fifth option); the tags of a frame are kept farthest first
 */
public class ContextProvider extends Module {
   final List<NameTag> nameTags = new ArrayList<NameTag>();

   public ContextProvider(String command, String description) {
      super(command, description, 0, 0);
      for (int i = 0; i < 5; i++) {
         this.getCommands().add(new CommandNode(OPTION_TEXTS[2 * i], OPTION_TEXTS[2 * i + 1], true));
      }
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new NameTagRenderer(this)};
   }

   boolean shouldScale(LivingEntity2 entity, boolean byDistance) {
      return byDistance;
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", "", "", "", "", "", "", "", "", ""};
}
