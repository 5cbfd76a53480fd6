/*
 * Lists and converts worlds stored in region files under saveDir. listWorlds and needsConversion
 * read each world's level info and compare its version with getFormatVersion. convertWorld gathers
 * the region files of the main, nether and end folders and rewrites every chunk through
 * ChunkSerializer with a biome source per dimension. It then renames a file, raises the stored
 * version and saves the level info. Progress goes to the TextWriter as a percentage over all
 * region files, and each file's starting count is passed down so the figure keeps rising across
 * dimensions.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegionWorldFormat extends RegionFormat {
    private static final Logger LOGGER;
    private static final String LABEL;
    private static final String[] strings;

    public RegionWorldFormat(File saveDir) {
        super(saveDir);
    }

    @Override
    public List listWorlds() throws SerializationException {
        boolean breakFlag = LivingEntity2.loopBreakFlag;

        // A null, missing or non-directory save folder fails the whole listing with the same
        // message.
        if (this.saveDir == null) {
            throw new SerializationException(strings[12]);
        }

        if (!this.saveDir.exists() || !this.saveDir.isDirectory()) {
            throw new SerializationException(strings[12]);
        }

        ArrayList worlds = new ArrayList();
        File[] files = this.saveDir.listFiles();
        int count = files.length;
        int index = 0;

        while(index < count) {
            File file = files[index];
            if (file.isDirectory()) {
                String folderName = file.getName();
                GameTimeData info = this.readLevelInfo(folderName);

                // Only worlds in one of the two region formats are listed
                if (info != null && (info.getVersion() == 19132 || info.getVersion() == 19133)) {
                    // Version 19132 is listed but flagged for conversion, because it differs from
                    // getFormatVersion.
                    boolean needsConversion = info.getVersion() != this.getFormatVersion();
                    String displayName = info.getLevelName();
                    // A missing or blank level name falls back to the folder name.
                    if (displayName == null || MathHelper.isNullOrEmpty(displayName)) {
                        displayName = folderName;
                    }

                    // The last-played time is passed as 0.
                    worlds.add(new WorldSummary2(folderName, displayName, info.isHardcore(), 0L, info.getSizeOnDisk(), needsConversion, info.isAllowCommands(), info.getGameType()));
                }
            }

            ++index;
            if (breakFlag) {
                break;
            }
        }

        return worlds;
    }

    protected int getFormatVersion() {
        return 19133;
    }

    @Override
    public void flushStorage() {
        RegionFileUtil.flushCache();
    }

    @Override
    public WorldStorage createChunkLoader(String worldName, boolean flag) {
        return new RegionSaveHandler(this.saveDir, worldName, flag);
    }

    @Override
    public boolean needsConversion(String worldName) {
        GameTimeData info = this.readLevelInfo(worldName);
        // A folder without readable level info is reported as not needing conversion.
        return info != null && info.getVersion() != this.getFormatVersion();
    }

    @Override
    public boolean convertWorld(String worldName, TextWriter progress) {
        // Progress is set to 0 before any file is counted.
        progress.writeCode(0);
        ArrayList overworldFiles = new ArrayList();
        ArrayList netherFiles = new ArrayList();
        ArrayList endFiles = new ArrayList();
        File worldDir = new File(this.saveDir, worldName);
        File netherDir = new File(worldDir, strings[10]);
        File endDir = new File(worldDir, strings[8]);
        LOGGER.info(strings[11]);
        this.collectRegionFiles(worldDir, overworldFiles);
        // The nether and end folders are optional; a missing one adds no files and nothing to the
        // total.
        if (netherDir.exists()) {
            this.collectRegionFiles(netherDir, netherFiles);
        }

        if (endDir.exists()) {
            this.collectRegionFiles(endDir, endFiles);
        }

        // The total file count is the denominator for every percentage; for example, 6 main, 2
        // nether and 2 end files give 10.
        int total = overworldFiles.size() + netherFiles.size() + endFiles.size();
        LOGGER.info(strings[9] + total);
        GameTimeData info = this.readLevelInfo(worldName);
        Object placeholder = null;
        DefaultSkyRenderer source;
        // Flat worlds get a single-biome source; other generator types build a source from the
        // seed and the generator type.
        if (info.getGeneratorType() == Controller.FLAT) {
            source = new SingleBlockSource(Biome.DEFAULT_BIOME, 0.5F);
        } else {
            source = new DefaultSkyRenderer(info.getSeed(), info.getGeneratorType());
        }

        // Each dimension passes the number of files before it as done, so with 6 main and 2 nether
        // files the end pass starts at 8 of 10, which is 80%.
        this.convertRegions(new File(worldDir, strings[7]), overworldFiles, source, 0, total, progress);
        this.convertRegions(new File(netherDir, strings[7]), netherFiles, new SingleBlockSource(Biome.HELL_BIOME, 0.0F), overworldFiles.size(), total, progress);
        this.convertRegions(new File(endDir, strings[7]), endFiles, new SingleBlockSource(Biome.SKY_BIOME, 0.0F), overworldFiles.size() + netherFiles.size(), total, progress);
        info.setVersion(19133);
        // Large-biome worlds are switched to the default generator type after conversion.
        if (info.getGeneratorType() == Controller.LARGE_BIOMES) {
            info.setGeneratorType(Controller.DEFAULT);
        }

        // The rename happens before the level info, with its raised version, is written through a
        // new save handler.
        this.finalizeConversion(worldName);
        WorldStorage storage = this.createChunkLoader(worldName, false);
        storage.flushSaveData(info);
        return true;
    }

    private void finalizeConversion(String worldName) {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        File worldDir = new File(this.saveDir, worldName);
        // With the flag clear, a missing world folder or source file logs a warning and skips the
        // rename; a failed rename is only logged, and convertWorld still returns true.
        if (!worldDir.exists()) {
            LOGGER.warn(strings[2]);
            if (!breakFlag) {
                return;
            }
        }

        File source = new File(worldDir, strings[1]);
        if (!source.exists()) {
            LOGGER.warn(strings[2]);
            if (!breakFlag) {
                return;
            }
        }

        File target = new File(worldDir, strings[0]);
        if (!source.renameTo(target)) {
            LOGGER.warn(strings[2]);
        }

    }

    private void convertRegions(File targetDir, Iterable regionFiles, DefaultSkyRenderer source, int done, int total, TextWriter progress) {
        boolean breakFlag = LivingEntity2.loopBreakFlag;

        for (File regionFile : (Iterable<File>) regionFiles) {
            this.convertRegion(targetDir, regionFile, source, done, total, progress);
            ++done;
            // The overall percentage is reported after each file; for example, done 3 of 12 gives
            // 25.
            progress.writeCode((int)Math.round(100.0D * (double)done / (double)total));
            if (breakFlag) {
                break;
            }
        }

    }

    private void convertRegion(File targetDir, File regionFile, DefaultSkyRenderer source, int done, int total, TextWriter progress) {
        boolean breakFlag = LivingEntity2.loopBreakFlag;

        try {
            String fileName = regionFile.getName();
            RegionFile input = new RegionFile(regionFile);
            // The output name is the input name minus a suffix as long as strings[3], with
            // strings[6] appended, placed in targetDir.
            RegionFile output = new RegionFile(new File(targetDir, fileName.substring(0, fileName.length() - strings[3].length()) + strings[6]));
            int chunkX = 0;

            // A region holds 32 by 32 chunks, 1024 in all, which is why the progress below scales
            // by 1024.
            while(chunkX < 32) {
                int chunkZ = 0;

                while(chunkZ < 32) {
                    copy: {
                        // Only chunks missing from the output file are copied
                        if (!input.hasChunk(chunkX, chunkZ) || output.hasChunk(chunkX, chunkZ)) {
                            break copy;
                        }

                        // With the flag clear, a chunk whose stream is null is logged and skipped.
                        DataInputStream in = input.getChunkDataInputStream(chunkX, chunkZ);
                        if (in == null) {
                            LOGGER.warn(strings[4]);
                            if (!breakFlag) {
                                break copy;
                            }
                        }

                        NBTTagCompound tag = NbtIo.readTag((DataInput) in);
                        in.close();
                        // Chunk data sits under strings[5] in both input and output; it is decoded
                        // and then re-encoded together with the dimension's source.
                        Chunk chunkData = ChunkSerializer.readChunkData(tag.getCompound(strings[5]));
                        NBTTagCompound root = new NBTTagCompound();
                        NBTTagCompound levelTag = new NBTTagCompound();
                        root.setCompound(strings[5], levelTag);
                        ChunkSerializer.writeChunkData(chunkData, levelTag, source);
                        DataOutputStream out = output.getChunkDataOutputStream(chunkX, chunkZ);
                        NbtIo.writeTag(root, (DataOutput) out);
                        out.close();
                    }

                    ++chunkZ;
                    if (breakFlag) {
                        break;
                    }
                }

                // A value is reported only when it passes this file's starting percentage. For
                // example, with total 4 and done 1, after column 15 the figure is
                // (16*32+1024)/4096 = 37.5%, rounded to 38, above the starting 25.
                int previousPercent = (int)Math.round(100.0D * (double)(done * 1024) / (double)(total * 1024));
                int percent = (int)Math.round(100.0D * (double)((chunkX + 1) * 32 + done * 1024) / (double)(total * 1024));
                if (percent > previousPercent) {
                    progress.writeCode(percent);
                }

                ++chunkX;
                if (breakFlag) {
                    break;
                }
            }

            input.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }

    }

    private void collectRegionFiles(File worldDir, Collection files) {
        File regionDir = new File(worldDir, strings[7]);
        // listFiles returns null when the region folder is missing, in which case nothing is
        // added.
        File[] regionFiles = regionDir.listFiles(new RegionFileFilter(this));
        if (regionFiles != null) {
            Collections.addAll(files, regionFiles);
        }

    }

    static {
        LABEL = decode("");
        // Thirteen entries, indices 0 to 12, each read by its index in the methods above.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        LOGGER = LogManager.getLogger();
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }
        return new String(chars).intern();
    }
}
