/*
 * Keeps a per-world grid of Chunk3 objects, keyed by chunk coordinates, together with the entities
 * that track them. trackEntity, moveEntity and untrackEntity add or remove an entity as tracker
 * over the square of chunks within viewDistance of its recorded position. updateWatchedChunks
 * rebuilds each entity's watchedChunks list outward from its current chunk. tick flushes chunk
 * queues, follows view distance changes reported by RenderHooks by untracking and retracking every
 * entity, and starts generating at most one queued chunk. prevX and prevZ on each entity hold the
 * center last used for tracking and must stay in step with the trackers added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChunkMap {

  final World4 world;
  private final List trackedEntities;
  /**
   * Maps the packed long key from loadChunk to its Chunk3. Every chunk put here is also appended
   * to loadedChunks.
   */
  final LongHashMap chunkLookup;
  /**
   * tick processes the queues of the chunks listed here, then empties the list on every call.
   */
  final List pendingChunks;
  final List loadedChunks;
  /**
   * Holds ChunkCoord entries, with null marking used slots, that tick picks from. It is cleared at
   * the end of each tick that finds it non-empty.
   */
  public IntMap chunkQueue;
  private int viewDistance;
  /**
   * World time of the last full refresh of loaded chunks.
   */
  private long lastUpdate;
  /**
   * Unit steps +x, +z, -x and -z, which give the turn order of the spiral in updateWatchedChunks.
   */
  private final int[][] neighborOffsets;
  private static final String tag;
  private static final String[] messages;

  /**
   * requestedViewDistance is only range-checked, 3 to 15 inclusive. The stored distance is read
   * from RenderHooks, and world is assigned only after the checks pass.
   */
  public ChunkMap(World4 world, int requestedViewDistance) {
    this.trackedEntities = new ArrayList();
    this.chunkLookup = new LongHashMap();
    this.pendingChunks = new ArrayList();
    this.loadedChunks = new ArrayList();
    this.chunkQueue = new IntMap(100, 0.8F);
    this.neighborOffsets = new int[][]{{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    if(requestedViewDistance > 15) {
      throw new IllegalArgumentException(messages[0]);
    } else if(requestedViewDistance < 3) {
      throw new IllegalArgumentException(messages[3]);
    } else {
      this.viewDistance = RenderHooks.getViewDistance();
      RenderHooks.log(messages[1] + this.viewDistance + messages[4] + this + messages[2]);
      this.world = world;
    }
  }

  public World4 getWorld() {
    return this.world;
  }

  public void tick() {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    long time = this.world.getTotalWorldTime();
    // A full refresh of all loaded chunks replaces the pending-chunk pass
    processPending: {
      // When more than 8000 ticks have passed, every loaded chunk processes its queue and updates,
      // and lastUpdate moves to now. If the flag is false the pending pass is skipped, yet
      // pendingChunks is still cleared below.
      if(time - this.lastUpdate > 8000L) {
        this.lastUpdate = time;
        int index = 0;

        do {
          if(index >= this.loadedChunks.size()) {
            break processPending;
          }
          Chunk3 chunk = (Chunk3)this.loadedChunks.get(index);
          chunk.processQueue();
          chunk.update();
          ++index;
        } while(!loopBreak);
      }

      int pendingIndex = 0;

      while(pendingIndex < this.pendingChunks.size()) {
        ((Chunk3)this.pendingChunks.get(pendingIndex)).processQueue();
        ++pendingIndex;
        if(loopBreak) {
          break;
        }
      }
    }

    this.pendingChunks.clear();
    // With no tracked entities, a world whose provider has no sky flushes fluidHelper.
    if(this.trackedEntities.isEmpty()) {
      WorldProvider provider = this.world.provider;
      if(!provider.isSkyEnabled()) {
        this.world.fluidHelper.flush();
      }
    }

    if(this.viewDistance != RenderHooks.getViewDistance()) {
      this.setViewDistance(RenderHooks.getViewDistance());
    }

    // An empty queue ends the tick here, so nothing is generated.
    if(this.chunkQueue.size() <= 0) {
      return;
    }

    int entityIndex = 0;

    while(entityIndex < this.trackedEntities.size()) {
      Entity3 entity = (Entity3)this.trackedEntities.get(entityIndex);
      int blockX = entity.blockX;
      int blockZ = entity.blockZ;
      // The search limit is range² + (range/2)² in chunk units. With viewDistance 10, range 11 and
      // halfRange 5 give 146, so offsets (12, 0) at 144 and (12, 1) at 145 qualify, but (12, 2) at
      // 148 does not.
      int range = this.viewDistance + 1;
      int halfRange = range / 2;
      int bestDistance = range * range + halfRange * halfRange;
      int bestIndex = -1;
      Chunk3 bestChunk = null;
      ChunkCoord bestCoord = null;
      int queueIndex = 0;

      while(queueIndex < this.chunkQueue.size()) {
        ChunkCoord coord = (ChunkCoord)this.chunkQueue.get(queueIndex);
        checkEntry: if(coord != null) {
          Chunk3 chunk = this.getChunk(coord.x, coord.z, false);
          if(chunk != null && !chunk.generating) {
            // blockX >> 4 turns the entity's block coordinate into its chunk. Comparing squared
            // distances avoids a square root.
            int deltaX = (blockX >> 4) - coord.x;
            int deltaZ = (blockZ >> 4) - coord.z;
            int distance = deltaX * deltaX + deltaZ * deltaZ;
            if(distance < bestDistance) {
              bestDistance = distance;
              bestIndex = queueIndex;
              bestChunk = chunk;
              bestCoord = coord;
            }

            if(!loopBreak) {
              break checkEntry;
            }
          }

          // Drop entries whose chunk is missing or already generating
          this.chunkQueue.set(queueIndex, (Object)null);
        }

        ++queueIndex;
        if(loopBreak) {
          break;
        }
      }

      // The chosen slot is emptied so the coordinate is not picked again.
      if(bestIndex >= 0) {
        this.chunkQueue.set(bestIndex, (Object)null);
      }

      // When the flag is false, the break after the first chunk found ends the entity loop. So at
      // most one chunk starts generating per tick, and the clear below drops every other queued
      // coordinate.
      if(bestChunk != null) {
        bestChunk.generating = true;
        this.getWorld().fluidHelper.getChunkData(bestCoord.x, bestCoord.z);
        bestChunk.onLoad();
        if(!loopBreak) {
          break;
        }
      }

      ++entityIndex;
      if(loopBreak) {
        break;
      }
    }

    this.chunkQueue.clear();
  }

  public Chunk3 getChunk(int chunkX, int chunkZ, boolean create) {
    return this.loadChunk(chunkX, chunkZ, create, false);
  }

  public Chunk3 loadChunk(int chunkX, int chunkZ, boolean create, boolean flag) {
    // + binds tighter than <<, which binds tighter than |, so the key is (chunkX + MAX) in the low
    // 32 bits OR (chunkZ + MAX) shifted into the high 32. For example, (0, 0) gives
    // 0x7FFFFFFF7FFFFFFF and (1, 0) gives 0x7FFFFFFF80000000.
    long key = (long)chunkX + 2147483647L | (long)chunkZ + 2147483647L << 32;
    Chunk3 chunk = (Chunk3)this.chunkLookup.get(key);
    // A missing chunk is created only when create is true; otherwise null is returned and callers
    // check for it.
    if(chunk == null && create) {
      chunk = new Chunk3(this, chunkX, chunkZ, flag);
      this.chunkLookup.put(key, chunk);
      this.loadedChunks.add(chunk);
    }

    return chunk;
  }

  public void setBlock(int x, int y, int z) {
    // Arithmetic shift and mask split a block coordinate correctly even when it is negative: x =
    // -1 gives chunk -1 and local 15.
    Chunk3 chunk = this.getChunk(x >> 4, z >> 4, false);
    if(chunk != null) {
      chunk.setBlock(x & 15, y, z & 15);
    }

  }

  public void trackEntity(Entity3 entity) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    int centerX = (int)entity.posX >> 4;
    int centerZ = (int)entity.posZ >> 4;
    // The position is recorded as the tracking center, so untrackEntity and moveEntity later work
    // on the same square.
    entity.prevX = entity.posX;
    entity.prevZ = entity.posZ;
    // Only the 3×3 chunks around the entity's chunk go into the packet. The whole
    // (2·viewDistance+1)² square gets the entity as tracker, and missing chunks are created.
    ArrayList nearbyChunks = new ArrayList(1);
    int chunkX = centerX - this.viewDistance;

    while(chunkX <= centerX + this.viewDistance) {
      int chunkZ = centerZ - this.viewDistance;

      while(chunkZ <= centerZ + this.viewDistance) {
        this.getChunk(chunkX, chunkZ, true).addTracker(entity);
        if(chunkX >= centerX - 1 && chunkX <= centerX + 1 && chunkZ >= centerZ - 1 && chunkZ <= centerZ + 1) {
          nearbyChunks.add(this.getWorld().fluidHelper.getChunkData(chunkX, chunkZ));
        }

        ++chunkZ;
        if(loopBreak) {
          break;
        }
      }

      ++chunkX;
      if(loopBreak) {
        break;
      }
    }

    entity.connection.send(new ChunkDataPacket(nearbyChunks));
    this.trackedEntities.add(entity);
    this.updateWatchedChunks(entity);
  }

  // Re-adds the chunks still watched, walking outward from the entity's chunk in a spiral
  public void updateWatchedChunks(Entity3 entity) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    // The old list is copied before clearing so membership can be tested while the new one is
    // built.
    ArrayList previouslyWatched = new ArrayList(entity.watchedChunks);
    int direction = 0;
    int distance = this.viewDistance;
    int centerX = (int)entity.posX >> 4;
    int centerZ = (int)entity.posZ >> 4;
    int offsetX = 0;
    int offsetZ = 0;
    ChunkCoord coord = Chunk3.getCoord(this.getChunk(centerX, centerZ, true));
    entity.watchedChunks.clear();
    if(previouslyWatched.contains(coord)) {
      entity.watchedChunks.add(coord);
    }

    // Legs grow 1,1,2,2,…,2d,2d, and a final leg of 2d closes the square: 1 + 2d(2d+1) + 2d =
    // (2d+1)² cells. With d = 1 that is 1 + 6 + 2 = 9.
    int step = 1;

    while(step <= distance * 2) {
      int side = 0;

      while(side < 2) {
        // direction keeps counting across legs, and % 4 cycles through the four steps.
        int[] offset = this.neighborOffsets[direction++ % 4];
        int moved = 0;

        while(moved < step) {
          offsetX += offset[0];
          offsetZ += offset[1];
          // Because create is true, the spiral creates every chunk in the square that does not
          // exist yet.
          coord = Chunk3.getCoord(this.getChunk(centerX + offsetX, centerZ + offsetZ, true));
          if(previouslyWatched.contains(coord)) {
            entity.watchedChunks.add(coord);
          }

          ++moved;
          if(loopBreak) {
            break;
          }
        }

        ++side;
        if(loopBreak) {
          break;
        }
      }

      ++step;
      if(loopBreak) {
        break;
      }
    }

    int lastDirection = direction % 4;
    int moved = 0;

    while(moved < distance * 2) {
      offsetX += this.neighborOffsets[lastDirection][0];
      offsetZ += this.neighborOffsets[lastDirection][1];
      coord = Chunk3.getCoord(this.getChunk(centerX + offsetX, centerZ + offsetZ, true));
      if(previouslyWatched.contains(coord)) {
        entity.watchedChunks.add(coord);
      }

      ++moved;
      if(loopBreak) {
        break;
      }
    }

  }

  public void untrackEntity(Entity3 entity) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    // The recorded center is used rather than the current position, since that is where trackers
    // were last added.
    int centerX = (int)entity.prevX >> 4;
    int centerZ = (int)entity.prevZ >> 4;
    int chunkX = centerX - this.viewDistance;

    while(chunkX <= centerX + this.viewDistance) {
      int chunkZ = centerZ - this.viewDistance;

      while(chunkZ <= centerZ + this.viewDistance) {
        Chunk3 chunk = this.getChunk(chunkX, chunkZ, false);
        if(chunk != null) {
          chunk.removeTracker(entity, false);
        }

        ++chunkZ;
        if(loopBreak) {
          break;
        }
      }

      ++chunkX;
      if(loopBreak) {
        break;
      }
    }

    this.trackedEntities.remove(entity);
  }

  public void moveEntity(Entity3 entity) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    int centerX = (int)entity.posX >> 4;
    int centerZ = (int)entity.posZ >> 4;
    double movedX = entity.prevX - entity.posX;
    double movedZ = entity.prevZ - entity.posZ;
    // Nothing happens until the entity has moved at least 8 blocks, squared distance 64, from the
    // recorded position. The record is updated only when the chunk also changed.
    if(movedX * movedX + movedZ * movedZ >= 64.0D) {
      int prevCenterX = (int)entity.prevX >> 4;
      int prevCenterZ = (int)entity.prevZ >> 4;
      int distance = this.viewDistance;
      int shiftX = centerX - prevCenterX;
      int shiftZ = centerZ - prevCenterZ;
      if(shiftX != 0 || shiftZ != 0) {
        int chunkX = centerX - distance;

        while(chunkX <= centerX + distance) {
          int chunkZ = centerZ - distance;

          while(chunkZ <= centerZ + distance) {
            // Chunks in the new square but outside the old one gain the entity. The mirrored chunk
            // in the old square that falls outside the new one gets updateTracker, or is skipped
            // if it was never created. With shiftX = 1 and distance 2, column centerX+2 gains the
            // entity and column centerX-3 is updated.
            if(!this.isWithinRange(chunkX, chunkZ, prevCenterX, prevCenterZ, distance)) {
              this.getChunk(chunkX, chunkZ, true).addTracker(entity);
            }

            if(!this.isWithinRange(chunkX - shiftX, chunkZ - shiftZ, centerX, centerZ, distance)) {
              Chunk3 oldChunk = this.getChunk(chunkX - shiftX, chunkZ - shiftZ, false);
              if(oldChunk != null) {
                oldChunk.updateTracker(entity);
              }
            }

            ++chunkZ;
            if(loopBreak) {
              break;
            }
          }

          ++chunkX;
          if(loopBreak) {
            break;
          }
        }

        this.updateWatchedChunks(entity);
        entity.prevX = entity.posX;
        entity.prevZ = entity.posZ;
      }
    }
  }

  /**
   * True only when the chunk exists, lists the entity among its trackers, and its coordinate is
   * absent from the entity's watchedChunks.
   */
  public boolean isWatchedBy(Entity3 entity, int chunkX, int chunkZ) {
    Chunk3 chunk = this.getChunk(chunkX, chunkZ, false);
    if(chunk == null) {
      return false;
    } else if(!Chunk3.getTrackers(chunk).contains(entity)) {
      return false;
    } else {
      return !entity.watchedChunks.contains(Chunk3.getCoord(chunk));
    }
  }

  public static int getChunkMinCoord(int distance) {
    // For example, 10 gives 144.
    return distance * 16 - 16;
  }

  private boolean isWithinRange(int chunkX, int chunkZ, int centerX, int centerZ, int range) {
    int deltaX = chunkX - centerX;
    int deltaZ = chunkZ - centerZ;
    // The test is square, not circular, with inclusive bounds: range 2 accepts delta (2, -2) but
    // rejects (2, -3).
    return deltaX >= -range && deltaX <= range?deltaZ >= -range && deltaZ <= range:false;
  }

  private void setViewDistance(int newViewDistance) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    if(this.viewDistance != newViewDistance) {
      // A snapshot array is used because untrackEntity and trackEntity both modify trackedEntities
      // while the loops run.
      Entity3[] entities = (Entity3[])this.trackedEntities.toArray(new Entity3[this.trackedEntities.size()]);
      int index = 0;

      while(index < entities.length) {
        // Every entity is untracked under the old distance before it changes, so the squares they
        // were added to are the ones cleared. Retracking then uses the new distance.
        this.untrackEntity(entities[index]);
        ++index;
        if(loopBreak) {
          break;
        }
      }

      this.viewDistance = newViewDistance;
      int retrackIndex = 0;

      while(retrackIndex < entities.length) {
        this.trackEntity(entities[retrackIndex]);
        ++retrackIndex;
        if(loopBreak) {
          break;
        }
      }

      RenderHooks.log(messages[1] + this.viewDistance + messages[4] + this + messages[5]);
    }
  }

  static {
    tag = decode("");
    messages = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
  }

  // Strings are stored XOR-masked with a five-value key and unmasked at class load
  private static String decode(String masked) {
    // Applying the same key cycle twice restores the input, and intern returns the pooled
    // instance.
    char[] chars = masked.toCharArray();
    int index = 0;

    while(index < chars.length) {
      int key;
      switch(index % 5) {
      case 0:
        key = 100;
        break;
      case 1:
        key = 83;
        break;
      case 2:
        key = 107;
        break;
      case 3:
        key = 53;
        break;
      default:
        key = 93;
      }

      chars[index] = (char)(chars[index] ^ key);
      ++index;
    }

    return (new String(chars)).intern();
  }
}
