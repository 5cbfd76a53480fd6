/*
 * File-backed list of rules, each a WorldSummary with a key, a value and an enabled flag, kept in
 * a RuleEntryList tied to this file. applyMapping rewrites a string through matching keys.
 * isAllowed checks a name against the enabled keys and caches the result per name. start writes
 * the list and stop reads it back, one formatted line per rule.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class RuleListFile extends File implements Lifecycle {
   private final List<WorldSummary> entries;
   /**
    * Keys are held weakly, so a cached name can drop out once nothing else refers to that string.
    */
   final WeakHashMap<String, String> matchCache = new WeakHashMap<>();
   private static final String[] pathParts;

   public RuleListFile(File parent) {
      super(parent, pathParts[1]);
      this.entries = new RuleEntryList(this);
   }

   public void addEntry(String name) {
      this.entries.add(new WorldSummary(name, name, true));
   }

   public void removeEntry(String key) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(WorldSummary entry : this.entries) {
         if (entry.getKey().equals(key)) {
            // Only the first rule with that key is removed, and the method returns at once instead
            // of continuing the loop over the changed list.
            this.entries.remove(entry);
            return;
         }

         if (breakLoops) {
            break;
         }
      }

   }

   public String applyMapping(String value) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      // Rules apply in list order, disabled ones included, and each match feeds the next: with
      // rules A to B and then B to C, "A" comes out as "C".
      for(WorldSummary entry : this.entries) {
         if (value.equals(entry.getKey())) {
            value = entry.getValue();
         }

         if (breakLoops) {
            break;
         }
      }

      return value;
   }

   public boolean isAllowed(String name) {
      String mapped = this.matchCache.get(name);
      // On a cache miss the scan runs and its result is stored, including the no-match fallback,
      // so later calls for that name skip the scan.
      if (mapped == null) {
         mapped = this.findMappedValue(name);
         this.matchCache.put(name, mapped);
      }

      // A name that no rule matched is allowed only when it equals the current game instance's
      // name, ignoring case.
      if (mapped.equals("")) {
         GameInstance game = GameBootstrap.gameInstance;
         if (!name.equalsIgnoreCase(GameInstance.current().getName())) {
            return false;
         }
      }

      return true;
   }

   private String findMappedValue(String name) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(WorldSummary entry : this.entries) {
         // The first enabled rule wins if its key ends the name after TimeFormatter.normalize; a
         // rule keyed "ab" matches a name that normalizes to "xab".
         if (entry.isEnabled() && TimeFormatter.normalize(name).endsWith(entry.getKey())) {
            return entry.getValue();
         }

         if (breakLoops) {
            break;
         }
      }

      return "";
   }

   @Override
   public void stop() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      List<String> lines = new ArrayList<>(this.entries.size());
      // The list is cleared before the file is read, so the loaded rules replace the current ones
      // instead of being added to them.
      this.entries.clear();
      EffectSet.readLines(this, lines);

      for(String line : lines) {
         String[] parts = line.split("");
         // Boolean.parseBoolean enables a rule only for the text true in any letter case; any
         // other text leaves it disabled.
         this.entries.add(new WorldSummary(parts[0], parts[1], Boolean.parseBoolean(parts[2])));
         if (breakLoops) {
            break;
         }
      }

   }

   @Override
   public void start() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      String[] lines = new String[this.entries.size()];

      for(int index = 0; index < this.entries.size(); ++index) {
         WorldSummary entry = this.entries.get(index);
         lines[index] = String.format(pathParts[0], entry.getKey(), entry.getValue(), entry.isEnabled());
         if (breakLoops) {
            break;
         }
      }

      EffectSet.writeLines(this, lines);
   }

   public List<WorldSummary> getEntries() {
      // Returns the live list, so changes made by callers are what start saves later.
      return this.entries;
   }

   // Decodes the obfuscated string constants.
   static {
      String[] parts = new String[2];
      String[] targetArray = parts;
      int slot = 0;
      String encoded = "";
      int step = -1;

      // Step -1 fills parts[0] through the default branch, then step 0 fills parts[1] and
      // publishes the array to pathParts.
      decode:
      while(true) {
         int currentStep = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] source = chars;
         int phase = length == 1 ? 0 : 1;

         while(true) {
            if (phase == 0) {
               char[] target = source;
               int position = index;

               while(true) {
                  char ch = target[position];
                  int key;
                  switch(index % 5) {
                  case 0:
                     key = 8;
                     break;
                  case 1:
                     key = 119;
                     break;
                  case 2:
                     key = 27;
                     break;
                  case 3:
                     key = 8;
                     break;
                  default:
                     key = 22;
                  }

                  target[position] = (char)(ch ^ key);
                  ++index;
                  if ((limit = limit) != 0) {
                     break;
                  }

                  target = source;
                  position = limit;
               }

               phase = 1;
               continue;
            }

            if ((limit = limit) <= index) {
               String decoded = (new String(source)).intern();
               int decodedLength = limit;
               switch(currentStep) {
               case 0:
                  targetArray[slot] = decoded;
                  pathParts = parts;
                  break decode;
               default:
                  targetArray[slot] = decoded;
                  targetArray = parts;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }

            phase = 0;
         }
      }
   }
}
