/*
 * Keeps the server's roster of connected players and runs their lifecycle: login checks, joining,
 * respawning, dimension changes and removal. The usual path is canLogin to vet a profile,
 * createPlayer to build the entity (kicking same-name sessions), onPlayerConnect to load saved
 * data, send the join packets and call addPlayer, and removePlayer to save and untrack. The
 * players list is the shared roster that every broadcast, lookup and selector method walks, so
 * additions and removals must stay in step with world spawning and entity tracking. Whitelist and
 * operator names are stored lower-cased, and per-player stat files are cached in playerDataFiles
 * until the player leaves.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses may change maxPlayers and viewDistance, which are protected; the constructor sets
 * capacity to 8.
 */
public abstract class PlayerList {
   private static final Logger logger;
   private static final SimpleDateFormat dateFormat;
   private final GameServer server;
   /**
    * Live roster in join order; tickPlayerRoundRobin and the name methods depend on index
    * positions. It is public, so outside code can change it without the spawning and tracking work
    * that addPlayer and removePlayer do.
    */
   public final List players;
   /**
    * Both ban lists are file-backed and keyed by the same string that canLogin looks up: the
    * profile name for users, an address substring for IPs.
    */
   private final UserList userBanList;
   private final UserList ipBanList;
   /**
    * Holds lower-cased names only; every add, remove and lookup lower-cases first, so matching
    * ignores case.
    */
   private final Set whitelistedNames;
   private final Set opNames;
   /**
    * Username to PlayerDataFile cache, filled by getOrCreatePlayerData, saved by savePlayerFile
    * and cleared by removePlayer.
    */
   private final Map playerDataFiles;
   /**
    * Null until setPlayerDataStore runs; getRespawnPoint and savePlayerFile use it directly, so it
    * must be set before any player joins or is saved.
    */
   private PlayerDataHandler playerDataStore;
   private boolean whitelistEnabled;
   protected int maxPlayers;
   protected int viewDistance;
   /**
    * Optional game mode that copyPlayerState forces on new players when it is not null.
    */
   private Holder gameType;
   private boolean bypassWhitelist;
   /**
    * Runs 1 to 600 then wraps to 0, choosing which roster index gets a ping refresh.
    */
   private int tickCounter;
   private static final String spareString;
   /**
    * Decoded literals read by index for messages, file names and keys; changing the order or
    * length shifts every stringTable[n] use.
    */
   private static final String[] stringTable;

   static {
      spareString = decode("");
      stringTable = new String[]{
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode("")
      };
      logger = LogManager.getLogger();
      // This must come after stringTable is filled, because the date pattern is read from index
      // 24.
      dateFormat = new SimpleDateFormat(stringTable[24]);
   }

   // Stored literals are XOR-encoded with a key that repeats every five characters.
   private static String decode(String encoded) {
      // XOR with the same key is its own inverse, so running decode twice returns the input.
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         // The key cycles by position: index 7 gives 7 % 5 = 2 and uses 43, and index 10 gives 0
         // and uses 109.
         switch (i % 5) {
            case 0:
               key = 109;
               break;
            case 1:
               key = 79;
               break;
            case 2:
               key = 43;
               break;
            case 3:
               key = 108;
               break;
            default:
               key = 6;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning lets equal decoded literals share one instance.
      return new String(chars).intern();
   }

   public PlayerList(GameServer server) {
      this.players = new ArrayList();
      this.userBanList = new UserList(new File(stringTable[13]));
      this.ipBanList = new UserList(new File(stringTable[12]));
      this.whitelistedNames = new HashSet();
      this.opNames = new HashSet();
      this.playerDataFiles = Maps.newHashMap();
      this.server = server;
      // Both ban lists start disabled; the constructor does nothing else to turn them on.
      this.userBanList.setEnabled(false);
      this.ipBanList.setEnabled(false);
      this.maxPlayers = 8;
   }

   public void onPlayerConnect(Connection connection, Entity3 player) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Saved data is loaded first because it sets the dimension and position that the following
      // lines use to choose the world and log the spawn.
      NBTTagCompound nbttagcompound = this.getRespawnPoint(player);
      player.setWorld(this.server.getWorld(player.dimension));
      player.interactionManager.setWorld((World4)player.world);
      // Fallback text used when the connection reports no remote address.
      String address = stringTable[18];
      if (connection.getRemoteAddress() != null) {
         address = connection.getRemoteAddress().toString();
      }

      logger.info(player.getName() + "" + address + stringTable[16] + player.getEntityId() + stringTable[19] + player.posX + stringTable[9] + player.posY + stringTable[9] + player.posZ + "");
      World4 world = this.server.getWorld(player.dimension);
      BlockPos3 spawn = world.getSpawnPoint();
      // A null previous player means the server override, if any, is applied first, then the world
      // default fills any unset mode.
      this.copyPlayerState(player, (Entity3)null, world);
      PlayNetHandler handler = new PlayNetHandler(this.server, connection, player);
      handler.send(new JoinGamePacket(player.getEntityId(), player.interactionManager.getGameType(), world.getWorldInfo().isHardcore(), world.provider.dimensionId, world.difficulty, this.getMaxPlayers(), world.getWorldInfo().getTerrainType()));
      handler.send(new CustomPayloadPacket(stringTable[21], this.getServer().getModName().getBytes(Charsets.UTF_8)));
      handler.send(new SpawnPositionPacket(spawn.x, spawn.y, spawn.z));
      handler.send(new AbilitiesPacket(player.capabilities));
      handler.send(new InventoryContentsPacket(player.inventory.mainInventory));
      player.getStatFile().refresh();
      player.getStatFile().sendStats(player);
      this.sendScoreboard((Scoreboard)world.getScoreboard(), player);
      this.server.resetProfileTimer();
      // The join message is broadcast before addPlayer, so the joining player is not yet in the
      // roster and does not receive it.
      TranslatableText message = new TranslatableText(stringTable[20], player.getDisplayName());
      message.getData().setKey(ChatColors.YELLOW);
      this.broadcastMessage(message);
      this.addPlayer(player);
      // Teleport is sent after addPlayer has spawned and tracked the player, so the client's
      // position matches the server entity.
      handler.teleport(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
      this.sendWorldInfo(player, world);
      // A resource pack is only offered when the server's URL is non-empty.
      if (this.server.getResourcePackUrl().length() > 0) {
         player.loadResourcePack(this.server.getResourcePackUrl());
      }

      for(EffectSlot potioneffect : (Collection<EffectSlot>)player.getActivePotionEffects()) {
         handler.send(new ActiveEffectPacket(player.getEntityId(), potioneffect));
         if (loopBreak) {
            break;
         }
      }

      player.syncInventory();
      // The mount is restored only when the saved compound holds a tag of type id 10 under this
      // key, which is then read with getCompoundTag.
      if (nbttagcompound != null && nbttagcompound.hasKey(stringTable[17], 10)) {
         Entity4 mount = EntityLoader.createEntityFromNbt(nbttagcompound.getCompoundTag(stringTable[17]), world);
         if (mount != null) {
            // forceSpawn is raised only around spawnEntity and cleared once the player is mounted.
            mount.forceSpawn = true;
            world.spawnEntity(mount);
            player.mount(mount);
            mount.forceSpawn = false;
         }
      }

   }

   /**
    * Sends every team with mode 0, then creation packets for the objective in each of display
    * slots 0 to 2; if one objective fills slots 0 and 1, sentObjectives makes it go out once.
    */
   protected void sendScoreboard(Scoreboard scoreboard, Entity3 player) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      HashSet sentObjectives = new HashSet();

      for(NamedIdentifier team : (Collection<NamedIdentifier>)scoreboard.getTeams()) {
         player.connection.send(new TeamPacket(team, 0));
         if (loopBreak) {
            break;
         }
      }

      for(int i = 0; i < 3; ++i) {
         Node objective = scoreboard.getObjectiveInDisplaySlot(i);
         if (objective != null && !sentObjectives.contains(objective)) {
            for(Packet packet : (List<Packet>)scoreboard.getCreatePackets(objective)) {
               player.connection.send(packet);
               if (loopBreak) {
                  break;
               }
            }

            sentObjectives.add(objective);
         }

         if (loopBreak) {
            break;
         }
      }

   }

   public void setPlayerDataStore(World4[] worlds) {
      // Uses the first world's save handler; an empty array throws ArrayIndexOutOfBoundsException.
      this.playerDataStore = worlds[0].getSaveHandler().getEntityTracker();
   }

   /**
    * Moves tracking from the old world (null on first join) to the player's current world, then
    * loads the chunk under the player.
    */
   public void transferChunks(Entity3 player, World4 oldWorld) {
      World4 world = player.getServerWorld();
      if (oldWorld != null) {
         oldWorld.getEntityTracker().untrackEntity(player);
      }

      world.getEntityTracker().trackEntity(player);
      // Chunk coordinates come from truncating and shifting by 4: posX 37.9 gives 37 >> 4 = 2, and
      // -20.0 gives -20 >> 4 = -2.
      world.chunkProvider.provideChunk((int)player.posX >> 4, (int)player.posZ >> 4);
   }

   public int getBlockViewDistance() {
      return ChunkMap.getChunkMinCoord(this.getViewDistance());
   }

   /**
    * A player whose name equals the server's session id gets the player compound stored in world
    * 0's info, when one exists; everyone else is read from playerDataStore. The result may be
    * null, and onPlayerConnect checks for that.
    */
   public NBTTagCompound getRespawnPoint(Entity3 player) {
      NBTTagCompound nbttagcompound = this.server.worlds[0].getWorldInfo().getPlayer();
      if (player.getName().equals(this.server.getSessionId()) && nbttagcompound != null) {
         player.loadPlayerData(nbttagcompound);
         logger.debug(stringTable[15]);
         if (!LivingEntity2.loopBreakFlag) {
            return nbttagcompound;
         }
      }

      nbttagcompound = this.playerDataStore.readPlayerData(player);
      return nbttagcompound;
   }

   protected void savePlayerFile(Entity3 player) {
      // Writes through the store every time; the cached stats file is saved only if this player
      // has one.
      this.playerDataStore.writePlayerData(player);
      PlayerDataFile playerdatafile = (PlayerDataFile)this.playerDataFiles.get(player.getName());
      if (playerdatafile != null) {
         playerdatafile.save();
      }

   }

   public void addPlayer(Entity3 player) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Existing players are told about the newcomer before it is added, with a ping of 1000.
      this.broadcastPacket(new PlayerInfoPacket(player.getName(), true, 1000));
      this.players.add(player);
      World4 worldserver = this.server.getWorld(player.dimension);
      worldserver.spawnEntity(player);
      this.transferChunks(player, (World4)null);

      // After the add, the newcomer receives one info packet per roster entry, including itself,
      // with each entry's current ping.
      for(int i = 0; i < this.players.size(); ++i) {
         Entity3 entityplayermp = (Entity3)this.players.get(i);
         player.connection.send(new PlayerInfoPacket(entityplayermp.getName(), true, entityplayermp.ping));
         if (loopBreak) {
            break;
         }
      }

   }

   public void untrackPlayer(Entity3 player) {
      // Asks the current world's tracker to update this player; nothing is removed.
      player.getServerWorld().getEntityTracker().updatePlayer(player);
   }

   public void removePlayer(Entity3 player) {
      // The leave stat is counted and the file saved before despawning, so the saved data holds
      // the final state.
      player.addStat(StatList.leaveGame, 1);
      this.savePlayerFile(player);
      World4 worldserver = player.getServerWorld();
      // A ridden vehicle is taken out of the world along with the player.
      if (player.vehicle != null) {
         worldserver.removeEntity(player.vehicle);
         logger.debug(stringTable[0]);
      }

      worldserver.despawnEntity(player);
      worldserver.getEntityTracker().untrackEntity(player);
      this.players.remove(player);
      this.playerDataFiles.remove(player.getName());
      // Sent after the roster removal, so the leaving player does not get its own removal packet.
      this.broadcastPacket(new PlayerInfoPacket(player.getName(), false, 9999));
   }

   /**
    * Returns null when login is allowed, otherwise the refusal text. Checks run in order: name
    * ban, whitelist, IP ban, then capacity, so a banned player sees the ban reason even when the
    * server is full.
    */
   public String canLogin(SocketAddress address, GameProfile profile) {
      String s;
      if (this.userBanList.contains(profile.getName())) {
         BanEntry userlistbansentry = (BanEntry)this.userBanList.getEntries().get(profile.getName());
         // The ban comment is appended, plus the expiry formatted with dateFormat when the entry
         // has one.
         s = stringTable[5] + userlistbansentry.getComment();
         if (userlistbansentry.getExpiryDate() != null) {
            s = s + stringTable[4] + dateFormat.format(userlistbansentry.getExpiryDate());
         }

         return s;
      } else if (!this.isAllowedByWhitelist(profile.getName())) {
         return stringTable[7];
      } else {
         s = address.toString();
         s = s.substring(s.indexOf("") + 1);
         s = s.substring(0, s.indexOf(""));
         if (this.ipBanList.contains(s)) {
            BanEntry ipbanentry = (BanEntry)this.ipBanList.getEntries().get(s);
            String s1 = stringTable[8] + ipbanentry.getComment();
            if (ipbanentry.getExpiryDate() != null) {
               s1 = s1 + stringTable[4] + dateFormat.format(ipbanentry.getExpiryDate());
            }

            return s1;
         } else {
            // Capacity is inclusive: with maxPlayers 8 and 8 players online, a ninth login is
            // refused.
            return this.players.size() >= this.maxPlayers ? stringTable[6] : null;
         }
      }
   }

   /**
    * Every online session whose name matches the profile name, ignoring case, is disconnected
    * before the new entity is built.
    */
   public Entity3 createPlayer(GameProfile profile) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      ArrayList arraylist = new ArrayList();

      for(int i = 0; i < this.players.size(); ++i) {
         Entity3 entityplayermp = (Entity3)this.players.get(i);
         if (entityplayermp.getName().equalsIgnoreCase(profile.getName())) {
            arraylist.add(entityplayermp);
         }

         if (loopBreak) {
            break;
         }
      }

      // Matches are gathered first and disconnected afterwards, so the roster is not being walked
      // while the disconnects run.
      Iterator iterator = arraylist.iterator();

      while(iterator.hasNext()) {
         Entity3 duplicate = (Entity3)iterator.next();
         duplicate.connection.disconnect(stringTable[3]);
         if (loopBreak) {
            break;
         }
      }

      Object object;
      // ExtendedInteractionManager is used only when server.isReady() is true; the player is
      // always created in world 0.
      if (this.server.isReady()) {
         object = new ExtendedInteractionManager(this.server.getWorld(0));
         if (loopBreak) {
            object = new PlayerInteractionManager(this.server.getWorld(0));
         }
      } else {
         object = new PlayerInteractionManager(this.server.getWorld(0));
      }

      return new Entity3(this.server, this.server.getWorld(0), profile, (PlayerInteractionManager)object);
   }

   /**
    * Replaces the player with a fresh entity in the target dimension and returns it; callers must
    * use the returned object, because the old one has been removed from the roster, tracker and
    * world.
    */
   public Entity3 respawnPlayer(Entity3 player, int dimension, boolean conqueredEnd) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      player.getServerWorld().getPlayerRegistry().untrackEntity(player);
      player.getServerWorld().getEntityTracker().untrackEntity(player);
      this.players.remove(player);
      this.server.getWorld(player.dimension).removeEntity(player);
      // Spawn position and forced flag are read before the dimension changes, because findBedSpawn
      // later checks them against the new world.
      BlockPos3 blockpos = player.getSpawnPosition();
      boolean flag = player.isSpawnForced();
      player.dimension = dimension;
      PlayerInteractionManager playerinteractionmanager;
      if (this.server.isReady()) {
         playerinteractionmanager = new ExtendedInteractionManager(this.server.getWorld(player.dimension));
         if (loopBreak) {
            playerinteractionmanager = new PlayerInteractionManager(this.server.getWorld(player.dimension));
         }
      } else {
         playerinteractionmanager = new PlayerInteractionManager(this.server.getWorld(player.dimension));
      }

      Entity3 e = new Entity3(this.server, this.server.getWorld(player.dimension), player.getGameProfile(), playerinteractionmanager);
      // Keeping the connection and entity id lets the client treat the new entity as the same
      // player.
      e.connection = player.connection;
      e.copyFrom(player, conqueredEnd);
      e.setEntityId(player.getEntityId());
      World4 worldserver = this.server.getWorld(player.dimension);
      // Passing the old player carries its game mode over instead of applying the server override.
      this.copyPlayerState(e, player, worldserver);
      BlockPos3 blockpos1;
      if (blockpos != null) {
         blockpos1 = PlayerEntity.findBedSpawn(this.server.getWorld(player.dimension), blockpos, flag);
         if (blockpos1 != null) {
            // A found bed spot is centred in its block: (10, 64, -3) becomes (10.5, 64.1, -2.5).
            e.setLocationAndAngles((double)((float)blockpos1.x + 0.5F), (double)((float)blockpos1.y + 0.1F), (double)((float)blockpos1.z + 0.5F), 0.0F, 0.0F);
            e.setSpawnPoint(blockpos, flag);
         }

         // A GameStatePacket of type 0 goes out when a spawn was saved but no usable bed spot was
         // found.
         if (blockpos1 == null || loopBreak) {
            e.connection.send(new GameStatePacket(0, 0.0F));
         }
      }

      worldserver.chunkProvider.provideChunk((int)e.posX >> 4, (int)e.posZ >> 4);

      // Lifts the player one block at a time until nothing collides: blocked at y 64 and 65, it
      // ends at 66.
      while(!worldserver.getCollidingBoundingBoxes(e.boundingBox).isEmpty()) {
         e.setPosition(e.posX, e.posY + 1.0D, e.posZ);
         if (loopBreak) {
            break;
         }
      }

      // After the respawn state, the client gets position, world spawn, experience and
      // time/weather, and only then is the entity tracked, spawned and added to the roster.
      e.connection.send(new StateRecord(e.dimension, e.world.difficulty, e.world.getWorldInfo().getTerrainType(), e.interactionManager.getGameType()));
      blockpos1 = worldserver.getSpawnPoint();
      e.connection.teleport(e.posX, e.posY, e.posZ, e.rotationYaw, e.rotationPitch);
      e.connection.send(new SpawnPositionPacket(blockpos1.x, blockpos1.y, blockpos1.z));
      e.connection.send(new ScaledCountPacket(e.experienceProgress, e.totalExperience, e.experienceLevel));
      this.sendWorldInfo(e, worldserver);
      worldserver.getPlayerRegistry().trackEntity(e);
      worldserver.getEntityTracker().trackEntity(e);
      worldserver.spawnEntity(e);
      this.players.add(e);
      e.syncInventory();
      e.setHealth(e.getSaturation());
      return e;
   }

   public void changeDimension(Entity3 player, int toDimension) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // The old dimension is kept for placePortalEntity, which uses it to pick the arrival point.
      int i = player.dimension;
      World4 worldserver = this.server.getWorld(player.dimension);
      player.dimension = toDimension;
      World4 worldserver1 = this.server.getWorld(player.dimension);
      // player.world still refers to the old world here, because placePortalEntity only switches
      // it at its end, so the difficulty and terrain type sent come from that world.
      player.connection.send(new StateRecord(player.dimension, player.world.difficulty, player.world.getWorldInfo().getTerrainType(), player.interactionManager.getGameType()));
      worldserver.removeEntity(player);
      player.changingDimension = false;
      this.placePortalEntity(player, i, worldserver, worldserver1);
      // Passing the old world makes transferChunks untrack the player there before tracking it in
      // the new one.
      this.transferChunks(player, worldserver);
      player.connection.teleport(player.posX, player.posY, player.posZ, player.rotationYaw, player.rotationPitch);
      player.interactionManager.setWorld(worldserver1);
      this.sendWorldInfo(player, worldserver1);
      this.refreshPlayer(player);
      // Active effects are resent after the move, one packet per effect.
      Iterator iterator = player.getActivePotionEffects().iterator();

      while(iterator.hasNext()) {
         EffectSlot potioneffect = (EffectSlot)iterator.next();
         player.connection.send(new ActiveEffectPacket(player.getEntityId(), potioneffect));
         if (loopBreak) {
            break;
         }
      }

   }

   /**
    * Converts the entity's position for its new dimension, runs the new world's portal teleporter
    * when not leaving dimension 1, and always finishes by setting the entity's world to
    * newWorldIn.
    */
   public void placePortalEntity(Entity4 entityIn, int lastDimension, World4 oldWorldIn, World4 newWorldIn) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      double d0 = entityIn.posX;
      double d1 = entityIn.posZ;
      double d2 = 8.0D;
      double startX = entityIn.posX;
      double startY = entityIn.posY;
      double startZ = entityIn.posZ;
      float f = entityIn.rotationYaw;
      oldWorldIn.profiler.startSection(stringTable[2]);
      placement: {
         // Entering dimension -1 divides x and z by 8: (800, -160) becomes (100, -20).
         if (entityIn.dimension == -1) {
            d0 /= d2;
            d1 /= d2;
            entityIn.setLocationAndAngles(d0, entityIn.posY, d1, entityIn.rotationYaw, entityIn.rotationPitch);
            // A dead entity skips the spawn update but still reaches the rest of the method.
            if (!entityIn.isEntityAlive()) {
               break placement;
            }

            oldWorldIn.spawnEntity(entityIn, false);
            if (!loopBreak) {
               break placement;
            }
         }

         // Entering dimension 0 multiplies by 8: x 100 becomes 800.
         if (entityIn.dimension == 0) {
            d0 *= d2;
            d1 *= d2;
            entityIn.setLocationAndAngles(d0, entityIn.posY, d1, entityIn.rotationYaw, entityIn.rotationPitch);
            if (!entityIn.isEntityAlive()) {
               break placement;
            }

            oldWorldIn.spawnEntity(entityIn, false);
            if (!loopBreak) {
               break placement;
            }
         }

         // Any other target uses a point from the new world; leaving dimension 1 takes
         // getSpawnPoint, otherwise getRandomSpawnPoint. Yaw is set to 90.
         BlockPos3 blockpos;
         if (lastDimension == 1) {
            blockpos = newWorldIn.getSpawnPoint();
            if (loopBreak) {
               blockpos = newWorldIn.getRandomSpawnPoint();
            }
         } else {
            blockpos = newWorldIn.getRandomSpawnPoint();
         }

         d0 = (double)blockpos.x;
         entityIn.posY = (double)blockpos.y;
         d1 = (double)blockpos.z;
         entityIn.setLocationAndAngles(d0, entityIn.posY, d1, 90.0F, 0.0F);
         if (entityIn.isEntityAlive()) {
            oldWorldIn.spawnEntity(entityIn, false);
         }
      }

      oldWorldIn.profiler.endSection();
      // Leaving dimension 1 skips the teleporter, so the entity keeps the spawn point chosen
      // above.
      if (lastDimension != 1) {
         oldWorldIn.profiler.startSection(stringTable[1]);
         // Coordinates are truncated to int and clamped: x 30,000,000 becomes 29,999,872.
         double clampedX = (double)MathHelper.clamp((int)d0, -29999872, 29999872);
         double clampedZ = (double)MathHelper.clamp((int)d1, -29999872, 29999872);
         if (entityIn.isEntityAlive()) {
            entityIn.setLocationAndAngles(clampedX, entityIn.posY, clampedZ, entityIn.rotationYaw, entityIn.rotationPitch);
            newWorldIn.getPortalTeleporter().teleportEntity(entityIn, startX, startY, startZ, f);
            newWorldIn.spawnEntity(entityIn);
            newWorldIn.spawnEntity(entityIn, false);
         }

         oldWorldIn.profiler.endSection();
      }

      entityIn.setWorld(newWorldIn);
   }

   /**
    * Refreshes one player's ping per call; the counter cycles over 601 values, so with 5 players
    * indexes 0 to 4 are broadcast once per cycle and the other calls send nothing.
    */
   public void tickPlayerRoundRobin() {
      ++this.tickCounter;
      if (this.tickCounter > 600) {
         this.tickCounter = 0;
      }

      if (this.tickCounter < this.players.size()) {
         Entity3 entityplayermp = (Entity3)this.players.get(this.tickCounter);
         this.broadcastPacket(new PlayerInfoPacket(entityplayermp.getName(), true, entityplayermp.ping));
      }

   }

   public void broadcastPacket(Packet packetIn) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      // The same packet object goes to every connection.
      for(int i = 0; i < this.players.size(); ++i) {
         ((Entity3)this.players.get(i)).connection.send(packetIn);
         if (loopBreak) {
            break;
         }
      }

   }

   public void broadcastPacketToDimension(Packet packetIn, int dimension) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int i = 0; i < this.players.size(); ++i) {
         Entity3 entityplayermp = (Entity3)this.players.get(i);
         if (entityplayermp.dimension == dimension) {
            entityplayermp.connection.send(packetIn);
         }

         if (loopBreak) {
            break;
         }
      }

   }

   /**
    * Joins names with the stringTable[9] separator: three players give name1, separator, name2,
    * separator, name3. An empty roster gives an empty string.
    */
   public String getPlayerNames() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      String s = "";

      for(int i = 0; i < this.players.size(); ++i) {
         if (i > 0) {
            s = s + stringTable[9];
         }

         s = s + ((Entity3)this.players.get(i)).getName();
         if (loopBreak) {
            break;
         }
      }

      return s;
   }

   public String[] getPlayerNameArray() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      String[] astring = new String[this.players.size()];

      for(int i = 0; i < this.players.size(); ++i) {
         astring[i] = ((Entity3)this.players.get(i)).getName();
         if (loopBreak) {
            break;
         }
      }

      return astring;
   }

   public UserList getUserBanList() {
      return this.userBanList;
   }

   public UserList getIpBanList() {
      return this.ipBanList;
   }

   public void addToWhitelist(String player) {
      this.whitelistedNames.add(player.toLowerCase());
   }

   public void removeFromWhitelist(String player) {
      this.whitelistedNames.remove(player.toLowerCase());
   }

   public boolean isAllowedByWhitelist(String player) {
      // Input is trimmed and lower-cased; operators always pass, and everyone passes while the
      // whitelist is disabled.
      String s = player.trim().toLowerCase();
      return !this.whitelistEnabled || this.whitelistedNames.contains(s) || this.opNames.contains(s);
   }

   /**
    * Does not consult opNames. True for a whitelisted name, for the session-id name when world 0
    * allows commands, or whenever bypassWhitelist is set.
    */
   public boolean isWhitelistedOrOp(String player) {
      return this.whitelistedNames.contains(player.trim().toLowerCase()) || this.server.hasSessionId() && this.server.worlds[0].getWorldInfo().isAllowCommands() && this.server.getSessionId().equalsIgnoreCase(player) || this.bypassWhitelist;
   }

   /**
    * Returns the first name match ignoring case, or null.
    */
   public Entity3 getPlayerByName(String username) {
      Iterator iterator = this.players.iterator();

      while(iterator.hasNext()) {
         Entity3 entityplayermp = (Entity3)iterator.next();
         if (entityplayermp.getName().equalsIgnoreCase(username)) {
            return entityplayermp;
         }
      }

      return null;
   }

   /**
    * Returns null, not an empty list, when nobody is online. distance sets a minimum and distance1
    * a maximum radius, compared squared: with 3 and 10, squared distance 4 is dropped (under 9),
    * 50 kept and 150 dropped (over 100). Results are sorted nearest first when pos is given,
    * reversed when node is negative, and cut to |node| entries, so node -2 yields the two
    * farthest.
    */
   public List findPlayersNear(BlockPos3 pos, int distance, int distance1, int node, int gameType, int experienceLevelBottom, int experienceLevelTop, Map scores, String playerName, String teamName, World3 worldIn) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if (this.players.isEmpty()) {
         return null;
      } else {
         Object list = new ArrayList();
         boolean flag = node < 0;
         // When a prefix flag is set, its first character is removed and the name or team test is
         // inverted.
         boolean flag1 = playerName != null && playerName.startsWith("");
         boolean flag2 = teamName != null && teamName.startsWith("");
         int i = distance * distance;
         int j = distance1 * distance1;
         node = MathHelper.abs(node);
         if (flag1) {
            playerName = playerName.substring(1);
         }

         if (flag2) {
            teamName = teamName.substring(1);
         }

         for(int k = 0; k < this.players.size(); ++k) {
            Entity3 entityplayermp = (Entity3)this.players.get(k);
            check: {
               if ((worldIn == null || entityplayermp.world == worldIn) && (playerName == null || flag1 != playerName.equalsIgnoreCase(entityplayermp.getName()))) {
                  if (teamName != null) {
                     NamedIdentifier scoreplayerteam = entityplayermp.getTeam();
                     // A player with no team compares as an empty team name.
                     String s = scoreplayerteam == null ? "" : scoreplayerteam.getKey();
                     if (flag2 == teamName.equalsIgnoreCase(s) && !loopBreak) {
                        break check;
                     }
                  }

                  if (pos != null && (distance > 0 || distance1 > 0)) {
                     float f = pos.distanceSq(entityplayermp.getPosition());
                     if (distance > 0 && f < (float)i || distance1 > 0 && f > (float)j && !loopBreak) {
                        break check;
                     }
                  }

                  // gameType equal to Holder.ANY's id matches every mode; an experienceLevelBottom
                  // of 0 or less turns off the lower bound, but the upper bound always applies.
                  if (this.matchesPredicates(entityplayermp, scores) && (gameType == Holder.ANY.getId() || gameType == entityplayermp.interactionManager.getGameType().getId()) && (experienceLevelBottom <= 0 || entityplayermp.experienceLevel >= experienceLevelBottom) && entityplayermp.experienceLevel <= experienceLevelTop) {
                     ((List)list).add(entityplayermp);
                  }
               }
            }

            if (loopBreak) {
               break;
            }
         }

         if (pos != null) {
            Collections.sort((List)list, new DistanceComparator(pos));
         }

         if (flag) {
            Collections.reverse((List)list);
         }

         if (node > 0) {
            // subList returns a view backed by the sorted list, not a separate copy.
            list = ((List)list).subList(0, Math.min(node, ((List)list).size()));
         }

         return (List)list;
      }
   }

   /**
    * Null or empty maps pass. Each key names a stat; a key with the stringTable[23] ending,
    * shorter by four characters, needs a score at least the value, while others need at most the
    * value. {"kills": 5} needs 5 or fewer; a missing stat fails.
    */
   private boolean matchesPredicates(PlayerEntity entityPlayerMP, Map scores) {
      if (scores != null && scores.size() != 0) {
         Iterator iterator = scores.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            boolean suffixed = false;
            if (key.endsWith(stringTable[23]) && key.length() > 4) {
               suffixed = true;
               key = key.substring(0, key.length() - 4);
            }

            Node scoreobjective1 = entityPlayerMP.getServerStats().getStat(key);
            if (scoreobjective1 == null) {
               return false;
            }

            int score = entityPlayerMP.getServerStats().getScore(entityPlayerMP.getName(), scoreobjective1).getCode();
            if (score < ((Integer)entry.getValue()).intValue() && suffixed) {
               return false;
            }

            if (score > ((Integer)entry.getValue()).intValue() && !suffixed) {
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   public void sendToNearby(double posX, double posY, double posZ, double radius, int dimension, Packet packetIn) {
      // A null exclusion means no player is skipped.
      this.sendToNearbyExcept((PlayerEntity)null, posX, posY, posZ, radius, dimension, packetIn);
   }

   public void sendToNearbyExcept(PlayerEntity except, double posX, double posY, double posZ, double radius, int dimension, Packet packetIn) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int i = 0; i < this.players.size(); ++i) {
         Entity3 entityplayermp = (Entity3)this.players.get(i);
         if (entityplayermp != except && entityplayermp.dimension == dimension) {
            double d0 = posX - entityplayermp.posX;
            double d1 = posY - entityplayermp.posY;
            double d2 = posZ - entityplayermp.posZ;
            // The radius test is strict and squared: with radius 16, a player exactly 16 blocks
            // away gets nothing.
            if (d0 * d0 + d1 * d1 + d2 * d2 < radius * radius) {
               entityplayermp.connection.send(packetIn);
            }
         }

         if (loopBreak) {
            break;
         }
      }

   }

   /**
    * Saves every online player through savePlayerFile.
    */
   public void tickAll() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int i = 0; i < this.players.size(); ++i) {
         this.savePlayerFile((Entity3)this.players.get(i));
         if (loopBreak) {
            break;
         }
      }

   }

   public void addOp(String player) {
      this.opNames.add(player.toLowerCase());
   }

   public void removeOp(String player) {
      this.opNames.remove(player.toLowerCase());
   }

   /**
    * Returns the live set, so changes through it take effect in the whitelist checks at once.
    */
   public Set getOps() {
      return this.opNames;
   }

   public Set getWhitelist() {
      return this.whitelistedNames;
   }

   public void update() {
   }

   public void sendWorldInfo(Entity3 playerMP, World4 worldIn) {
      // Sends the time and one game-rule flag, then, only while raining, a type 1 state packet
      // followed by rain strength as type 7 and thunder strength as type 8.
      playerMP.connection.send(new TimeUpdatePacket(worldIn.getWorldTime(), worldIn.getDayTime(), worldIn.getGameRules().getBoolean(stringTable[14])));
      if (worldIn.isRaining()) {
         playerMP.connection.send(new GameStatePacket(1, 0.0F));
         playerMP.connection.send(new GameStatePacket(7, worldIn.getRainStrength(1.0F)));
         playerMP.connection.send(new GameStatePacket(8, worldIn.getThunderStrength(1.0F)));
      }

   }

   /**
    * Resynchronises the open container, abilities and main inventory with the client.
    */
   public void refreshPlayer(Entity3 player) {
      player.setActiveContainer(player.activeController);
      player.sendCapabilities();
      player.connection.send(new InventoryContentsPacket(player.inventory.mainInventory));
   }

   public int getCurrentPlayerCount() {
      return this.players.size();
   }

   public int getMaxPlayers() {
      return this.maxPlayers;
   }

   public String[] getWorldOptions() {
      // Names come from world 0's player data store.
      return this.server.worlds[0].getSaveHandler().getEntityTracker().getAvailablePlayerNames();
   }

   public void setWhitelistEnabled(boolean whitelistEnabledIn) {
      this.whitelistEnabled = whitelistEnabledIn;
   }

   public List getPlayersOnTeam(String teamName) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      ArrayList arraylist = new ArrayList();

      for(Entity3 entityplayermp : (List<Entity3>)this.players) {
         // Team names are compared exactly, with case.
         if (entityplayermp.getTeamName().equals(teamName)) {
            arraylist.add(entityplayermp);
         }

         if (loopBreak) {
            break;
         }
      }

      return arraylist;
   }

   public int getViewDistance() {
      return this.viewDistance;
   }

   public GameServer getServer() {
      return this.server;
   }

   public NBTTagCompound getSpawnOverride() {
      return null;
   }

   public void setGameType(Holder gameModeIn) {
      this.gameType = gameModeIn;
   }

   /**
    * With a previous player, its mode is copied and the world default fills only an unset mode;
    * without one, the server override (if set) is applied before the world default.
    */
   private void copyPlayerState(Entity3 playerMP, Entity3 oldPlayerMP, World3 worldIn) {
      if (oldPlayerMP != null) {
         playerMP.interactionManager.setGameType(oldPlayerMP.interactionManager.getGameType());
         if (!LivingEntity2.loopBreakFlag) {
            playerMP.interactionManager.setGameTypeIfUnset(worldIn.getWorldInfo().getGameMode());
            return;
         }
      }

      if (this.gameType != null) {
         playerMP.interactionManager.setGameType(this.gameType);
      }

      playerMP.interactionManager.setGameTypeIfUnset(worldIn.getWorldInfo().getGameMode());
   }

   public void setBypassWhitelist(boolean bypassWhitelistEnabled) {
      this.bypassWhitelist = bypassWhitelistEnabled;
   }

   public void sendSaveNotice() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for(int i = 0; i < this.players.size(); ++i) {
         ((Entity3)this.players.get(i)).connection.disconnect(stringTable[22]);
         if (loopBreak) {
            break;
         }
      }

   }

   public void broadcastMessageWithFlag(CaptureResult message, boolean flag) {
      // The message goes to the server's own output first, then to every player as an ItemPacket
      // carrying the flag.
      this.server.sendMessage(message);
      this.broadcastPacket(new ItemPacket(message, flag));
   }

   public void broadcastMessage(CaptureResult message) {
      this.broadcastMessageWithFlag(message, true);
   }

   /**
    * Loads the stats file lazily from the world 0 save directory and caches it under the exact
    * username, which is case-sensitive; removePlayer drops it by getName.
    */
   public PlayerDataFile getOrCreatePlayerData(String username) {
      PlayerDataFile playerdatafile = (PlayerDataFile)this.playerDataFiles.get(username);
      if (playerdatafile == null) {
         playerdatafile = new PlayerDataFile(this.server, new File(this.server.getWorld(0).getSaveHandler().getSaveDirectory(), stringTable[10] + username + stringTable[11]));
         playerdatafile.load();
         this.playerDataFiles.put(username, playerdatafile);
      }

      return playerdatafile;
   }
}
