package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of lines the mod keeps; read at the start, written with the other files
 */
public final class ChunkFile extends File implements Lifecycle {
   private final List<String> lines = new ArrayList<String>();

   public ChunkFile(File parent) {
      super(parent, NAME);
   }

   public List<String> getLines() {
      return this.lines;
   }

   public void load() {
      List<String> read = new ArrayList<String>();
      EffectSet.readLines(this, read);
      this.lines.clear();
      this.lines.addAll(read);
   }

   public void save() {
      EffectSet.writeLines(this, this.lines.toArray(new String[0]));
   }

   @Override
   public void stop() {
      this.load();
   }

   @Override
   public void start() {
      this.save();
   }

   // the file's name; the mod's texts are hidden, none is written here
   private static final String NAME = "";
}
