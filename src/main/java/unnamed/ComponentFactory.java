/*
 * Builds child structure pieces for a piece-based generator. The createFront, createLeft and
 * createRight helpers pick a spot just outside one face of this piece's bounding box. createChild
 * checks the distance from the placer and picks an entry list, and pickWeightedPiece makes a
 * weighted choice that PieceRegistry turns into a piece. The RandomPlacer is shared state: its
 * lists lose entries that run out, its current field blocks the same entry twice in a row, and
 * each new piece lands in both the caller's pieces list and placer.buffer. When nothing can be
 * placed, EndPiece.create supplies the result.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

abstract class ComponentFactory extends StructurePiece {
   /**
    * Eleven item entries built once in the static initializer; each LootHelper gets an item and
    * four numbers whose use lies inside LootHelper.
    */
   protected static final LootHelper[] pieceWeights;
   private static final String lookupKey = decode("");
   public ComponentFactory() {
   }

   /**
    * Passes the piece type to StructurePiece; the create helpers below later hand getComponentType
    * on as the depth of each child.
    */
   protected ComponentFactory(int type) {
      super(type);
   }

   /**
    * Nothing beyond the base fields is read, matching writeNbtExtra, which writes nothing extra.
    */
   @Override
   protected void readNbtExtra(NBTTagCompound tag) {
   }

   @Override
   protected void writeNbtExtra(NBTTagCompound tag) {
   }

   /**
    * Sums every entry's flags field as its weight, but returns -1 unless some entry has a positive
    * limit not yet reached; an entry with limit 0 adds weight yet never counts as open. Example:
    * weights 4 and 6, where the only limited entry has count 2 of limit 2, give -1, not 10. If
    * LivingEntity2.loopBreakFlag is set, only the first entry is summed.
    */
   private int countWeight(List entries) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      boolean hasOpenEntry = false;
      int totalWeight = 0;
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         BoundedCounter entry = (BoundedCounter)iterator.next();
         if (entry.limit > 0 && entry.count < entry.limit) {
            hasOpenEntry = true;
         }

         totalWeight += entry.flags;
         if (stopEarly) {
            break;
         }
      }

      return hasOpenEntry?totalWeight:-1;
   }

   /**
    * Weighted draw of one entry from the placer's list, with up to five attempts before falling
    * back to an end piece.
    */
   private ComponentFactory pickWeightedPiece(RandomPlacer placer, List entries, List pieces, Random random, int x, int y, int z, int mode, int depth) {
      boolean stopEarly = LivingEntity2.loopBreakFlag;
      int totalWeight = this.countWeight(entries);
      // A -1 or 0 from countWeight, or a depth past 30, skips straight to the EndPiece fallback.
      boolean canPick = totalWeight > 0 && depth <= 30;
      int attempts = 0;

      attempt:
      while(attempts < 5 && canPick) {
         ++attempts;
         // The roll lies in [0, totalWeight) and is walked down by each entry's weight until it
         // drops below zero. Example: weights 30, 10, 20 and roll 35 leave 5 after the first entry
         // and -5 after the second, so the second is chosen.
         int roll = random.nextInt(totalWeight);
         Iterator iterator = entries.iterator();

         while(true) {
            skip: {
               if(iterator.hasNext()) {
                  BoundedCounter entry = (BoundedCounter)iterator.next();
                  roll -= entry.flags;
                  if(roll < 0) {
                     // An entry with no room at this depth, or the entry this placer chose last
                     // time unless it is persistent, ends this pass and starts a new attempt with
                     // a fresh roll.
                     if(!entry.hasRoom(depth) || entry == placer.current && !entry.persistent && !stopEarly) {
                        break skip;
                     }

                     // A null result does not end the attempt: the roll stays negative, so the
                     // walk goes on and offers the next entry in the list.
                     ComponentFactory piece = PieceRegistry.createPiece(entry, pieces, random, x, y, z, mode, depth);
                     if(piece != null) {
                        // Counting the placement and recording it as current lets the next call
                        // avoid repeating it. A spent entry is dropped from the shared list, which
                        // lowers the total weight on later calls. Removing while iterating is fine
                        // here because the method returns at once.
                        entry.count = entry.count + 1;
                        placer.current = entry;
                        if(!entry.hasRemaining()) {
                           entries.remove(entry);
                        }

                        return piece;
                     }
                  }

                  if(!stopEarly) {
                     continue;
                  }
               }
            }

            if(stopEarly) {
               break;
            }

            // Reached when the list runs out or an entry was skipped; either way one of the five
            // attempts is used up.
            continue attempt;
         }

         break;
      }

      // After five failed attempts, or when picking was never allowed, an end piece is made at the
      // same position and depth.
      return EndPiece.create(pieces, random, x, y, z, mode, depth);
   }

   private StructurePiece createChild(RandomPlacer placer, List pieces, Random random, int x, int y, int z, int mode, int depth, boolean secondary) {
      // Children are made only within 112 blocks of the placer box's min corner on both the x and
      // z axes. Farther out, an end piece is returned at the unchanged depth and is not added to
      // either list here.
      if(Math.abs(x - placer.getBoundingBox().minX) <= 112 && Math.abs(z - placer.getBoundingBox().minZ) <= 112) {
         // The list object itself is passed on, so removals in pickWeightedPiece shrink the
         // placer's own list.
         List entries = placer.primaryItems;
         if(secondary) {
            entries = placer.secondaryItems;
         }

         // Depth grows by one per generation level, and that is the value the limit of 30 in
         // pickWeightedPiece checks.
         ComponentFactory piece = this.pickWeightedPiece(placer, entries, pieces, random, x, y, z, mode, depth + 1);
         // Only a non-null result goes into both the caller's pieces and placer.buffer; a null is
         // handed back unrecorded.
         if(piece != null) {
            pieces.add(piece);
            placer.buffer.add(piece);
         }

         return piece;
      } else {
         return EndPiece.create(pieces, random, x, y, z, mode, depth);
      }
   }

   /**
    * Places a child just past the face that coordBaseMode points to, keeping the same mode: 0
    * starts at maxZ + 1, 1 at minX - 1, 2 at minZ - 1, 3 at maxX + 1. sideOffset moves along that
    * face and heightOffset rises from minY. Any other mode yields null.
    */
   protected StructurePiece createFront(RandomPlacer placer, List pieces, Random random, int sideOffset, int heightOffset, boolean secondary) {
      switch(this.coordBaseMode) {
      case 0:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.maxZ + 1, this.coordBaseMode, this.getComponentType(), secondary);
      case 1:
         return this.createChild(placer, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, this.coordBaseMode, this.getComponentType(), secondary);
      case 2:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.minZ - 1, this.coordBaseMode, this.getComponentType(), secondary);
      case 3:
         return this.createChild(placer, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, this.coordBaseMode, this.getComponentType(), secondary);
      default:
         return null;
      }
   }

   /**
    * Takes heightOffset before sideOffset, the reverse of createFront. Modes 0 and 2 both branch
    * to minX - 1 with mode 1, and modes 1 and 3 both branch to minZ - 1 with mode 2, so the side
    * chosen does not flip with the facing.
    */
   protected StructurePiece createLeft(RandomPlacer placer, List pieces, Random random, int heightOffset, int sideOffset, boolean secondary) {
      switch(this.coordBaseMode) {
      case 0:
         return this.createChild(placer, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, 1, this.getComponentType(), secondary);
      case 1:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.minZ - 1, 2, this.getComponentType(), secondary);
      case 2:
         return this.createChild(placer, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, 1, this.getComponentType(), secondary);
      case 3:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.minZ - 1, 2, this.getComponentType(), secondary);
      default:
         return null;
      }
   }

   /**
    * Counterpart of createLeft: modes 0 and 2 branch to maxX + 1 with mode 3, and modes 1 and 3 to
    * maxZ + 1 with mode 0; other modes return null.
    */
   protected StructurePiece createRight(RandomPlacer placer, List pieces, Random random, int heightOffset, int sideOffset, boolean secondary) {
      switch(this.coordBaseMode) {
      case 0:
         return this.createChild(placer, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, 3, this.getComponentType(), secondary);
      case 1:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.maxZ + 1, 0, this.getComponentType(), secondary);
      case 2:
         return this.createChild(placer, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + heightOffset, this.boundingBox.minZ + sideOffset, 3, this.getComponentType(), secondary);
      case 3:
         return this.createChild(placer, pieces, random, this.boundingBox.minX + sideOffset, this.boundingBox.minY + heightOffset, this.boundingBox.maxZ + 1, 0, this.getComponentType(), secondary);
      default:
         return null;
      }
   }

   /**
    * Checks only that the box exists and its lowest y is above 10; its size is not looked at.
    * Example: minY 11 passes, minY 10 fails.
    */
   protected static boolean isLargeEnough(BoundingBox box) {
      return box != null && box.minY > 10;
   }

   // Undoes the XOR masking applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      // The key repeats every five characters, so index 7 uses the key for position 2, which is
      // 10. Because XOR is its own inverse, the same routine both masks and unmasks.
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 3;
            break;
         case 1:
            key = 79;
            break;
         case 2:
            key = 10;
            break;
         case 3:
            key = 116;
            break;
         default:
            key = 35;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      // intern returns the pooled instance, so equal decoded strings share one object.
      return new String(chars).intern();
   }

   static {
      pieceWeights = new LootHelper[]{new LootHelper(Items.diamond, 0, 1, 3, 5), new LootHelper(Items.ironIngot, 0, 1, 5, 5), new LootHelper(Items.goldIngot, 0, 1, 3, 15),
            new LootHelper(Items.goldenSword, 0, 1, 1, 5), new LootHelper(Items.goldenChestplate, 0, 1, 1, 5), new LootHelper(Items.flintAndSteel, 0, 1, 1, 5),
            new LootHelper(Items.netherWart, 0, 3, 7, 5), new LootHelper(Items.saddle, 0, 1, 1, 10), new LootHelper(Items.goldenHorseArmor, 0, 1, 1, 8),
            new LootHelper(Items.ironHorseArmor, 0, 1, 1, 5), new LootHelper(Items.diamondHorseArmor, 0, 1, 1, 3)};
   }
}
