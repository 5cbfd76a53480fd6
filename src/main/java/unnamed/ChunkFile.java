package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of lines the mod keeps; read at the start, written with the other files. load() fails on a file it can't read;
 * stop(), the reading the mod's tasks do, reports that and keeps what it holds.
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
      List<String> read;
      try {
         read = Files.readAllLines(this.toPath(), StandardCharsets.UTF_8);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      this.lines.clear();
      this.lines.addAll(read);
   }

   public void save() {
      EffectSet.writeLines(this, this.lines.toArray(new String[0]));
   }

   @Override
   public void stop() {
      List<String> read = new ArrayList<String>();
      EffectSet.readLines(this, read);
      if (!read.isEmpty() || this.isFile()) {
         this.lines.clear();
         this.lines.addAll(read);
      }
   }

   @Override
   public void start() {
      this.save();
   }

   // the file's name; the mod's texts are hidden, none is written here
   private static final String NAME = "";
}
