package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The mod's state: the chat prefix of its options and whether unknown lines go on to the server
 */
public final class StateFile extends File implements Lifecycle {
   public char prefix = '.';
   public boolean chatEnabled;
   public int mode;

   public StateFile(File parent) {
      super(parent, NAME);
   }

   @Override
   public void stop() {
      List<String> lines = new ArrayList<String>();
      EffectSet.readLines(this, lines);
      this.prefix = lines.get(0).charAt(0);
      this.chatEnabled = Boolean.parseBoolean(lines.get(1));
   }

   @Override
   public void start() {
      EffectSet.writeLines(this, new String[] {String.valueOf(this.prefix), String.valueOf(this.chatEnabled)});
   }

   // the file's name; the mod's texts are hidden, none is written here
   private static final String NAME = "";
}
