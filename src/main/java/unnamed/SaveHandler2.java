/*
 * Keeps one world's files under a folder named after the world: a session lock, a world info file
 * with a backup, per-player data and named data files. The constructor creates the folders and
 * writes its creation time as a session id, which initialize reads back to detect another handler
 * that has since written its own. World info is saved by writing a temporary file, moving the
 * current file to the backup name and then moving the temporary file into place. getSaveHandler
 * reads the current file and falls back to the backup, and player files use a similar
 * temp-then-rename write.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SaveHandler2 implements PlayerDataHandler, WorldStorage {

	private static final Logger LOGGER;

	private final File saveDir;
	private final File playerDataDir;
	private final File dataDir;
	/**
	 * Timestamp written to the lock file at construction; initialize throws if the file later
	 * holds a different value.
	 */
	private final long sessionId = Commands.currentTimeMillis();
	private final String worldName;

	/**
	 * file is the parent folder and name is both the subfolder and the world name; the player
	 * folder is created only on request, while the data folder is always created.
	 */
	public SaveHandler2(final File file, final String name, final boolean createPlayerDir) {
		this.saveDir = new File(file, name);
		this.saveDir.mkdirs();
		this.playerDataDir = new File(this.saveDir, strings[13]);
		this.dataDir = new File(this.saveDir, strings[12]);
		this.dataDir.mkdirs();
		this.worldName = name;

		if (createPlayerDir)
			this.playerDataDir.mkdirs();

		// Each new handler on the same folder overwrites the lock with its own id, so older
		// handlers then fail initialize.
		this.writeSessionLock();
	}

	private void writeSessionLock() {
		try {
			File file = new File(this.saveDir, strings[5]);
			DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file));
			try {
				outputStream.writeLong(this.sessionId);
			} finally {
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Failure to write the lock becomes an unchecked exception, which aborts construction.
			throw new RuntimeException(strings[6]);
		}

	}

	@Override
	public File getSaveDirectory() {
		return this.saveDir;
	}

	@Override
	public void initialize() throws SessionLockException {
		try {
			File file = new File(this.saveDir, strings[5]);
			DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
			try {
				// A mismatch means another handler has written its id since; read failures are
				// reported as the same checked exception type.
				if (inputStream.readLong() != this.sessionId) {
					throw new SessionLockException(strings[4]);
				}
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			throw new SessionLockException(strings[6]);
		}
	}

	@Override
	public ChunkStorage getWorldProvider(final WorldProvider provider) {
		// This handler offers no chunk storage, and every call throws.
		throw new RuntimeException(strings[9]);
	}

	@Override
	public GameTimeData getSaveHandler() {
		// The current file is tried first; if it is missing or fails to read, the error is printed
		// and the backup name is tried.
		File file1 = new File(this.saveDir, strings[0]);
		NBTTagCompound nBTTagCompound;

		if (file1.exists()) {
			try {
				nBTTagCompound = NbtIo.readCompressed(new FileInputStream(file1))
						.getCompoundTag(strings[1]);
				return new GameTimeData(nBTTagCompound);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		file1 = new File(this.saveDir, strings[2]);

		if (file1.exists()) {
			try {
				nBTTagCompound = NbtIo.readCompressed(new FileInputStream(file1))
						.getCompoundTag(strings[1]);
				return new GameTimeData(nBTTagCompound);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Null means neither file exists or both failed to read.
		return null;
	}

	@Override
	public void saveWorldData(final GameTimeData worldInfo, final NBTTagCompound nbtData) {
		// worldInfo is serialized with nbtData and wrapped under the same key that getSaveHandler
		// reads.
		NBTTagCompound nBTTagCompound = worldInfo.toNbt(nbtData);
		NBTTagCompound nBTTagCompound2 = new NBTTagCompound();
		nBTTagCompound2.setTag(strings[1], nBTTagCompound);

		try {
			File file3 = new File(this.saveDir, strings[3]);
			File file4 = new File(this.saveDir, strings[2]);
			File file5 = new File(this.saveDir, strings[0]);
			try {
				// The new data goes to the temporary name first, and the old backup is deleted to
				// free its name for the next rename.
				NbtIo.writeCompressed(nBTTagCompound2, new FileOutputStream(file3));

				if (file4.exists())
					file4.delete();
			} catch (Exception exception) {
				throw exception;
			}

			try {
				file5.renameTo(file4);

				// If the rename failed, the current file still exists and is deleted here so the
				// temporary file can take its name.
				if (file5.exists())
					file5.delete();
			} catch (Exception exception2) {
				throw exception2;
			}

			try {
				file3.renameTo(file5);

				if (file3.exists())
					file3.delete();
			} catch (Exception exception3) {
				throw exception3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void flushSaveData(final GameTimeData worldInfo) {
		// Same three-step swap as saveWorldData, but worldInfo is serialized without extra data.
		NBTTagCompound nBTTagCompound = worldInfo.toNbt();
		NBTTagCompound nBTTagCompound2 = new NBTTagCompound();
		nBTTagCompound2.setTag(strings[1], nBTTagCompound);

		try {
			File file2 = new File(this.saveDir, strings[3]);
			File file3 = new File(this.saveDir, strings[2]);
			File file4 = new File(this.saveDir, strings[0]);
			try {
				NbtIo.writeCompressed(nBTTagCompound2, new FileOutputStream(file2));

				if (file3.exists())
					file3.delete();
			} catch (Exception exception) {
				throw exception;
			}

			try {
				file4.renameTo(file3);

				if (file4.exists())
					file4.delete();
			} catch (Exception exception2) {
				throw exception2;
			}

			try {
				file2.renameTo(file4);

				if (file2.exists())
					file2.delete();
			} catch (Exception exception3) {
				throw exception3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void writePlayerData(final PlayerEntity player) {
		try {
			NBTTagCompound nBTTagCompound = new NBTTagCompound();
			player.saveToNbt(nBTTagCompound);
			// The temporary and final names are both built from the player's name plus a suffix
			// from the table.
			File file2 = new File(this.playerDataDir, player.getName() + strings[11]);
			File file3 = new File(this.playerDataDir, player.getName() + strings[8]);
			try {
				NbtIo.writeCompressed(nBTTagCompound, new FileOutputStream(file2));

				if (file3.exists())
					file3.delete();
			} catch (Exception ex) {
				throw ex;
			}

			// The old file was deleted just before, so the rename can take its name.
			file2.renameTo(file3);
		} catch (Exception e) {
			// Any failure only logs a warning with the player name.
			LOGGER.warn(strings[10] + player.getName());
		}

	}

	@Override
	public NBTTagCompound readPlayerData(final PlayerEntity player) {
		// Loads the file by name and, when one exists, applies it to the player before returning
		// it; null means there is no saved data.
		NBTTagCompound nBTTagCompound = this.getPlayerData(player.getName());

		try {
			if (nBTTagCompound != null)
				player.loadFromNbt(nBTTagCompound);

			return nBTTagCompound;
		} catch (final RuntimeException invoke) {
			throw invoke;
		}

	}

	public NBTTagCompound getPlayerData(final String name) {
		try {
			File file2 = new File(this.playerDataDir, name + strings[8]);

			// Missing files and read errors both give null, and read errors also log a warning.
			if (file2.exists())
				return NbtIo.readCompressed(new FileInputStream(file2));
		} catch (Exception e) {
			LOGGER.warn(strings[7] + name);
		}

		return null;
	}

	@Override
	public PlayerDataHandler getEntityTracker() {
		// The same object serves as its own player data handler.
		return this;
	}

	@Override
	public String[] getAvailablePlayerNames() {
		// list returns null if the folder is missing or unreadable, and an empty array is used
		// instead.
		String[] names = this.playerDataDir.list();
		if (names == null) names = new String[0];

		for (int i = 0; i < names.length; ++i) {
			try {
				// Matching names have their last 4 characters cut to leave the player name; other
				// file names are returned unchanged.
				if (names[i].endsWith(strings[8]))
					names[i] = names[i].substring(0, names[i].length() - 4);
			} catch (RuntimeException invoke) {
				throw invoke;
			}

			if (LivingEntity2.loopBreakFlag) break;
		}

		return names;
	}

	@Override
	public void saveAll() {
	}

	@Override
	public File getFileInSaveDirectory(String nameString) {
		// Named data files live in the data folder with the same suffix as player files.
		return new File(this.dataDir, nameString + strings[8]);
	}

	@Override
	public String getName() {
		return this.worldName;
	}

	
	private static String decodedKey;
	
	/**
	 * File names, suffixes, tag keys and messages used above; only the static block assigns it.
	 */
	private static final String[] strings;

	// decodes the string table with a repeating five-value XOR key
	static {
		// Steps run 13, then -1, then 0..12: the first result goes to decodedKey, the rest fill
		// indices 0..13 in order, and the logger is created only once the table is complete.
		String[] decoded = new String[14];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int step = 13;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char ch = work[at];
						int key;
						// Each character is combined with the key chosen by its position modulo 5.
						switch (pos % 5) {
						case 0:
							key = 6;
							break;
						case 1:
							key = 57;
							break;
						case 2:
							key = 51;
							break;
						case 3:
							key = 98;
							break;
						default:
							key = 83;
							break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (end != 0) {
							break;
						}
						work = buffer;
						at = end;
					}
					state = 1;
					continue;
				}
				if (end <= pos) {
					String value = new String(buffer).intern();
					switch (currentStep) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						step = 1;
						continue outer;
					case 1:
						target[index] = value;
						target = decoded;
						index = 3;
						encoded = "";
						step = 2;
						continue outer;
					case 2:
						target[index] = value;
						target = decoded;
						index = 4;
						encoded = "";
						step = 3;
						continue outer;
					case 3:
						target[index] = value;
						target = decoded;
						index = 5;
						encoded = "";
						step = 4;
						continue outer;
					case 4:
						target[index] = value;
						target = decoded;
						index = 6;
						encoded = "";
						step = 5;
						continue outer;
					case 5:
						target[index] = value;
						target = decoded;
						index = 7;
						encoded = "";
						step = 6;
						continue outer;
					case 6:
						target[index] = value;
						target = decoded;
						index = 8;
						encoded = "";
						step = 7;
						continue outer;
					case 7:
						target[index] = value;
						target = decoded;
						index = 9;
						encoded = "";
						step = 8;
						continue outer;
					case 8:
						target[index] = value;
						target = decoded;
						index = 10;
						encoded = "";
						step = 9;
						continue outer;
					case 9:
						target[index] = value;
						target = decoded;
						index = 11;
						encoded = "";
						step = 10;
						continue outer;
					case 10:
						target[index] = value;
						target = decoded;
						index = 12;
						encoded = "";
						step = 11;
						continue outer;
					case 11:
						target[index] = value;
						target = decoded;
						index = 13;
						encoded = "";
						step = 12;
						continue outer;
					case 12:
						target[index] = value;
						strings = decoded;
						LOGGER = LogManager.getLogger();
						break outer;
					case 13:
						decodedKey = value;
						encoded = "";
						step = -1;
						continue outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						step = 0;
						continue outer;
					}
				}
				state = 0;
			}
		}
	}
}
