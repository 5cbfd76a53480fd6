// Stand-in for the host game's packet data buffer: a ByteBuf that hands every call to the buffer it wraps, plus var-ints and strings.
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PacketBuffer extends ByteBuf {
    private final ByteBuf buffer;

    public PacketBuffer(ByteBuf buffer) {
        this.buffer = buffer;
    }

    // an int in groups of seven bits, low group first; the top bit of each byte says another follows
    public int readVarInt() throws IOException {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            byte b = this.buffer.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("var-int longer than 5 bytes");
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            this.buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        this.buffer.writeByte(value);
    }

    // a var-int count of UTF-8 bytes, then the bytes; longer than maxLength characters is refused
    public String readString(int maxLength) throws IOException {
        int length = this.readVarInt();
        if (length < 0 || length > maxLength * 4) {
            throw new IOException("string of " + length + " bytes, at most " + maxLength * 4);
        }
        byte[] bytes = new byte[length];
        this.buffer.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) {
            throw new IOException("string of " + text.length() + " characters, at most " + maxLength);
        }
        return text;
    }

    public void writeString(String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.writeVarInt(bytes.length);
        this.buffer.writeBytes(bytes);
    }

    @Override public io.netty.buffer.ByteBufAllocator alloc() { return this.buffer.alloc(); }
    @Override public byte[] array() { return this.buffer.array(); }
    @Override public int arrayOffset() { return this.buffer.arrayOffset(); }
    @Override public int bytesBefore(byte a0) { return this.buffer.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return this.buffer.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return this.buffer.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return this.buffer.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int a0) { return this.buffer.capacity(a0); }
    @Override public io.netty.buffer.ByteBuf clear() { return this.buffer.clear(); }
    @Override public int compareTo(io.netty.buffer.ByteBuf a0) { return this.buffer.compareTo(a0); }
    @Override public io.netty.buffer.ByteBuf copy() { return this.buffer.copy(); }
    @Override public io.netty.buffer.ByteBuf copy(int a0, int a1) { return this.buffer.copy(a0, a1); }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { return this.buffer.discardReadBytes(); }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { return this.buffer.discardSomeReadBytes(); }
    @Override public io.netty.buffer.ByteBuf duplicate() { return this.buffer.duplicate(); }
    @Override public int ensureWritable(int a0, boolean a1) { return this.buffer.ensureWritable(a0, a1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int a0) { return this.buffer.ensureWritable(a0); }
    @Override public boolean equals(java.lang.Object a0) { return this.buffer.equals(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.buffer.ByteBufProcessor a2) { return this.buffer.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.buffer.ByteBufProcessor a0) { return this.buffer.forEachByte(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.buffer.ByteBufProcessor a2) { return this.buffer.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.buffer.ByteBufProcessor a0) { return this.buffer.forEachByteDesc(a0); }
    @Override public boolean getBoolean(int a0) { return this.buffer.getBoolean(a0); }
    @Override public byte getByte(int a0) { return this.buffer.getByte(a0); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return this.buffer.getBytes(a0, a1, a2, a3); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) { return this.buffer.getBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { return this.buffer.getBytes(a0, a1, a2, a3); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { return this.buffer.getBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) { return this.buffer.getBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return this.buffer.getBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return this.buffer.getBytes(a0, a1); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return this.buffer.getBytes(a0, a1, a2); }
    @Override public char getChar(int a0) { return this.buffer.getChar(a0); }
    @Override public double getDouble(int a0) { return this.buffer.getDouble(a0); }
    @Override public float getFloat(int a0) { return this.buffer.getFloat(a0); }
    @Override public int getInt(int a0) { return this.buffer.getInt(a0); }
    @Override public long getLong(int a0) { return this.buffer.getLong(a0); }
    @Override public int getMedium(int a0) { return this.buffer.getMedium(a0); }
    @Override public short getShort(int a0) { return this.buffer.getShort(a0); }
    @Override public short getUnsignedByte(int a0) { return this.buffer.getUnsignedByte(a0); }
    @Override public long getUnsignedInt(int a0) { return this.buffer.getUnsignedInt(a0); }
    @Override public int getUnsignedMedium(int a0) { return this.buffer.getUnsignedMedium(a0); }
    @Override public int getUnsignedShort(int a0) { return this.buffer.getUnsignedShort(a0); }
    @Override public boolean hasArray() { return this.buffer.hasArray(); }
    @Override public boolean hasMemoryAddress() { return this.buffer.hasMemoryAddress(); }
    @Override public int hashCode() { return this.buffer.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return this.buffer.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return this.buffer.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return this.buffer.isDirect(); }
    @Override public boolean isReadable() { return this.buffer.isReadable(); }
    @Override public boolean isReadable(int a0) { return this.buffer.isReadable(a0); }
    @Override public boolean isWritable() { return this.buffer.isWritable(); }
    @Override public boolean isWritable(int a0) { return this.buffer.isWritable(a0); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { return this.buffer.markReaderIndex(); }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { return this.buffer.markWriterIndex(); }
    @Override public int maxCapacity() { return this.buffer.maxCapacity(); }
    @Override public int maxWritableBytes() { return this.buffer.maxWritableBytes(); }
    @Override public long memoryAddress() { return this.buffer.memoryAddress(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return this.buffer.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return this.buffer.nioBuffer(a0, a1); }
    @Override public int nioBufferCount() { return this.buffer.nioBufferCount(); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return this.buffer.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return this.buffer.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return this.buffer.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) { return this.buffer.order(a0); }
    @Override public boolean readBoolean() { return this.buffer.readBoolean(); }
    @Override public byte readByte() { return this.buffer.readByte(); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) { return this.buffer.readBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0) { return this.buffer.readBytes(a0); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { return this.buffer.readBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) { return this.buffer.readBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) { return this.buffer.readBytes(a0); }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return this.buffer.readBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) { return this.buffer.readBytes(a0); }
    @Override public io.netty.buffer.ByteBuf readBytes(int a0) { return this.buffer.readBytes(a0); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return this.buffer.readBytes(a0, a1); }
    @Override public char readChar() { return this.buffer.readChar(); }
    @Override public double readDouble() { return this.buffer.readDouble(); }
    @Override public float readFloat() { return this.buffer.readFloat(); }
    @Override public int readInt() { return this.buffer.readInt(); }
    @Override public long readLong() { return this.buffer.readLong(); }
    @Override public int readMedium() { return this.buffer.readMedium(); }
    @Override public short readShort() { return this.buffer.readShort(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int a0) { return this.buffer.readSlice(a0); }
    @Override public short readUnsignedByte() { return this.buffer.readUnsignedByte(); }
    @Override public long readUnsignedInt() { return this.buffer.readUnsignedInt(); }
    @Override public int readUnsignedMedium() { return this.buffer.readUnsignedMedium(); }
    @Override public int readUnsignedShort() { return this.buffer.readUnsignedShort(); }
    @Override public int readableBytes() { return this.buffer.readableBytes(); }
    @Override public int readerIndex() { return this.buffer.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int a0) { return this.buffer.readerIndex(a0); }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { return this.buffer.resetReaderIndex(); }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { return this.buffer.resetWriterIndex(); }
    @Override public io.netty.buffer.ByteBuf retain() { return this.buffer.retain(); }
    @Override public io.netty.buffer.ByteBuf retain(int a0) { return this.buffer.retain(a0); }
    @Override public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) { return this.buffer.setBoolean(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setByte(int a0, int a1) { return this.buffer.setByte(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return this.buffer.setBytes(a0, a1, a2, a3); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) { return this.buffer.setBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { return this.buffer.setBytes(a0, a1, a2, a3); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { return this.buffer.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) { return this.buffer.setBytes(a0, a1); }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return this.buffer.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return this.buffer.setBytes(a0, a1); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return this.buffer.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setChar(int a0, int a1) { return this.buffer.setChar(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setDouble(int a0, double a1) { return this.buffer.setDouble(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setFloat(int a0, float a1) { return this.buffer.setFloat(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setIndex(int a0, int a1) { return this.buffer.setIndex(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setInt(int a0, int a1) { return this.buffer.setInt(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setLong(int a0, long a1) { return this.buffer.setLong(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setMedium(int a0, int a1) { return this.buffer.setMedium(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setShort(int a0, int a1) { return this.buffer.setShort(a0, a1); }
    @Override public io.netty.buffer.ByteBuf setZero(int a0, int a1) { return this.buffer.setZero(a0, a1); }
    @Override public io.netty.buffer.ByteBuf skipBytes(int a0) { return this.buffer.skipBytes(a0); }
    @Override public io.netty.buffer.ByteBuf slice() { return this.buffer.slice(); }
    @Override public io.netty.buffer.ByteBuf slice(int a0, int a1) { return this.buffer.slice(a0, a1); }
    @Override public java.lang.String toString() { return this.buffer.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return this.buffer.toString(a0); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return this.buffer.toString(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf unwrap() { return this.buffer.unwrap(); }
    @Override public int writableBytes() { return this.buffer.writableBytes(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean a0) { return this.buffer.writeBoolean(a0); }
    @Override public io.netty.buffer.ByteBuf writeByte(int a0) { return this.buffer.writeByte(a0); }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) { return this.buffer.writeBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0) { return this.buffer.writeBytes(a0); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { return this.buffer.writeBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) { return this.buffer.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) { return this.buffer.writeBytes(a0); }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return this.buffer.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) { return this.buffer.writeBytes(a0); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return this.buffer.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeChar(int a0) { return this.buffer.writeChar(a0); }
    @Override public io.netty.buffer.ByteBuf writeDouble(double a0) { return this.buffer.writeDouble(a0); }
    @Override public io.netty.buffer.ByteBuf writeFloat(float a0) { return this.buffer.writeFloat(a0); }
    @Override public io.netty.buffer.ByteBuf writeInt(int a0) { return this.buffer.writeInt(a0); }
    @Override public io.netty.buffer.ByteBuf writeLong(long a0) { return this.buffer.writeLong(a0); }
    @Override public io.netty.buffer.ByteBuf writeMedium(int a0) { return this.buffer.writeMedium(a0); }
    @Override public io.netty.buffer.ByteBuf writeShort(int a0) { return this.buffer.writeShort(a0); }
    @Override public io.netty.buffer.ByteBuf writeZero(int a0) { return this.buffer.writeZero(a0); }
    @Override public int writerIndex() { return this.buffer.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int a0) { return this.buffer.writerIndex(a0); }
    @Override public int refCnt() { return this.buffer.refCnt(); }
    @Override public boolean release() { return this.buffer.release(); }
    @Override public boolean release(int a0) { return this.buffer.release(a0); }

}
