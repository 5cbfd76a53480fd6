/*
 * Stores chunks as NBT trees in region files under a directory, with a write-behind queue in
 * between. save serializes a chunk with writeChunk, and putEntry queues the tree under its
 * coordinate and hands this object to Scheduler. writeNext later takes the oldest entry and writes
 * it to the region stream, and flush drains the queue. load first looks in that queue, so a chunk
 * saved but not yet written comes back in its newest form; only then does it read the region file
 * and pass the tree through readChunk and parseChunk. The entries list and pendingKeys set are
 * shared by these paths and are touched only while holding lock.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegionChunkStorage implements ChunkStorage, Tickable {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Queued CacheEntry objects in the order they were first queued. writeNext takes from index 0,
     * and re-saving a queued coordinate replaces its entry in place, so the entry keeps its
     * position.
     */
    private List entries = new ArrayList();
    /**
     * Coordinates that currently have an entry in entries, so load and putEntry can skip the
     * linear scan when a chunk is not queued. writeNext removes a key together with its entry.
     */
    private Set pendingKeys = new HashSet();
    /**
     * Guards entries and pendingKeys together so the list and the set stay consistent with each
     * other.
     */
    private Object lock = new Object();
    private final File directory;

    public RegionChunkStorage(File directory) {
        this.directory = directory;
    }

    @Override
    public Chunk2 load(World3 world, int x, int z) throws IOException {
        NBTTagCompound tag = null;
        ChunkCoord coord = new ChunkCoord(x, z);
        synchronized (lock) {
            // The set check avoids scanning the list when the chunk is not queued. A queued tag is
            // used instead of the file because it is newer than anything already written.
            if (this.pendingKeys.contains(coord)) {
                for (int index = 0; index < this.entries.size(); ++index) {
                    if (((CacheEntry) this.entries.get(index)).coord.equals(coord)) {
                        tag = ((CacheEntry) this.entries.get(index)).tag;
                        break;
                    }
                }
            }
        }
        if (tag == null) {
            // A null stream means the region file holds no data for this coordinate, so load
            // returns null instead of a chunk.
            DataInputStream input = RegionFileUtil.getChunkInputStream(this.directory, x, z);
            if (input == null) {
                return null;
            }
            tag = NbtIo.readTag((DataInput) input);
            input.close();
        }
        return this.readChunk(world, x, z, tag);
    }

    protected Chunk2 readChunk(World3 world, int x, int z, NBTTagCompound tag) {
        // The root must hold a compound (NBT type 10) under the level key, and that compound must
        // hold a list (type 9) of sections. Otherwise the error is logged and null is returned,
        // just as for a missing chunk.
        if (!tag.hasKey(strings[17], 10)) {
            LOGGER.error(strings[22] + x + "" + z + strings[19]);
            return null;
        }
        if (!tag.getCompoundTag(strings[17]).hasKey(strings[6], 9)) {
            LOGGER.error(strings[22] + x + "" + z + strings[20]);
            return null;
        }
        Chunk2 chunk = this.parseChunk(world, tag.getCompoundTag(strings[17]));
        // When the stored position differs from the requested one, the mismatch is logged, the
        // requested x and z are written into tag and the level compound is parsed again.
        if(!chunk.isAtLocation(x, z)) {
            LOGGER.error(strings[22] + x + "" + z + strings[21] + x + strings[23] + z + strings[24] + chunk.xPosition + strings[23] + chunk.zPosition + "");
            tag.set(strings[9], x);
            tag.set(strings[11], z);
            chunk = this.parseChunk(world, tag.getCompoundTag(strings[17]));
        }
        return chunk;
    }

    @Override
    public void save(World3 world, Chunk2 chunk) throws SessionLockException, IOException {
        // The session lock is checked outside the try block, so SessionLockException reaches the
        // caller. Any failure while building or queueing the tree is only printed.
        world.checkSessionLock();
        try {
            NBTTagCompound root = new NBTTagCompound();
            NBTTagCompound level = new NBTTagCompound();
            root.set(strings[17], level);
            this.writeChunk(chunk, world, level);
            // The tree is only queued here; the disk write happens later in writeNext.
            this.putEntry(chunk.getChunkCoord(), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the queued tree for a coordinate that is already pending, keeping its place in the
     * queue. Otherwise it appends a new entry, records the key and queues this storage with
     * Scheduler, so each newly pending chunk adds one scheduling call.
     */
    protected void putEntry(ChunkCoord coord, NBTTagCompound tag) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        synchronized (lock) {
            if (this.pendingKeys.contains(coord)) {
                for (int index = 0; index < this.entries.size(); ++index) {
                    if (((CacheEntry) this.entries.get(index)).coord.equals(coord)) {
                        this.entries.set(index, new CacheEntry(coord, tag));
                        return;
                    }
                    if(loopBreakFlag) {
                        break;
                    }
                }
            }
            this.entries.add(new CacheEntry(coord, tag));
            this.pendingKeys.add(coord);
            Scheduler.INSTANCE.queue(this);
        }
    }

    /**
     * Writes one queued chunk per call. The entry is removed under the lock but written outside
     * it, so saves and loads are not held up by disk I/O. Returns false only when the queue is
     * empty, so a failed write still counts as progress and is dropped after its stack trace is
     * printed.
     */
    @Override
    public boolean writeNext() {
        Object pending = null;
        synchronized (lock) {
            if (this.entries.isEmpty()) {
                return false;
            }
            pending = this.entries.remove(0);
            this.pendingKeys.remove(((CacheEntry) pending).coord);
        }
        if (pending != null) {
            try {
                this.writeEntry((CacheEntry) pending);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void writeEntry(CacheEntry entry) throws IOException {
        DataOutputStream output = RegionFileUtil.getChunkOutputStream(this.directory, entry.coord.x, entry.coord.z);
        NbtIo.writeTag(entry.tag, (DataOutput) output);
        output.close();
    }

    @Override
    public void onSave(World3 world, Chunk2 chunk) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void flush() {
        while (this.writeNext());
    }

    //string table
    private static final String label;
    /**
     * Filled once in the static initializer with 25 decoded keys, which serve as NBT tag names and
     * log message parts throughout the class.
     */
    private static final String[] strings;
    static {
        label = decode("");
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] table = new String[25];
        for (int index = 0; index < table.length; ++index) {
            table[index] = decode(encoded[index]);
        }
        strings = table;
    }

    // Each character is XORed with a key that repeats every five positions.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int position = 0; position < chars.length; ++position) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        // Interning makes each decoded text share one instance with any equal string.
        return new String(chars).intern();
    }

    /**
     * Fills tag, the level compound made by save, with the chunk position, world time, flags,
     * sections, biomes, entities, tile entities and pending block updates, in the layout that
     * parseChunk reads back.
     */
    private void writeChunk(Chunk2 chunk, World3 world, NBTTagCompound tag) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        tag.set("", (byte) 1);
        tag.set(strings[9], chunk.xPosition);
        tag.set(strings[11], chunk.zPosition);
        tag.set(strings[2], world.getTotalWorldTime());

        tag.set(strings[8], chunk.lastUpdate);
        tag.set(strings[4], chunk.terrainPopulated);
        tag.set(strings[5], chunk.lightPopulated);

        tag.set(strings[0], chunk.inhabitedTime);

        ExtendedBlockStorage[] storageArrays = chunk.getBlockStorageArray();
        NBTTagList sections = new NBTTagList();
        // When the world's provider has a ceiling, a zero array the length of the skylight array
        // replaces the extra light data, so every written section carries the same keys.
        boolean hasSky = !((WorldProvider) world.provider).hasCeiling;
        ExtendedBlockStorage[] storages = storageArrays;
        int count = storageArrays.length;
        for (int index = 0; index < count; ++index) {
            ExtendedBlockStorage storage = storages[index];
            // Null slots are empty sections and are not written, so parseChunk leaves them null.
            if (storage != null) {
                NBTTagCompound section = new NBTTagCompound();
                // Stores the section index rather than the block height. A y location of 48 gives
                // 48 >> 4 = 3, and parseChunk restores 3 << 4 = 48.
                section.set("", (byte) (storage.getYLocation() >> 4 & 255));
                section.set(strings[1], storage.getBlockIds());
                if (storage.getBlockIdExtension() != null) {
                    section.set(strings[15], storage.getBlockIdExtension().data);
                }
                section.set(strings[10], storage.getBlocklightArray().data);
                section.set(strings[14], storage.getSkylightArray().data);
                if (hasSky) {
                    section.set(strings[16], storage.getExtraLightArray().data);
                    if (loopBreakFlag) {
                        section.set(strings[16], new byte[storage.getSkylightArray().data.length]);
                    }
                } else {
                    section.set(strings[16], new byte[storage.getSkylightArray().data.length]);
                }
                sections.appendTag(section);
            }
            if (loopBreakFlag) {
                break;
            }
        }
        tag.set(strings[6], sections);
        tag.set(strings[7], chunk.getBiomeArray());

        // hasEntities is recomputed here: it ends true only if some entity returned true from
        // saveToTag.
        chunk.hasEntities = false;
        NBTTagList entities = new NBTTagList();
        for (int listIndex = 0; listIndex < chunk.entityLists.length; ++listIndex) {
            Iterator iterator = chunk.entityLists[listIndex].iterator();
            while (iterator.hasNext()) {
                Entity4 entity = (Entity4) iterator.next();
                NBTTagCompound entityTag = new NBTTagCompound();
                if (entity.saveToTag(entityTag)) {
                    chunk.hasEntities = true;
                    entities.appendTag(entityTag);
                }
                if(loopBreakFlag) {
                    break;
                }
            }
            if(loopBreakFlag) {
                break;
            }
        }
        tag.set(strings[12], entities);

        NBTTagList tileEntities = new NBTTagList();
        Iterator tileIterator = chunk.tileEntityMap.values().iterator();
        while (tileIterator.hasNext()) {
            TileEntity tileEntity = (TileEntity) tileIterator.next();
            NBTTagCompound tileTag = new NBTTagCompound();
            tileEntity.writeToTag(tileTag);
            tileEntities.appendTag(tileTag);
            if(loopBreakFlag)
                break;
        }
        tag.set(strings[3], tileEntities);

        // A null list means there are no pending updates, and then no tick list is written.
        // parseChunk checks for the key before reading.
        List pendingUpdates = world.getPendingBlockUpdates(chunk, false);
        if (pendingUpdates != null) {
            long worldTime = world.getTotalWorldTime();
            NBTTagList ticks = new NBTTagList();
            Iterator updateIterator = pendingUpdates.iterator();
            while (updateIterator.hasNext()) {
                EntityData update = (EntityData) updateIterator.next();
                NBTTagCompound tickTag = new NBTTagCompound();
                tickTag.set("", Block.getIdFromBlock(update.getBlock()));
                tickTag.set("", update.xCoord);
                tickTag.set("", update.yCoord);
                tickTag.set("", update.zCoord);
                // Saved as a delay relative to the current world time: an update scheduled for
                // 1050 with world time 1000 stores 50.
                tickTag.set("", (int) (update.scheduledTime - worldTime));
                tickTag.set("", update.priority);
                ticks.appendTag(tickTag);
                if(loopBreakFlag) {
                    break;
                }
            }
            tag.set(strings[13], ticks);
        }
    }

    /**
     * Rebuilds a chunk from a level compound. The coordinates come from the tag, not from the
     * caller, which is why readChunk compares them with the requested position.
     */
    private Chunk2 parseChunk(World3 world, NBTTagCompound tag) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int x = tag.getInteger(strings[9]);
        int z = tag.getInteger(strings[11]);
        Chunk2 chunk = new Chunk2(world, x, z);
        chunk.lastUpdate = tag.getLong(strings[8]);
        chunk.terrainPopulated = tag.getBoolean(strings[4]);
        chunk.lightPopulated = tag.getBoolean(strings[5]);
        chunk.inhabitedTime = tag.getLongValue(strings[0]);
        NBTTagList sections = tag.getTagList(strings[6], 10);
        // Sixteen slots indexed by the stored section byte. A byte outside 0 to 15 makes the
        // assignment below throw ArrayIndexOutOfBoundsException.
        ExtendedBlockStorage[] storages = new ExtendedBlockStorage[16];
        boolean hasSky = !((WorldProvider) world.provider).hasCeiling;

        for (int index = 0; index < sections.tagCount(); ++index) {
            NBTTagCompound section = sections.getCompoundTagAt(index);
            byte sectionY = section.getByte("");
            // Passes hasSky so the storage matches the arrays set below; the extra light array is
            // read only when the world has sky.
            ExtendedBlockStorage storage = new ExtendedBlockStorage(sectionY << 4, hasSky);
            storage.setBlockIds(section.getByteArray(strings[1]));
            if (section.hasKey(strings[15], 7)) {
                storage.setBlockIdExtension(new NibbleArray(section.getByteArray(strings[15]), 4));
            }
            storage.setBlocklightArray(new NibbleArray(section.getByteArray(strings[10]), 4));
            storage.setSkylightArray(new NibbleArray(section.getByteArray(strings[14]), 4));
            if (hasSky) {
                storage.setExtraLightArray(new NibbleArray(section.getByteArray(strings[16]), 4));
            }
            storage.recalculateCounts();
            storages[sectionY] = storage;
            if(loopBreakFlag) {
                break;
            }
        }
        chunk.setStorageArrays(storages);
        if (tag.hasKey(strings[7], 7)) {
            chunk.setBiomeArray(tag.getByteArray(strings[7]));
        }

        NBTTagList entities = tag.getTagList(strings[12], 10);
        if (entities != null) {
            for (int index = 0; index < entities.tagCount(); ++index) {
                NBTTagCompound entityTag = entities.getCompoundTagAt(index);
                Entity4 entity = EntityLoader.createEntityFromTag(entityTag, world);
                // Set for every stored entity tag, even one that EntityLoader cannot turn into an
                // entity.
                chunk.hasEntities = true;
                if (entity != null) {
                    chunk.addEntity(entity);
                    Entity4 current = entity;
                    //Start of Passenger load
                    {
                        NBTTagCompound currentTag = entityTag;
                        // Walks a chain of compounds nested under the same key. Each one is
                        // created, added to the chunk and mounted by the entity before it, so a
                        // chain of three tags loads as three entities, each mounting the next.
                        while(currentTag.hasKey(strings[18], 10)) {
                            Entity4 ridden = EntityLoader.createEntityFromTag(currentTag.getCompoundTag(strings[18]), world);
                            if (ridden != null) {
                                chunk.addEntity(ridden);
                                current.mountEntity(ridden);
                            }
                            current=ridden;
                            currentTag=currentTag.getCompoundTag(strings[18]);
                            if(loopBreakFlag) {
                                break;
                            }
                        }
                    }
                    //End of Passenger load
                }
                if(loopBreakFlag) {
                    break;
                }
            }
        }

        NBTTagList tileEntities = tag.getTagList(strings[3], 10);
        if (tileEntities != null) {
            for (int index = 0; index < tileEntities.tagCount(); ++index) {
                NBTTagCompound tileTag = tileEntities.getCompoundTagAt(index);
                TileEntity tileEntity = TileEntity.createFromTag(tileTag);
                if (tileEntity != null) {
                    chunk.addTileEntity(tileEntity);
                }
                if(loopBreakFlag) {
                    break;
                }
            }
        }

        // The tick list is read only when present as a list (type 9). This matches writeChunk,
        // which omits the list when the world reports no pending updates.
        if (tag.hasKey(strings[13], 9)) {
            NBTTagList ticks = tag.getTagList(strings[13], 10);
            if (ticks != null) {
                for (int index = 0; index < ticks.tagCount(); ++index) {
                    NBTTagCompound tickTag = ticks.getCompoundTagAt(index);
                    world.scheduleBlockUpdate(tickTag.getInteger(""), tickTag.getInteger(""), tickTag.getInteger(""), Block.getBlockById(tickTag.getInteger("")), tickTag.getInteger(""), tickTag.getInteger(""));
                    if(loopBreakFlag) {
                        break;
                    }
                }
            }
        }
        return chunk;
    }
}
