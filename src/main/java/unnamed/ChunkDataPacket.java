package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ChunkDataPacket extends Packet {
    private int[] chunkX;
    private int[] chunkZ;
    private int[] primaryBitMap;
    private int[] addBitMap;
    private byte[] compressedData;
    private byte[][] chunkData;
    private int compressedSize;
    private boolean hasSkyLight;
    private static byte[] sharedBuffer;

    private static final String name;

    private static final String[] strings;

    static {
        String[] table = new String[4];
        String[] target = table;
        int index = 0;
        String encoded = "".intern();
        int step = 3;
        String decodedName = null;

        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();

            // every character is XORed with a repeating five-value key
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                short key;
                switch (pos % 5) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 85;
                        break;
                    default:
                        key = 17;
                }

                chars[pos] = (char) (c ^ key);
            }

            String decoded = new String(chars).intern();
            switch (currentStep) {
                case 0:
                    target[index] = decoded;
                    target = table;
                    index = 2;
                    encoded = "".intern();
                    step = 1;
                    break;
                case 1:
                    target[index] = decoded;
                    target = table;
                    index = 3;
                    encoded = "".intern();
                    step = 2;
                    break;
                case 2:
                    target[index] = decoded;
                    break decode;
                case 3:
                    decodedName = decoded;
                    encoded = "".intern();
                    step = -1;
                    break;
                default:
                    target[index] = decoded;
                    target = table;
                    index = 1;
                    encoded = "".intern();
                    step = 0;
            }
        }

        name = decodedName;
        strings = table;
        sharedBuffer = new byte[0];
    }

    public ChunkDataPacket() {
    }

    public ChunkDataPacket(List chunks) {
        int count = chunks.size();
        this.chunkX = new int[count];
        this.chunkZ = new int[count];
        this.primaryBitMap = new int[count];
        this.addBitMap = new int[count];
        this.chunkData = new byte[count][];
        this.hasSkyLight = !chunks.isEmpty() && !((WorldProvider) ((Chunk2) chunks.get(0)).world.provider).hasCeiling;
        int totalSize = 0;

        for (int index = 0; index < count; index++) {
            Chunk2 chunk = (Chunk2) chunks.get(index);
            BufferBuild built = ChunkData.buildSections(chunk, true, 65535);
            if (sharedBuffer.length < totalSize + built.data.length) {
                byte[] grown = new byte[totalSize + built.data.length];
                System.arraycopy(sharedBuffer, 0, grown, 0, sharedBuffer.length);
                sharedBuffer = grown;
            }

            System.arraycopy(built.data, 0, sharedBuffer, totalSize, built.data.length);
            totalSize += built.data.length;
            this.chunkX[index] = chunk.xPosition;
            this.chunkZ[index] = chunk.zPosition;
            this.primaryBitMap[index] = built.primaryBitMap;
            this.addBitMap[index] = built.addBitMap;
            this.chunkData[index] = built.data;
        }

        Deflater deflater = new Deflater(-1);

        try {
            deflater.setInput(sharedBuffer, 0, totalSize);
            deflater.finish();
            this.compressedData = new byte[totalSize];
            this.compressedSize = deflater.deflate(this.compressedData);
        } finally {
            deflater.end();
        }
    }

    public static int getPacketId() {
        return 5;
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        short count = buffer.readShort();
        this.compressedSize = buffer.readInt();
        this.hasSkyLight = buffer.readBoolean();
        if (count < 0) {
            throw new IOException("Invalid chunk count: " + count);
        }

        long inflatedSize = (long) ChunkData.bufferSize() * count;
        if (inflatedSize > Integer.MAX_VALUE) {
            throw new IOException("Chunk data too large: " + inflatedSize);
        }

        if (this.compressedSize < 0 || this.compressedSize > inflatedSize) {
            throw new IOException("Invalid compressed size: " + this.compressedSize);
        }

        this.chunkX = new int[count];
        this.chunkZ = new int[count];
        this.primaryBitMap = new int[count];
        this.addBitMap = new int[count];
        this.chunkData = new byte[count][];
        if (sharedBuffer.length < this.compressedSize) {
            sharedBuffer = new byte[this.compressedSize];
        }

        buffer.readBytes(sharedBuffer, 0, this.compressedSize);
        byte[] inflated = new byte[(int) inflatedSize];
        Inflater inflater = new Inflater();
        inflater.setInput(sharedBuffer, 0, this.compressedSize);

        try {
            inflater.inflate(inflated);
        } catch (DataFormatException e) {
            throw new IOException(strings[3]);
        } finally {
            inflater.end();
        }

        int offset = 0;

        for (int index = 0; index < count; index++) {
            this.chunkX[index] = buffer.readInt();
            this.chunkZ[index] = buffer.readInt();
            this.primaryBitMap[index] = buffer.readShort();
            this.addBitMap[index] = buffer.readShort();
            int sectionCount = 0;
            int addSectionCount = 0;

            for (int bit = 0; bit < 16; bit++) {
                sectionCount += this.primaryBitMap[index] >> bit & 1;
                addSectionCount += this.addBitMap[index] >> bit & 1;
            }

            int size = 8192 * sectionCount + 256;
            size += 2048 * addSectionCount;
            if (this.hasSkyLight) {
                size += 2048 * sectionCount;
            }

            if (size > inflated.length - offset) {
                throw new IOException("Chunk data exceeds inflated size");
            }

            this.chunkData[index] = new byte[size];
            System.arraycopy(inflated, offset, this.chunkData[index], 0, size);
            offset += size;
        }
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeShort(this.chunkX.length);
        buffer.writeInt(this.compressedSize);
        buffer.writeBoolean(this.hasSkyLight);
        buffer.writeBytes(this.compressedData, 0, this.compressedSize);

        for (int index = 0; index < this.chunkX.length; index++) {
            buffer.writeInt(this.chunkX[index]);
            buffer.writeInt(this.chunkZ[index]);
            buffer.writeShort((short) (this.primaryBitMap[index] & 65535));
            buffer.writeShort((short) (this.addBitMap[index] & 65535));
        }
    }

    public void accept(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    public int getChunkX(int index) {
        return this.chunkX[index];
    }

    public int getChunkZ(int index) {
        return this.chunkZ[index];
    }

    public int getChunkCount() {
        return this.chunkX.length;
    }

    public byte[] getChunkData(int index) {
        return this.chunkData[index];
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < this.chunkX.length; index++) {
            if (index > 0) {
                builder.append(strings[0]);
            }

            builder.append(String.format(
                strings[2],
                this.chunkX[index],
                this.chunkZ[index],
                this.primaryBitMap[index],
                this.addBitMap[index],
                this.chunkData[index].length
            ));
        }

        return String.format(strings[1], this.compressedSize, this.chunkX.length, builder);
    }

    public int[] getPrimaryBitMaps() {
        return this.primaryBitMap;
    }

    public int[] getAddBitMaps() {
        return this.addBitMap;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        this.accept((PacketVisitor2) handler);
    }
}
