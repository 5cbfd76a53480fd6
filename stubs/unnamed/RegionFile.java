// Stand-in for the host game's region file: keeps the chunks written to it, in its file.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegionFile {
    private final File file;
    private final Map<Long, byte[]> tiles = new HashMap<Long, byte[]>();

    /**
     * Reads a file of records, each a long chunk key, an int length and that many bytes, and
     * writeTile rewrites the whole file on every chunk; the host's region file instead uses a
     * sector table and compressed chunks.
     */
    public RegionFile(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                while (true) {
                    long key;
                    try {
                        key = in.readLong();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    this.tiles.put(key, data);
                }
            } finally {
                in.close();
            }
        }
    }

    private static long key(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }

    public boolean hasChunk(int x, int z) {
        return this.tiles.containsKey(key(x, z));
    }

    public DataInputStream getChunkDataInputStream(int x, int z) {
        byte[] data = this.tiles.get(key(x, z));
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream getChunkDataOutputStream(int x, int z) {
        return new DataOutputStream(new TileOutputStream(this, x, z));
    }

    public void writeTile(int x, int z, byte[] buffer, int length) throws IOException {
        byte[] data = new byte[length];
        System.arraycopy(buffer, 0, data, 0, length);
        this.tiles.put(key(x, z), data);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(this.file));
        try {
            for (Map.Entry<Long, byte[]> tile : this.tiles.entrySet()) {
                out.writeLong(tile.getKey());
                out.writeInt(tile.getValue().length);
                out.write(tile.getValue());
            }
        } finally {
            out.close();
        }
    }

    /**
     * Does nothing here, as no file stays open between calls.
     */
    public void close() throws IOException {
    }
}
