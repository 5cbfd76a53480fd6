/*
 * Parses and formats a layered description made of a version, segments (amount, block and
 * metadata), a total length and named groups holding string key/value parameters. parse splits the
 * input into sections and builds segments with running offsets through parseEntries and
 * parseEntry. It then reads the length and the groups, and most malformed input falls back to
 * createDefault. toString writes the same parts back, always with version 2. The separator and
 * group-name strings in tokens come from the static initializer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EntryTable {
   /**
    * Segments in stacking order; recalculateOffsets derives each offset from this order.
    */
   private final List entries = new ArrayList();
   private final Map groups = new HashMap();
   private int totalLength;
   private static final String SEPARATOR_TOKEN;
   private static final String[] tokens;

   public int getTotalLength() {
      return this.totalLength;
   }

   public void setTotalLength(int totalLength) {
      this.totalLength = totalLength;
   }

   public Map getGroups() {
      return this.groups;
   }

   public List getEntries() {
      return this.entries;
   }

   public void recalculateOffsets() {
      int offset = 0;

      Segment segment;
      // The offset advances after each segment is set, so each gets the sum of earlier heights:
      // heights 1, 2, 1 give offsets 0, 1, 3.
      for(Iterator iter = this.entries.iterator(); iter.hasNext(); offset += segment.getHeight()) {
         segment = (Segment)iter.next();
         segment.setOffset(offset);
      }

   }

   public String toString() {
      StringBuilder result = new StringBuilder();
      // The leading 2 is the version, within the 0 to 2 range parse accepts.
      result.append(2).append("");

      for(int i = 0; i < this.entries.size(); ++i) {
         if(i > 0) {
            result.append("");
         }

         result.append(((Segment)this.entries.get(i)).toString());
      }

      result.append("").append(this.totalLength);
      if(!this.groups.isEmpty()) {
         result.append("");
         int groupIndex = 0;
         Iterator iter = this.groups.entrySet().iterator();

         while(iter.hasNext()) {
            Entry entry = (Entry)iter.next();
            if(groupIndex++ > 0) {
               result.append("");
            }

            result.append(((String)entry.getKey()).toLowerCase());
            Map group = (Map)entry.getValue();
            if(!group.isEmpty()) {
               result.append("");
               int paramIndex = 0;
               Iterator params = group.entrySet().iterator();

               while(params.hasNext()) {
                  Entry param = (Entry)params.next();
                  if(paramIndex++ > 0) {
                     result.append(" ");
                  }

                  result.append((String)param.getKey());
                  result.append("");
                  result.append((String)param.getValue());
               }

               result.append("");
            }
         }
      } else {
         // With no groups a placeholder is written in the group position.
         result.append("");
      }

      return result.toString();
   }

   /**
    * Returns null when any number fails to parse, so parseEntries can abandon the whole list.
    */
   private static Segment parseEntry(String token, int count) {
      String[] parts = token.split("", 2);
      int amount = 1;
      int metadata = 0;
      if(parts.length == 2) {
         try {
            amount = Integer.parseInt(parts[0]);
            // Caps the amount so count plus amount stays at most 256: count 250 and amount 10 give
            // 6. If count already exceeds 256, the result goes negative and the next check makes
            // it 0.
            if(count + amount >= 256) {
               amount = 256 - count;
            }

            if(amount < 0) {
               amount = 0;
            }
         } catch (Throwable e) {
            return null;
         }
      }

      int blockId;
      try {
         String[] blockParts = parts[parts.length - 1].split("", 2);
         blockId = Integer.parseInt(blockParts[0]);
         if(blockParts.length > 1) {
            metadata = Integer.parseInt(blockParts[1]);
         }

         // A block id that resolves to air is stored as id 0 with metadata 0.
         if(Block.getBlockById(blockId) == Blocks.AIR) {
            blockId = 0;
            metadata = 0;
         }

         // Metadata outside 0 to 15 becomes 0 instead of failing.
         if(metadata < 0 || metadata > 15) {
            metadata = 0;
         }
      } catch (Throwable e) {
         return null;
      }

      Segment segment = new Segment(amount, Block.getBlockById(blockId), metadata);
      // count is the sum of earlier heights, so this segment starts where the previous one ended.
      segment.setOffset(count);
      return segment;
   }

   private static List parseEntries(String tokens) {
      // While LivingEntity2.loopBreakFlag is set, only the first token is parsed.
      boolean breakFlag = LivingEntity2.loopBreakFlag;
      if(tokens != null && tokens.length() >= 1) {
         ArrayList result = new ArrayList();
         String[] tokenParts = tokens.split("");
         int nextSegmentIndex = 0;
         String[] entries = tokenParts;
         int length = tokenParts.length;

         for(int segIndex = 0; segIndex < length; ++segIndex) {
            String token = entries[segIndex];
            Segment segment = parseEntry(token, nextSegmentIndex);
            // One bad token discards every segment parsed so far.
            if(segment == null) {
               return null;
            }

            result.add(segment);
            nextSegmentIndex += segment.getHeight();
            if(breakFlag) {
               break;
            }
         }

         return result;
      } else {
         return null;
      }
   }

   public static EntryTable parse(String data) {
      boolean breakFlag = LivingEntity2.loopBreakFlag;
      if (data == null) {
         return createDefault();
      } else {
         // The -1 limit keeps trailing empty sections, so the indexes below match the input's
         // positions.
         String[] sections = data.split("", -1);
         // A single section carries no version and is read as version 0; otherwise section 0 is
         // the version, defaulting to 0 when it is not a number.
         int version = sections.length == 1?0: MathHelper.parseIntOr(sections[0], 0);
         if (version >= 0 && version <= 2) {
            EntryTable table = new EntryTable();
            int index = sections.length == 1?0:1;
            List<Segment> entries = parseEntries(sections[index++]);
            // No entries, or a failed parse, yields the default table rather than an empty one.
            if (entries != null && !entries.isEmpty()) {
               table.getEntries().addAll(entries);
               table.recalculateOffsets();
               // Defaults to the plains biome id; a value is read only from version 1 on, when
               // another section exists.
               int lengthOffset = Biome.PLAINS.biomeId;
               if (version > 0 && sections.length > index) {
                  lengthOffset = MathHelper.parseIntOr(sections[index++], lengthOffset);
               }

               table.setTotalLength(lengthOffset);
               if (version > 0 && sections.length > index) {
                  String[] groups = sections[index++].toLowerCase().split("");
                  String[] groupList = groups;
                  int groupCount = groups.length;

                  for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                     String group = groupList[groupIndex];
                     // Splits once on tokens[1] into a name and an optional parameter part; groups
                     // with an empty name are skipped.
                     String[] groupParts = group.split(tokens[1], 2);
                     HashMap params = new HashMap();
                     if(groupParts[0].length() > 0) {
                        table.getGroups().put(groupParts[0], params);
                        if(groupParts.length > 1 && groupParts[1].endsWith("") && groupParts[1].length() > 1) {
                           // The last character is dropped before splitting on spaces; pieces that
                           // do not split in two are ignored, and a repeated key keeps the later
                           // value.
                           String paramsStr = groupParts[1].substring(0, groupParts[1].length() - 1);
                           String[] paramList = paramsStr.split(" ");
                           int paramCount = paramList.length;

                           for(int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
                              String param = paramList[paramIndex];
                              String[] paramParts = param.split("", 2);
                              if(paramParts.length == 2) {
                                 params.put(paramParts[0], paramParts[1]);
                              }
                              if(breakFlag) {
                                 break;
                              }
                           }
                        }
                     }

                     if(breakFlag) {
                        break;
                     }
                  }

                  // Returns here unless the break flag is set; then, and whenever there is no
                  // group section, the group tokens[0] is added with no parameters.
                  if(!breakFlag) {
                     return table;
                  }
               }

               table.getGroups().put(tokens[0], new HashMap());
               return table;
            } else {
               return createDefault();
            }
         } else {
            return createDefault();
         }
      }
   }

   public static EntryTable createDefault() {
      EntryTable result = new EntryTable();
      result.setTotalLength(Biome.PLAINS.biomeId);
      // One bedrock, two dirt, one grass, so offsets come out 0, 1 and 3.
      result.getEntries().add(new Segment(1, Blocks.BEDROCK));
      result.getEntries().add(new Segment(2, Blocks.DIRT));
      result.getEntries().add(new Segment(1, Blocks.GRASS));
      result.recalculateOffsets();
      result.getGroups().put(tokens[0], new HashMap());
      return result;
   }

   static {
      String[] encoded = {"", "", ""};
      String[] decoded = new String[encoded.length];

      // each entry is XOR-decoded with a repeating five-value key
      for (int stage = 0; stage < encoded.length; ++stage) {
         char[] chars = encoded[stage].toCharArray();
         int pos = 0;
         for (; pos < chars.length; ++pos) {
            int mask;
            switch (pos % 5) {
               case 0: mask = 0x16; break;
               case 1: mask = 0x02; break;
               case 2: mask = 0x7B; break;
               case 3: mask = 0x2D; break;
               default: mask = 0x2C;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
         }
         decoded[stage] = new String(chars).intern();
      }

      // decoded[1] and decoded[2] become tokens[0] and tokens[1].
      SEPARATOR_TOKEN = decoded[0];
      tokens = new String[] {decoded[1], decoded[2]};
   }
}
