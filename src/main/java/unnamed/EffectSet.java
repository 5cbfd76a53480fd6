package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mod's file reading and writing (a file that can't be read or written is reported and reads as empty), and the threads its background tasks run on
 */
public final class EffectSet {
   public static final ExecutorService executor = Executors.newCachedThreadPool(task -> {
      Thread thread = new Thread(task);
      thread.setDaemon(true);
      return thread;
   });

   public static void readLines(File file, List<String> lines) {
      try {
         lines.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static void writeLines(File file, String[] lines) {
      try {
         Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public byte[] readBytes(File file) {
      try {
         return Files.readAllBytes(file.toPath());
      } catch (IOException e) {
         e.printStackTrace();
         return new byte[0];
      }
   }

   public void writeBytes(File file, byte[] data) {
      try {
         Files.write(file.toPath(), data);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
