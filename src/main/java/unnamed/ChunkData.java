package unnamed;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ChunkData extends Packet {
	private int originX, originY;
	private int sectionMask, extraMask;
	private byte[] compressedData;
	private byte[] rawData;
	private boolean hasExtra;
	private int compressedSize;
	
	private static byte[] buffer = new byte[196864];
	
	private static final String tag = "";
	private static final String[] messages = { "", "" };
	
	public ChunkData() { }
	
	public ChunkData(Chunk2 chunk, boolean hasExtra, int sectionMask) {
		this.originX = chunk.x;
		this.originY = chunk.z;
		this.hasExtra = hasExtra;
		
		BufferBuild build = buildSections(chunk, hasExtra, sectionMask);
		
		Deflater d = new Deflater(Deflater.DEFAULT_COMPRESSION);
		extraMask = build.extraMask;
		this.sectionMask = build.sectionMask;
		
		try {
			rawData = build.data;
			d.setInput(build.data, 0, build.data.length);
			d.finish();
			this.compressedData = new byte[build.data.length];
			compressedSize = d.deflate(compressedData);
		} finally {
			d.end();
		}
	}
	
	public static int bufferSize() {
		return 196864;
	}
	
	public void readFields(PacketBuffer b) throws IOException {
		originX = b.readInt();
		originY = b.readInt();
		hasExtra = b.readBoolean();
		sectionMask = b.readShort();
		extraMask = b.readShort();
		compressedSize = b.readInt();
		if (compressedSize < 0 || compressedSize > bufferSize())
			throw new IOException("Bad compressed chunk data size: " + compressedSize);
		if (buffer.length < compressedSize)
			buffer = new byte[compressedSize];
		b.readBytes(buffer, 0, compressedSize);
		
		int sectionSize = 0;
		
		for (int i = 0; i < 16; i ++) {
			sectionSize += (this.sectionMask >> i) & 1;
		}
		
	    final int sectionBufferSize = 16 * 16 * 16 * 3 * sectionSize;
		
	    int bufferSize = sectionBufferSize;
			
		if (this.hasExtra) {
	       bufferSize += 16 * 16;
		}
		
		this.rawData = new byte[bufferSize];
		
		Inflater inflater = new Inflater();
		inflater.setInput(buffer, 0, this.compressedSize);
		try {
			inflater.inflate(this.rawData);
		} catch (DataFormatException dataformatexception) {
	         throw new IOException(messages[0]);
		} finally {
			inflater.end();
		}
	}

	public void writeFields(PacketBuffer b) throws IOException {
		b.writeInt(originX);
		b.writeInt(originY);
		b.writeBoolean(hasExtra);
		b.writeShort((short) (sectionMask & 0xFFFF));
		b.writeShort((short) (extraMask & 0xFFFF));
		b.writeInt(compressedSize);
		b.writeBytes(compressedData, 0, compressedSize);
	}

	public void accept(PacketVisitor2 v) {
		v.visit(this);
	}
	
	@Override
	public String describe() {
		return String.format(messages[1],
				originX, originY, hasExtra, sectionMask, extraMask, compressedSize);
	}
	
	public byte[] getData() {
		return rawData;
	}
	
	public static BufferBuild buildSections(Chunk2 chunk, boolean sendAll, int sectionsToSend) {
		int sendSize = 0;
		ExtendedBlockStorage[] ebs = chunk.getSections();
		int extraCount = 0;
		BufferBuild build = new BufferBuild();
		byte[] data = buffer;

		if (sendAll) {
			chunk.modified = true;
		}

		for (int k = 0; k < ebs.length; ++k) {
			if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && (sectionsToSend & (1 << k)) != 0) {
				build.sectionMask |= 1 << k;

				if (ebs[k].getBlockIdExtension() != null) {
					build.extraMask |= 1 << k;
					++extraCount;
				}
			}
		}

		for (int k = 0; k < ebs.length; ++k) {
			if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && (sectionsToSend & (1 << k)) != 0) {
				byte[] abyte = ebs[k].getBlockIds();
				System.arraycopy(abyte, 0, data, sendSize, abyte.length);
				sendSize += abyte.length;
			}
		}

		for (int k = 0; k < ebs.length; ++k) {
			if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && (sectionsToSend & (1 << k)) != 0) {
				NibbleArray nibblearray = ebs[k].getBlocklightArray();
				System.arraycopy(nibblearray.data, 0, data, sendSize, nibblearray.data.length);
				sendSize += nibblearray.data.length;
			}
		}

		for (int k = 0; k < ebs.length; ++k) {
			if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && (sectionsToSend & (1 << k)) != 0) {
				NibbleArray nibblearray = ebs[k].getSkylightArray();
				System.arraycopy(nibblearray.data, 0, data, sendSize, nibblearray.data.length);
				sendSize += nibblearray.data.length;
			}
		}

		if (!chunk.world.provider.hasCeiling) {
			for (int k = 0; k < ebs.length; ++k) {
				if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && (sectionsToSend & (1 << k)) != 0) {
					NibbleArray nibblearray = ebs[k].getExtraLightArray();
					System.arraycopy(nibblearray.data, 0, data, sendSize, nibblearray.data.length);
					sendSize += nibblearray.data.length;
				}
			}
		}

		if (extraCount > 0) {
			for (int k = 0; k < ebs.length; ++k) {
				if (ebs[k] != null && (!sendAll || !ebs[k].isEmpty()) && ebs[k].getBlockIdExtension() != null
						&& (sectionsToSend & (1 << k)) != 0) {
					NibbleArray nibblearray = ebs[k].getBlockIdExtension();
					System.arraycopy(nibblearray.data, 0, data, sendSize, nibblearray.data.length);
					sendSize += nibblearray.data.length;
				}
			}
		}

		if (sendAll) {
			byte[] abyte = chunk.getBiomeArray();
			System.arraycopy(abyte, 0, data, sendSize, abyte.length);
			sendSize += abyte.length;
		}

		build.data = new byte[sendSize];
		System.arraycopy(data, 0, build.data, 0, sendSize);

		return build;
	}
	
	public int getOriginX() {
		return originX;
	}
	
	public int getOriginY() {
		return originY;
	}
	
	public int getSectionMask() {
		return sectionMask;
	}
	
	public int getExtraMask() {
		return extraMask;
	}
	
	public boolean hasExtraData() {
		return hasExtra;
	}

	@Override
	public void handle(PacketHandler2 h) {
		accept((PacketVisitor2) h);
	}
}
