/*
 * Base class for a game server that owns three worlds, a player list, a command manager, a network
 * manager and a usage-stats reporter, and drives them all from a fixed-rate loop. run() calls the
 * subclass's setupServer, then turns elapsed wall-clock time into 50 ms ticks. Each tick() calls
 * tickWorlds, refreshes the status response every five seconds, saves every 900 ticks and records
 * durations in 100-slot ring buffers. initialize needs the player list to be set first, because it
 * hands the world array to it, and it builds world 0 before the other two, which take it as an
 * argument. Shutdown goes through stopServer, which saves players and worlds unless shutdownWorlds
 * has already set the stopping flag.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Acts as a command sender itself, with hasPermission granting every level, so commands issued by
 * the server run unrestricted.
 */
public abstract class GameServer implements CommandSender, Runnable, SnooperStatsProvider {
   static final Logger LOGGER = LogManager.getLogger();
   /**
    * Set by every constructor call, so getServer returns the most recently constructed server.
    */
   private static GameServer instance;
   private final Storage worldStorage;
   private final Snooper snooper;
   private final File workDir;
   /**
    * Raw list of Tickable objects, each ticked in list order at the end of every tickWorlds pass.
    */
   private final List tickables;
   private final CommandManager commandHandler;
   public final Profiler profiler;
   private final NettyServerManager scheduler;
   private final ProfileData statusResponse;
   private final Random random;
   private int activeWorldIndex;
   public World4[] worlds;
   PlayerList playerList;
   private boolean running;
   private boolean stopped;
   /**
    * Incremented at the start of each tick; its remainders schedule time broadcasts (20),
    * autosaves (900) and memory stats (6000), and select the slot in the 100-slot timing buffers.
    */
   private int tickCounter;
   protected final Proxy proxy;
   public String progressMessage;
   public int progress;
   private boolean allowCommands;
   private boolean pvpEnabled;
   private boolean spawnAnimals;
   private boolean spawnMonsters;
   private boolean generateStructures;
   private String levelName;
   private int viewDistance;
   private int tickOffset;
   /**
    * Ring of the last 100 tick durations in nanoseconds, written at slot tickCounter % 100; the
    * snooper reports their average in milliseconds.
    */
   public final long[] tickTimes;
   /**
    * One 100-slot ring per world with the same indexing; it is allocated in initialize, sized from
    * the worlds array.
    */
   public long[][] worldTickTimes;
   private KeyPair keyPair;
   private String sessionId;
   private String authToken;
   private String secretKey;
   private boolean singlePlayerOpen;
   private boolean onlineMode;
   /**
    * Set only by shutdownWorlds; once true, saveWorlds and stopServer return at once without
    * saving.
    */
   private boolean stopping;
   private String motd;
   private boolean lagging;
   /**
    * Loop time of the last overload warning; later warnings need at least 15000 ms since this
    * value.
    */
   private long lastLagWarning;
   private String currentTask;
   /**
    * Set by markDirty; the next tick clears it and enables and resets the profiler.
    */
   private boolean dirty;
   private boolean gameRunning;
   private final MinecraftSessionService sessionService;
   /**
    * nanoTime of the last status refresh; resetProfileTimer sets it back to zero.
    */
   private long lastProfileUpdate;
   private static final String decodedText2;
   /**
    * Message table built once in the static block; code refers to entries by index, so each
    * index's meaning is fixed by its position in the literal array.
    */
   private static final String[] encodedStrings;

   static {
      decodedText2 = decode("");
      // Inserting or removing an entry here shifts every later index used throughout the class.
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", ""
      };
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; ++index) {
         // Each decoded entry keeps the position of its source entry.
         decoded[index] = decode(encoded[index]);
      }
      encodedStrings = decoded;
   }

   // XOR each character with a key that repeats every five characters
   private static String decode(String encoded) {
      // Works on a character array copy; the key for position i is chosen by i % 5, so the same
      // character decodes differently at different positions, and applying the same XOR again
      // restores the input.
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; ++index) {
         int key;
         switch (index % 5) {
            case 0:
               key = 89;
               break;
            case 1:
               key = 115;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 24;
               break;
            default:
               key = 28;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      // Interned, so equal decoded strings share a single instance.
      return new String(chars).intern();
   }

   /**
    * Builds the subsystems but no worlds and no player list: worlds stays null until initialize,
    * and playerList until setPlayerManager.
    */
   public GameServer(File workDir, Proxy proxy) {
      this.snooper = new Snooper(encodedStrings[23], this, currentTimeMillis());
      this.tickables = new ArrayList();
      this.profiler = new Profiler();
      this.statusResponse = new ProfileData();
      this.random = new Random();
      this.activeWorldIndex = -1;
      this.running = true;
      this.tickOffset = 0;
      this.tickTimes = new long[100];
      this.motd = "";
      this.lastProfileUpdate = 0L;
      instance = this;
      this.proxy = proxy;
      this.workDir = workDir;
      this.scheduler = new NettyServerManager(this);
      this.commandHandler = new ServerCommandManager();
      this.worldStorage = new RegionWorldFormat(workDir);
      // Each server gets a fresh random UUID string as the authentication client token.
      YggdrasilAuthenticationService authenticationService = new YggdrasilAuthenticationService(proxy, UUID.randomUUID().toString());
      this.sessionService = authenticationService.createMinecraftSessionService();
   }

   /**
    * A false return makes run skip the loop and call onCrash with no report; a thrown exception
    * goes to the crash-report path instead.
    */
   protected abstract boolean setupServer() throws IOException;

   /**
    * When storage's contains check holds for the save name, logs, sets the current task and passes
    * the save to saveEntry with a ConversionProgress callback bound to this server.
    */
   protected void loadWorld(String saveName) {
      if (this.getLoginService().contains(saveName)) {
         LOGGER.info(encodedStrings[35]);
         this.setCurrentTask(encodedStrings[34]);
         this.getLoginService().saveEntry(saveName, new ConversionProgress(this));
      }
   }

   /**
    * Synchronized together with getCurrentTask, so a thread reading the task sees the latest value
    * written by the server thread.
    */
   protected synchronized void setCurrentTask(String task) {
      this.currentTask = task;
   }

   public synchronized String getCurrentTask() {
      return this.currentTask;
   }

   /**
    * Loads or creates the save, builds the three worlds with dimensions 0, -1 and 1, applies game
    * mode and difficulty, then preloads spawn chunks. The player list must already be set, and the
    * seed, generator type and options are used only when the save has no level data.
    */
   protected void initialize(String saveName, String worldName, long seed, Controller worldGeneratorType, String generatorOptions) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.loadWorld(saveName);
      this.setCurrentTask(encodedStrings[4]);
      this.worlds = new World4[3];
      this.worldTickTimes = new long[this.worlds.length][100];
      WorldStorage storage = this.worldStorage.openRecord(saveName, true);
      GameTimeData levelData = storage.getSaveHandler();
      LevelSettings settings;
      // No saved level data means a new save, so settings come from the arguments; otherwise the
      // saved settings win and the seed and generator arguments are ignored.
      if (levelData == null) {
         settings = new LevelSettings(seed, this.getWorldSettings(), this.isDedicatedServer(), this.isDemo(), worldGeneratorType);
         settings.setGeneratorOptions(generatorOptions);
         if (loopBreak) {
            settings = new LevelSettings(levelData);
         }
      } else {
         settings = new LevelSettings(levelData);
      }

      // With onlineMode set, the settings get a bonus chest before any world is built from them.
      if (this.onlineMode) {
         settings.enableBonusChest();
      }

      for (int index = 0; index < this.worlds.length; ++index) {
         // the first world has dimension 0, the others -1 and 1
         int dimension = 0;
         if (index == 1) {
            dimension = -1;
         }

         if (index == 2) {
            dimension = 1;
         }

         // World 0 is a DemoLevel when isReady is true and a World4 otherwise; worlds 1 and 2 are
         // ClonedEntity instances built around worlds[0], which is why index 0 must be filled
         // first.
         create: {
            if (index == 0) {
               if (this.isReady()) {
                  this.worlds[index] = new DemoLevel(this, storage, worldName, dimension, this.profiler);
                  if (!loopBreak) {
                     break create;
                  }
               }

               this.worlds[index] = new World4(this, storage, worldName, dimension, settings, this.profiler);
               if (!loopBreak) {
                  break create;
               }
            }

            this.worlds[index] = new ClonedEntity(this, storage, worldName, dimension, settings, this.worlds[0], this.profiler);
         }

         this.worlds[index].addListener(new ServerWorldListener(this, this.worlds[index]));
         // Without a session id, each world's game mode is overwritten with the value from
         // getWorldSettings.
         if (!this.hasSessionId()) {
            this.worlds[index].getWorldInfo().setGameMode(this.getWorldSettings());
         }

         // Called on every pass; only after the last pass does the player list see all three slots
         // filled.
         this.playerList.setPlayerDataStore(this.worlds);
         if (loopBreak) {
            break;
         }
      }

      // Re-applies the current difficulty to all worlds and loads spawn chunks before the server
      // starts ticking.
      this.setGameType(this.getGameType());
      this.preloadChunks();
   }

   /**
    * Loads a 25 by 25 grid of chunks around world 0's spawn, from -192 to 192 blocks in steps of
    * 16, so 625 chunks in all, hence the divisor. After 313 chunks the progress is 313 * 100 / 625
    * = 50. The loops stop early once running is cleared.
    */
   protected void preloadChunks() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int loadedCount = 0;
      this.setCurrentTask(encodedStrings[38]);
      int dimension = 0;
      LOGGER.info(encodedStrings[37] + dimension);
      World4 world = this.worlds[dimension];
      BlockPos3 spawn = world.getSpawnPoint();
      long lastReport = currentTimeMillis();

      for (int offsetX = -192; offsetX <= 192 && this.running(); offsetX += 16) {
         for (int offsetZ = -192; offsetZ <= 192 && this.running(); offsetZ += 16) {
            long now = currentTimeMillis();
            // Progress is reported at most once per second, however fast chunks load.
            if (now - lastReport > 1000L) {
               this.setProgress(encodedStrings[36], loadedCount * 100 / 625);
               lastReport = now;
            }

            ++loadedCount;
            // Shifting block coordinates right by 4 gives chunk coordinates, rounding toward
            // negative infinity; spawn x 100 with offset -192 gives -92 >> 4 = -6.
            world.chunkProvider.provideChunk(spawn.x + offsetX >> 4, spawn.z + offsetZ >> 4);
            if (loopBreak) {
               break;
            }
         }

         if (loopBreak) {
            break;
         }
      }

      this.clearProgress();
   }

   public abstract boolean isDedicatedServer();

   public abstract Holder getWorldSettings();

   public abstract Difficulty getGameType();

   public abstract boolean isDemo();

   public abstract int getDifficulty();

   /**
    * Logs the message, a separator from the table, and the percentage.
    */
   protected void setProgress(String message, int percent) {
      this.progressMessage = message;
      this.progress = percent;
      LOGGER.info(message + encodedStrings[16] + percent + "");
   }

   protected void clearProgress() {
      this.progressMessage = null;
      this.progress = 0;
   }

   /**
    * Saves each non-null world in turn; a SaveException is logged as a warning and the remaining
    * worlds are still saved. Autosave passes true to suppress the per-world log line, and shutdown
    * passes false.
    */
   protected void saveWorlds(boolean silent) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if (this.stopping) {
         return;
      }

      World4[] worlds = this.worlds;
      int count = worlds.length;

      for (int index = 0; index < count; ++index) {
         World4 world = worlds[index];
         if (world != null) {
            if (!silent) {
               LOGGER.info(encodedStrings[78] + world.getWorldInfo().getLevelName() + encodedStrings[77] + world.provider.getName());
            }

            try {
               world.saveAll(true, (TextWriter) null);
            } catch (SaveException exception) {
               LOGGER.warn(exception.getMessage());
            }
         }

         if (loopBreak) {
            break;
         }
      }
   }

   /**
    * Order matters: the network manager is closed first, then players are saved and sent a notice,
    * then worlds are saved and flushed, and finally the snooper is stopped if it is running.
    */
   public void stopServer() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if (this.stopping) {
         return;
      }

      LOGGER.info(encodedStrings[1]);
      if (this.getThreadPool() != null) {
         this.getThreadPool().closeAll();
      }

      if (this.playerList != null) {
         LOGGER.info(encodedStrings[0]);
         this.playerList.tickAll();
         this.playerList.sendSaveNotice();
      }

      LOGGER.info(encodedStrings[2]);
      this.saveWorlds(false);

      for (int index = 0; index < this.worlds.length; ++index) {
         this.worlds[index].flush();
         if (loopBreak) {
            break;
         }
      }

      if (this.snooper.isRunning()) {
         this.snooper.stop();
      }
   }

   public boolean running() {
      return this.running;
   }

   /**
    * The run loop ends after its current pass, and preloadChunks stops at its next chunk.
    */
   public void requestStop() {
      this.running = false;
   }

   @Override
   public void run() {
      try {
         boolean loopBreak = LivingEntity2.loopBreakFlag;

         try {
            try {
               if (this.setupServer()) {
                  // pending holds milliseconds not yet converted into ticks; it carries over from
                  // pass to pass.
                  long lastTime = currentTimeMillis();
                  long pending = 0L;
                  this.statusResponse.setDescription(new LabelledNode(this.levelName));
                  this.statusResponse.setVersion(new VersionInfo(encodedStrings[3], 4));
                  this.writeFavicon(this.statusResponse);

                  while (this.running) {
                     long now = currentTimeMillis();
                     long elapsed = now - lastTime;
                     // After a stall longer than 2000 ms, and at most once every 15 s, the loop
                     // logs the lag and caps the catch-up: a 5000 ms stall then yields 39 ticks
                     // with 50 ms left over. Within 15 s of the last warning there is no cap, and
                     // the full 5000 ms gives 99 ticks.
                     if (elapsed > 2000L && lastTime - this.lastLagWarning >= 15000L) {
                        LOGGER.warn(encodedStrings[8], new Object[]{Long.valueOf(elapsed), Long.valueOf(elapsed / 50L)});
                        elapsed = 2000L;
                        this.lastLagWarning = lastTime;
                     }

                     // A clock that moved backwards is treated as no time passing, so pending
                     // never shrinks.
                     if (elapsed < 0L) {
                        LOGGER.warn(encodedStrings[7]);
                        elapsed = 0L;
                     }

                     pending += elapsed;
                     lastTime = now;
                     ticking: {
                        // While world 0 reports that its players are asleep, the loop runs one
                        // tick per pass and drops the backlog.
                        if (this.worlds[0].arePlayersAsleep()) {
                           this.tick();
                           pending = 0L;
                           if (!loopBreak) {
                              break ticking;
                           }
                        }

                        // The strict comparison leaves up to 50 ms pending; 120 ms gives two ticks
                        // with 20 ms carried over.
                        while (pending > 50L) {
                           pending -= 50L;
                           this.tick();
                           if (loopBreak) {
                              break;
                           }
                        }
                     }

                     Thread.sleep(1L);
                     this.lagging = true;
                     if (loopBreak) {
                        break;
                     }
                  }

                  if (loopBreak) {
                     this.onCrash((CrashReport) null);
                  }
               } else {
                  this.onCrash((CrashReport) null);
               }
            } catch (Throwable throwable) {
               LOGGER.error(encodedStrings[14], throwable);
               CrashReport report;
               if (throwable instanceof ReportedException) {
                  report = this.addCrashSections(((ReportedException) throwable).getReport());
               } else {
                  report = this.addCrashSections(new CrashReport(encodedStrings[15], throwable));
               }

               // The file name combines fixed table entries with the current time formatted by the
               // pattern at index 6.
               File reportFile = new File(new File(this.getDataDirectory(), encodedStrings[13]), encodedStrings[12] + (new SimpleDateFormat(encodedStrings[6])).format(new Date()) + encodedStrings[11]);

               if (report.save(reportFile)) {
                  LOGGER.error(encodedStrings[9] + reportFile.getAbsolutePath());
                  if (loopBreak) {
                     LOGGER.error(encodedStrings[10]);
                  }
               } else {
                  LOGGER.error(encodedStrings[10]);
               }

               this.onCrash(report);
            }
         } catch (Throwable throwable) {
            try {
               this.stopServer();
               this.stopped = true;
            } catch (Throwable shutdownError) {
               LOGGER.error(encodedStrings[5], shutdownError);
            } finally {
               this.cleanup();
            }

            throw throwable;
         }

         // stopped is set only when stopServer returns normally, while cleanup runs on every path.
         try {
            this.stopServer();
            this.stopped = true;
         } catch (Throwable shutdownError) {
            LOGGER.error(encodedStrings[5], shutdownError);
         } finally {
            this.cleanup();
         }

      } catch (Throwable throwable) {
         // rethrow lets a checked Throwable leave run, which declares none; the generic cast is
         // unchecked, so the original object is thrown unchanged.
         throw rethrow(throwable);
      }
   }

   /**
    * Reads the icon file named at index 21 from the data directory when it exists, requires it to
    * be 64 by 64, and stores it base64-encoded behind the prefix at index 22. A wrong size makes
    * validState throw IllegalStateException, which is caught and logged, leaving the favicon
    * unset.
    */
   private void writeFavicon(ProfileData response) {
      File iconFile = this.getFile(encodedStrings[21]);
      if (iconFile.isFile()) {
         ByteBuf buffer = Unpooled.buffer();

         try {
            BufferedImage image = ImageIO.read(iconFile);
            boolean widthValid = image.getWidth() == 64;
            Validate.validState(widthValid, encodedStrings[19], new Object[0]);
            boolean heightValid = image.getHeight() == 64;
            Validate.validState(heightValid, encodedStrings[18], new Object[0]);
            ImageIO.write(image, encodedStrings[20], new ByteBufOutputStream(buffer));
            ByteBuf encoded = Base64.encode(buffer);
            response.setFavicon(encodedStrings[22] + encoded.toString(Charsets.UTF_8));
         } catch (Exception exception) {
            LOGGER.error(encodedStrings[17], exception);
         }
      }

   }

   /**
    * Overridable; getFile, the favicon and crash report paths all resolve against this directory.
    */
   protected File getDataDirectory() {
      return new File("");
   }

   /**
    * Hook that run calls with null when setup returns false, or with the saved report after an
    * error.
    */
   protected void onCrash(CrashReport report) {
   }

   /**
    * Hook that run calls after every shutdown attempt, whether or not stopServer succeeded.
    */
   protected void cleanup() {
   }

   /**
    * One server tick of 50 ms. It runs the worlds, refreshes the status every five seconds,
    * autosaves every 900 ticks, records the tick time and manages the snooper, all inside a
    * profiler section.
    */
   public void tick() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      long startTime = System.nanoTime();

      // The shared bounding-box pool is emptied at the start of each tick.
      AxisAlignedBB.getPool().clear();
      ++this.tickCounter;
      if (this.dirty) {
         this.dirty = false;
         this.profiler.enabled = true;
         this.profiler.reset();
      }

      this.profiler.enter(encodedStrings[30]);
      this.tickWorlds();
      // 5000000000 ns is five seconds. The player sample holds at most 12 profiles taken as a run
      // of players starting at a random offset; with 30 players the offset lies between 0 and 18,
      // and with 5 players it is 0 and all five are taken.
      if (startTime - this.lastProfileUpdate >= 5000000000L) {
         this.lastProfileUpdate = startTime;
         this.statusResponse.setPlayerCount(new PlayerCountInfo(this.getCurrentPlayers(), this.getMaxPlayers()));
         GameProfile[] profiles = new GameProfile[Math.min(this.getCurrentPlayers(), 12)];
         int offset = MathHelper.randomInt(this.random, 0, this.getCurrentPlayers() - profiles.length);

         for (int index = 0; index < profiles.length; ++index) {
            profiles[index] = ((Entity3) this.playerList.players.get(offset + index)).getGameProfile();
            if (loopBreak) {
               break;
            }
         }

         // Arrays.asList is backed by the array, so shuffling the list reorders profiles itself
         // before it is stored.
         Collections.shuffle(Arrays.asList(profiles));
         this.statusResponse.getPlayerCount().setSample(profiles);
      }

      // At 50 ms per tick, 900 ticks is an autosave about every 45 seconds; players are saved
      // before worlds, and silently.
      if (this.tickCounter % 900 == 0) {
         this.profiler.enter(encodedStrings[32]);
         this.playerList.tickAll();
         this.saveWorlds(true);
         this.profiler.exit();
      }

      this.profiler.enter(encodedStrings[33]);
      // Measured before the snooper section, so the recorded time excludes snooper work.
      this.tickTimes[this.tickCounter % 100] = System.nanoTime() - startTime;
      this.profiler.exit();
      this.profiler.enter(encodedStrings[31]);
      // The snooper starts only once more than 100 ticks have passed, and takes memory stats every
      // 6000 ticks.
      if (!this.snooper.isRunning() && this.tickCounter > 100) {
         this.snooper.start();
      }

      if (this.tickCounter % 6000 == 0) {
         this.snooper.addMemoryStats();
      }

      // The two exits close the snooper section and the outer section entered at the start of the
      // tick.
      this.profiler.exit();
      this.profiler.exit();
   }

   /**
    * World 0 is always ticked; the others only while shouldTickWorld returns true. Each ticked
    * world clears its vector pool, sends a time packet to its dimension every 20 ticks, ticks
    * itself, updates entities and updates its entity tracker. Then queued network work, the player
    * list's round-robin tick and the tickables run once.
    */
   public void tickWorlds() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.profiler.enter(encodedStrings[71]);

      for (int index = 0; index < this.worlds.length; ++index) {
         long startTime = System.nanoTime();

         if (index == 0 || this.shouldTickWorld()) {
            World4 world = this.worlds[index];
            this.profiler.enter(world.getWorldInfo().getLevelName());
            this.profiler.enter(encodedStrings[74]);
            world.getVecPool().clear();
            this.profiler.exit();
            if (this.tickCounter % 20 == 0) {
               this.profiler.enter(encodedStrings[66]);
               // The packet carries total world time, day time and a boolean game rule, and goes
               // only to players in this world's dimension.
               this.playerList.broadcastPacketToDimension(new UuidValue(world.getTotalWorldTime(), world.getDayTime(), world.getGameRules().getBoolean(encodedStrings[67])), world.provider.dimensionId);
               this.profiler.exit();
            }

            this.profiler.enter(encodedStrings[73]);

            try {
               world.tick();
            } catch (Throwable throwable) {
               // Errors from world.tick and updateEntities are wrapped with this world's details,
               // so run writes a report that names the failing world.
               CrashReport report = CrashReport.create(throwable, encodedStrings[76]);
               world.addWorldInfoToCrashReport(report);
               throw new ReportedException(report);
            }

            try {
               world.updateEntities();
            } catch (Throwable throwable) {
               CrashReport report = CrashReport.create(throwable, encodedStrings[68]);
               world.addWorldInfoToCrashReport(report);
               throw new ReportedException(report);
            }

            this.profiler.exit();
            this.profiler.enter(encodedStrings[75]);
            world.getEntityTracker().update();
            this.profiler.exit();
            this.profiler.exit();
         }

         // Written for skipped worlds too, so their slots hold only the loop overhead.
         this.worldTickTimes[index][this.tickCounter % 100] = System.nanoTime() - startTime;
         if (loopBreak) {
            break;
         }
      }

      this.profiler.switchSection(encodedStrings[72]);
      this.getThreadPool().runPending();
      this.profiler.switchSection(encodedStrings[70]);
      this.playerList.tickPlayerRoundRobin();
      this.profiler.switchSection(encodedStrings[69]);

      for (int index = 0; index < this.tickables.size(); ++index) {
         ((Tickable) this.tickables.get(index)).tick();
         if (loopBreak) {
            break;
         }
      }

      this.profiler.exit();
   }

   /**
    * Overriding this to return false stops ticking worlds 1 and 2 while world 0 keeps running.
    */
   public boolean shouldTickWorld() {
      return true;
   }

   /**
    * Starts a ServerThread built around this server under the name at index 60.
    */
   public void startServerThread() {
      (new ServerThread(this, encodedStrings[60])).start();
   }

   public File getFile(String name) {
      return new File(this.getDataDirectory(), name);
   }

   public void logWarning(String message) {
      LOGGER.warn(message);
   }

   /**
    * Maps dimension -1 to slot 1 and dimension 1 to slot 2; any other value, such as 7, falls back
    * to world 0.
    */
   public World4 getWorld(int dimension) {
      if (dimension == -1) {
         return this.worlds[1];
      }

      if (dimension == 1) {
         return this.worlds[2];
      }

      return this.worlds[0];
   }

   public String getWorldName() {
      return encodedStrings[3];
   }

   public int getMaxPlayers() {
      return this.playerList.getMaxPlayers();
   }

   public int getCurrentPlayers() {
      return this.playerList.getCurrentPlayerCount();
   }

   public String[] getPlayerNames() {
      return this.playerList.getPlayerNameArray();
   }

   public String getModName() {
      return encodedStrings[65];
   }

   /**
    * Each section is added only when its source exists, so a report can be built during setup
    * before worlds or the player list are created.
    */
   public CrashReport addCrashSections(CrashReport report) {
      report.getDetails().addDetail(encodedStrings[62], new ServerCrashDetails(this));
      if (this.worlds != null && this.worlds.length > 0 && this.worlds[0] != null) {
         report.getDetails().addDetail(encodedStrings[63], new WorldCrashDetails(this));
      }

      if (this.playerList != null) {
         report.getDetails().addDetail(encodedStrings[61], new ReportTask(this));
      }

      return report;
   }

   /**
    * Strips the first character and asks the command manager for completions. When the text has no
    * space yet, each match gets the prefix literal added back; otherwise matches are added
    * unchanged.
    */
   public List tabComplete(CommandSender caller, String partial) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      ArrayList completions = new ArrayList();
      if (partial.startsWith("")) {
         String command = partial.substring(1);
         boolean noArguments = !command.contains(" ");
         List matches = this.commandHandler.getTabCompletions(caller, command);
         if (matches != null) {
            Iterator iterator = matches.iterator();

            while (iterator.hasNext()) {
               String match = (String) iterator.next();
               if (noArguments) {
                  completions.add("" + match);
                  if (!loopBreak) {
                     continue;
                  }
               }

               completions.add(match);
               if (loopBreak) {
                  break;
               }
            }
         }

         return completions;
      } else {
         // A limit of -1 keeps trailing empty parts, so "tp " yields an empty last word and "tp
         // Al" yields "Al".
         String[] parts = partial.split(" ", -1);
         String lastPart = parts[parts.length - 1];
         String[] playerNames = this.playerList.getPlayerNameArray();
         int count = playerNames.length;

         for (int index = 0; index < count; ++index) {
            String playerName = playerNames[index];
            if (CommandBase.doesStringStartWith(lastPart, playerName)) {
               completions.add(playerName);
            }

            if (loopBreak) {
               break;
            }
         }

         return completions;
      }
   }

   public static GameServer getServer() {
      return instance;
   }

   @Override
   public String getDisplayName() {
      return encodedStrings[64];
   }

   @Override
   public void sendMessage(CaptureResult message) {
      LOGGER.info(message.getText());
   }

   @Override
   public boolean hasPermission(int level, String command) {
      return true;
   }

   public CommandManager getCommandHandler() {
      return this.commandHandler;
   }

   public KeyPair getKeyPair() {
      return this.keyPair;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public boolean hasSessionId() {
      return this.sessionId != null;
   }

   public String getAuthToken() {
      return this.authToken;
   }

   public void setAuthToken(String authToken) {
      this.authToken = authToken;
   }

   public void setSecretKey(String secretKey) {
      this.secretKey = secretKey;
   }

   public String getSecretKey() {
      return this.secretKey;
   }

   public void setKeyPair(KeyPair keyPair) {
      this.keyPair = keyPair;
   }

   /**
    * For each non-null world: hardcore worlds are forced to HARD with both spawn flags on.
    * Otherwise, with a session id, the given difficulty applies and the first spawn flag is on
    * unless the difficulty is PEACEFUL. Without a session id, the flags come from isOnlineAllowed
    * and pvpEnabled.
    */
   public void setGameType(Difficulty difficulty) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for (int index = 0; index < this.worlds.length; ++index) {
         World4 world = this.worlds[index];
         if (world != null) {
            apply: {
               if (world.getWorldInfo().isHardcore()) {
                  world.difficulty = Difficulty.HARD;
                  world.setSpawnFlags(true, true);
                  if (!loopBreak) {
                     break apply;
                  }
               }

               if (this.hasSessionId()) {
                  world.difficulty = difficulty;
                  boolean hostile = world.difficulty != Difficulty.PEACEFUL;
                  world.setSpawnFlags(hostile, true);
                  if (!loopBreak) {
                     break apply;
                  }
               }

               world.difficulty = difficulty;
               world.setSpawnFlags(this.isOnlineAllowed(), this.pvpEnabled);
            }
         }

         if (loopBreak) {
            break;
         }
      }

   }

   protected boolean isOnlineAllowed() {
      return true;
   }

   public boolean isReady() {
      return this.singlePlayerOpen;
   }

   public void setReady(boolean singlePlayerOpen) {
      this.singlePlayerOpen = singlePlayerOpen;
   }

   public void setOnlineMode(boolean onlineMode) {
      this.onlineMode = onlineMode;
   }

   public Storage getLoginService() {
      return this.worldStorage;
   }

   /**
    * Sets stopping first, so later saveWorlds and stopServer calls return without saving. It then
    * flushes storage and every world, removes the entry named by world 0's storage and requests a
    * stop; worlds[0] must exist.
    */
   public void shutdownWorlds() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.stopping = true;
      this.getLoginService().flush();

      for (int index = 0; index < this.worlds.length; ++index) {
         World4 world = this.worlds[index];
         if (world != null) {
            world.flush();
         }

         if (loopBreak) {
            break;
         }
      }

      this.getLoginService().remove(this.worlds[0].getStorage().getName());
      this.requestStop();
   }

   public String getMotd() {
      return this.motd;
   }

   /**
    * Reports server-wide stats, then per-world stats keyed by a running count of non-null worlds,
    * so keys stay contiguous: if slot 1 were null, world 2's stats would use number 1.
    */
   @Override
   public void addServerStatsToSnooper(Snooper snooper) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      snooper.addStat(encodedStrings[59], Boolean.valueOf(false));
      snooper.addStat(encodedStrings[41], Integer.valueOf(0));
      snooper.addStat(encodedStrings[48], Integer.valueOf(this.getMaxPlayers()));
      snooper.addStat(encodedStrings[51], Integer.valueOf(this.getCurrentPlayers()));
      snooper.addStat(encodedStrings[42], Integer.valueOf(this.playerList.getWorldOptions().length));
      snooper.addStat(encodedStrings[40], Boolean.valueOf(this.allowCommands));
      String key = encodedStrings[45];
      String value;
      if (this.isDemoMode()) {
         value = encodedStrings[43];
      } else {
         value = encodedStrings[55];
      }

      snooper.addStat(key, value);
      snooper.addStat(encodedStrings[53], Long.valueOf((currentTimeMillis() - snooper.getStartTime()) / 60L * 1000L));
      // Average tick time is converted from nanoseconds to milliseconds and truncated, so 25300000
      // ns is reported as 25.
      snooper.addStat(encodedStrings[54], Integer.valueOf((int) (MathHelper.average(this.tickTimes) * 1.0E-6D)));

      int worldCount = 0;

      for (int index = 0; index < this.worlds.length; ++index) {
         if (this.worlds[index] != null) {
            World4 world = this.worlds[index];
            GameTimeData levelInfo = world.getWorldInfo();
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[57], Integer.valueOf(world.provider.dimensionId));
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[58], levelInfo.getGameMode());
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[47], world.difficulty);
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[39], Boolean.valueOf(levelInfo.isHardcore()));
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[46], levelInfo.getTerrainType().getName());
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[56], Integer.valueOf(levelInfo.getTerrainType().getVersion()));
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[49], Integer.valueOf(this.viewDistance));
            snooper.addStat(encodedStrings[52] + worldCount + encodedStrings[50], Integer.valueOf(world.chunkProvider.getLoadedChunkCount()));
            ++worldCount;
         }

         if (loopBreak) {
            break;
         }
      }

      snooper.addStat(encodedStrings[44], Integer.valueOf(worldCount));
   }

   /**
    * Records whether a session id is set, the mod name, whether the graphics environment is
    * headless, and whether the snooper is supported.
    */
   @Override
   public void addServerTypeToSnooper(Snooper snooper) {
      snooper.addStat(encodedStrings[27], Boolean.valueOf(this.hasSessionId()));
      snooper.addStat(encodedStrings[25], this.getModName());
      String key = encodedStrings[24];
      String value;
      if (GraphicsEnvironment.isHeadless()) {
         value = encodedStrings[29];
      } else {
         value = encodedStrings[28];
      }

      snooper.addStat(key, value);
      snooper.addStat(encodedStrings[26], Boolean.valueOf(this.isSnooperSupported()));
   }

   @Override
   public boolean isSnooperEnabled() {
      return true;
   }

   public abstract boolean isSnooperSupported();

   public boolean allowsCommands() {
      return this.allowCommands;
   }

   public void setAllowCommands(boolean allowCommands) {
      this.allowCommands = allowCommands;
   }

   public boolean isPvpEnabled() {
      return this.pvpEnabled;
   }

   public void setPvpEnabled(boolean pvpEnabled) {
      this.pvpEnabled = pvpEnabled;
   }

   public boolean spawnsAnimals() {
      return this.spawnAnimals;
   }

   public void setSpawnAnimals(boolean spawnAnimals) {
      this.spawnAnimals = spawnAnimals;
   }

   public boolean spawnsMonsters() {
      return this.spawnMonsters;
   }

   public void setSpawnMonsters(boolean spawnMonsters) {
      this.spawnMonsters = spawnMonsters;
   }

   public boolean generatesStructures() {
      return this.generateStructures;
   }

   public void setGenerateStructures(boolean generateStructures) {
      this.generateStructures = generateStructures;
   }

   public abstract boolean isFlatWorld();

   public abstract String getResourcePackUrl();

   public String getLevelName() {
      return this.levelName;
   }

   public void setLevelName(String levelName) {
      this.levelName = levelName;
   }

   public int getViewDistance() {
      return this.viewDistance;
   }

   public void setViewDistance(int viewDistance) {
      this.viewDistance = viewDistance;
   }

   public PlayerList getPlayerManager() {
      return this.playerList;
   }

   public void setPlayerManager(PlayerList playerList) {
      this.playerList = playerList;
   }

   /**
    * Goes through the static instance rather than this, so it changes the worlds of the most
    * recently constructed server.
    */
   public void setWorldSettings(Holder worldSettings) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;

      for (int index = 0; index < this.worlds.length; ++index) {
         getServer().worlds[index].getWorldInfo().setGameMode(worldSettings);
         if (loopBreak) {
            break;
         }
      }

   }

   public NettyServerManager getThreadPool() {
      return this.scheduler;
   }

   public boolean isLagging() {
      return this.lagging;
   }

   public boolean isDemoMode() {
      return false;
   }

   public abstract String describeWorld(Holder worldSettings, boolean allowCheats);

   public int getTickCounter() {
      return this.tickCounter;
   }

   public void markDirty() {
      this.dirty = true;
   }

   public Snooper getSnooper() {
      return this.snooper;
   }

   /**
    * As a command sender the server reports a fixed origin position.
    */
   @Override
   public ChunkPosition getPosition() {
      return new ChunkPosition(0, 0, 0);
   }

   @Override
   public World3 getWorld() {
      return this.worlds[0];
   }

   public int getSpawnProtectionRadius() {
      return 16;
   }

   public boolean canPlace(World3 world, int x, int y, int z, PlayerEntity player) {
      return false;
   }

   public boolean isGameRunning() {
      return this.gameRunning;
   }

   public Proxy getProxy() {
      return this.proxy;
   }

   /**
    * Shared wall-clock source for the run loop, progress reports and snooper uptime.
    */
   public static long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   public int getTickOffset() {
      return this.tickOffset;
   }

   public void setTickOffset(int tickOffset) {
      this.tickOffset = tickOffset;
   }

   @Override
   public CaptureResult getMessage() {
      return new LabelledNode(this.getDisplayName());
   }

   public boolean isSupported() {
      return true;
   }

   public MinecraftSessionService getSessionService() {
      return this.sessionService;
   }

   public ProfileData getStatusResponse() {
      return this.statusResponse;
   }

   /**
    * Zeroes lastProfileUpdate; tick compares it against nanoTime to decide when to refresh the
    * status.
    */
   public void resetProfileTimer() {
      this.lastProfileUpdate = 0L;
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
