/*
 * Batches vertices in an int array at eight ints (32 bytes) per vertex and draws them with OpenGL
 * client-side vertex arrays. A batch starts with begin, which clears the counters and attribute
 * flags. Setters such as setTexCoord, setColorRgba, setNormal and setLightmap store current
 * attributes, which addVertex stamps onto each vertex it appends along with the offset position.
 * flush copies the ints into a byte buffer, points the GL arrays at fixed byte offsets, draws and
 * resets; sortVertices reorders the batch by quad and restore reloads a VertexBuffer. Calling
 * begin twice, or flush without begin, throws IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.PriorityQueue;

import org.lwjgl.opengl.GL11;

public class Tessellator
{
    private ByteBuffer buffer;
    /**
     * intView, floatView and shortView are views of buffer created at its position 0, so they
     * share its bytes: ints put through intView are read by GL as floats, shorts or bytes at the
     * offsets flush sets.
     */
    private IntBuffer intView;
    private FloatBuffer floatView;
    private ShortBuffer shortView;
    /**
     * Staging array of capacity ints; vertex i occupies indices 8*i through 8*i+7.
     */
    private int[] vertexData;
    private int vertexCount;
    private double texU;
    private double texV;
    private int lightmap;
    private int color;
    private boolean hasColor;
    private boolean hasTexture;
    private boolean hasLightmap;
    private boolean hasNormal;
    /**
     * Index of the next free int in vertexData, a multiple of 8 after each addVertex; four
     * vertices give 32.
     */
    private int dataIndex;
    /**
     * Vertices appended since the last reset. restore does not set it, and it drives the
     * quad-boundary check in addVertex and the quad count in drawSpriteRuns.
     */
    private int addedVertices;
    /**
     * Set by disableColor and cleared by begin; while set, color calls are ignored.
     */
    private boolean colorDisabled;
    public int drawMode;
    public double offsetX;
    public double offsetY;
    public double offsetZ;
    private int normal;
    public static Tessellator instance;
    public boolean drawing;
    /**
     * Size in ints, not bytes or vertices; 65536 ints hold 8192 vertices.
     */
    private int capacity;
    private boolean fastMode;
    private static boolean littleEndian;
    public static boolean debugMode;
    public boolean resizable;
    public int layer;
    /**
     * When true, addVertex grows the arrays as they fill; when false, it flushes and carries on
     * instead.
     */
    public boolean autoFlush;
    private RenderStack[] stacks;
    private boolean[] enabledFlags;
    /**
     * Null after construction; addVertex only resizes it when it is already set, and
     * drawSpriteRuns reads one entry per quad.
     */
    private Animation[] renderables;
    private static final String label;
    private static final String[] messages;

    static 
    {
        final String[] buf = new String[4];
        label = decode("");
        buf[0] = decode("");
        buf[1] = decode("");
        buf[2] = decode("");
        buf[3] = decode("");
        messages = buf;
        try {
            // 524288 ints of capacity give a 2097152-byte buffer, room for 65536 vertices.
            Tessellator.instance = new DefaultTessellator(524288);
            // Recorded once so setColorRgba can pack color bytes for the platform's byte order.
            Tessellator.littleEndian = (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN);
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        Tessellator.debugMode = false;
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0: {
                    key = 5;
                    break;
                }
                case 1: {
                    key = 32;
                    break;
                }
                case 2: {
                    key = 119;
                    break;
                }
                case 3: {
                    key = 71;
                    break;
                }
                default: {
                    key = 58;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Uses 65536 ints, then marks itself non-resizable, overriding the true that the other
     * constructor sets.
     */
    public Tessellator() {
        this(65536);
        this.resizable = false;
    }
    
    /**
     * capacity counts ints and the byte buffer is four times larger, e.g. 65536 ints give 262144
     * bytes.
     */
    public Tessellator(final int capacity) {
        this.fastMode = false;
        this.resizable = true;
        this.layer = 0;
        this.autoFlush = true;
        this.stacks = null;
        this.enabledFlags = new boolean[256];
        this.renderables = null;
        this.capacity = capacity;
        this.buffer = DisplayLists.allocateByteBuffer(capacity * 4);
        this.intView = this.buffer.asIntBuffer();
        this.floatView = this.buffer.asFloatBuffer();
        this.shortView = this.buffer.asShortBuffer();
        this.vertexData = new int[capacity];
        this.stacks = new RenderStack[4];
        int n = 0;
        try {
            while (n < this.stacks.length) {
                this.stacks[n] = new RenderStack();
                ++n;
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
    }
    
    /**
     * Ends the batch and returns the bytes it held, dataIndex*4, for example 128 for one quad of
     * four vertices; the count is returned even when nothing was drawn.
     */
    public int flush() {
        try {
            if (!this.drawing) {
                throw new IllegalStateException(Tessellator.messages[0]);
            }
        }
        catch (IllegalStateException ex2) {
            throw ex2;
        }
        // Cleared first, so an empty batch also leaves the drawing state.
        this.drawing = false;
        if (this.vertexCount > 0) {
            Label_0375: {
                try {
                    // With fast mode on, RenderHooks.skipDraw can veto the draw; the batch is
                    // still reset and its size returned.
                    if (this.fastMode && RenderHooks.skipDraw()) {
                        break Label_0375;
                    }
                }
                catch (IllegalStateException ex) {
                    throw ex;
                }
                try {
                    // Only dataIndex ints are copied in, and the byte limit is set to match,
                    // dataIndex*4.
                    this.intView.clear();
                    this.intView.put(this.vertexData, 0, this.dataIndex);
                    this.buffer.position(0);
                    this.buffer.limit(this.dataIndex * 4);
                    if (this.hasTexture) {
                        // Float index 3 is byte 12, the u slot, with v right after it; the 32-byte
                        // stride steps one whole vertex at a time.
                        this.floatView.position(3);
                        GL11.glTexCoordPointer(2, 32, this.floatView);
                        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasLightmap) {
                        // Lightmap coordinates go to the second texture unit: short index 14 is
                        // byte 28, slot 7 of the vertex, read as two shorts. The client active
                        // unit is switched back so later pointer calls target the usual unit.
                        GlTextureHelper.setClientActiveTexture(GlTextureHelper.secondTextureUnit);
                        this.shortView.position(14);
                        GL11.glTexCoordPointer(2, 32, this.shortView);
                        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                        GlTextureHelper.setClientActiveTexture(GlTextureHelper.activeTextureUnit);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasColor) {
                        // Byte 20 is slot 5, the packed color, read as four unsigned bytes.
                        this.buffer.position(20);
                        GL11.glColorPointer(4, true, 32, this.buffer);
                        GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasNormal) {
                        // Byte 24 is slot 6, the packed normal from setNormal.
                        this.buffer.position(24);
                        GL11.glNormalPointer(32, this.buffer);
                        GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    this.floatView.position(0);
                    GL11.glVertexPointer(3, 32, this.floatView);
                    GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
                    // Draws vertexCount vertices in the mode given to begin.
                    GL11.glDrawArrays(this.drawMode, 0, this.vertexCount);
                    GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    // Each array enabled above is disabled again, so the enabled state does not
                    // carry into other GL drawing.
                    if (this.hasTexture) {
                        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasLightmap) {
                        GlTextureHelper.setClientActiveTexture(GlTextureHelper.secondTextureUnit);
                        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                        GlTextureHelper.setClientActiveTexture(GlTextureHelper.activeTextureUnit);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasColor) {
                        GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
                try {
                    if (this.hasNormal) {
                        GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
                    }
                }
                catch (IllegalStateException ex2) {
                    throw ex2;
                }
            }
        }
        // Captured before reset zeroes dataIndex.
        final int dataIndex = this.dataIndex * 4;
        this.reset();
        return dataIndex;
    }
    
    /**
     * Reorders the batch quad by quad with QuadDistanceComparator against the given point, writes
     * the new order back into vertexData, and returns a VertexBuffer of it with the current
     * counters and flags; an empty batch gives null. The batch must hold whole quads: with
     * dataIndex not a multiple of 32, copying the last quad runs past the array end and throws.
     */
    public VertexBuffer sortVertices(final float xPos, final float yPos, final float zPos) {
        final boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        try {
            if (this.dataIndex < 1) {
                return null;
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        // one quad is 4 vertices of 8 ints each
        final int n = 32;
        final int[] array = new int[this.dataIndex];
        // Stored positions already include the offset, so the point is shifted by the same offset
        // to compare in that space.
        final PriorityQueue<Integer> priorityQueue = new PriorityQueue<Integer>(this.dataIndex, new QuadDistanceComparator(this.vertexData, xPos + (float)this.offsetX, yPos + (float)this.offsetY, zPos + (float)this.offsetZ));
        int n2 = 0;
        while (n2 < this.dataIndex) {
            // Each entry is the index of a quad's first int: 0, 32, 64 and so on.
            priorityQueue.add(n2);
            n2 += n;
            if (loopBreakFlag) {
                break;
            }
        }
        int n3 = 0;
        while (!priorityQueue.isEmpty()) {
            final int value = priorityQueue.remove();
            int i = 0;
            while (i < n) {
                // Copies the quad's 32 ints to the next free place in the output, keeping its four
                // vertices in their order.
                array[n3 + i] = this.vertexData[value + i];
                ++i;
                if (loopBreakFlag) {
                    break;
                }
            }
            n3 += n;
            if (loopBreakFlag) {
                break;
            }
        }
        System.arraycopy(array, 0, this.vertexData, 0, array.length);
        return new VertexBuffer(array, this.dataIndex, this.vertexCount, this.hasTexture, this.hasLightmap, this.hasNormal, this.hasColor);
    }
    
    /**
     * Copies the snapshot's ints into vertexData and restores the counters and attribute flags.
     * drawMode, drawing, addedVertices and the current attribute values are left as they were, so
     * those come from the last begin and setters. The snapshot must fit in vertexData.
     */
    public void restore(final VertexBuffer vertexBuffer) {
        System.arraycopy(vertexBuffer.getVertexData(), 0, this.vertexData, 0, vertexBuffer.getVertexData().length);
        this.dataIndex = vertexBuffer.getDataIndex();
        this.vertexCount = vertexBuffer.getVertexCount();
        this.hasTexture = vertexBuffer.hasTexture();
        this.hasLightmap = vertexBuffer.hasLightmap();
        this.hasColor = vertexBuffer.hasColor();
        this.hasNormal = vertexBuffer.hasNormal();
    }
    
    /**
     * Zeroes the counters only; attribute flags persist until begin clears them, which lets
     * addVertex flush mid-batch without losing them.
     */
    private void reset() {
        this.vertexCount = 0;
        this.buffer.clear();
        this.dataIndex = 0;
        this.addedVertices = 0;
    }
    
    public void startQuads() {
        this.begin(GL11.GL_QUADS);
    }
    
    public void begin(final int drawMode) {
        try {
            if (this.drawing) {
                throw new IllegalStateException(Tessellator.messages[1]);
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        this.drawing = true;
        this.reset();
        this.drawMode = drawMode;
        // Flags are cleared so a new batch carries only positions until an attribute setter is
        // called.
        this.hasNormal = false;
        this.hasColor = false;
        this.hasTexture = false;
        this.hasLightmap = false;
        this.colorDisabled = false;
    }
    
    /**
     * Attributes are sticky: each later addVertex copies the same u and v until they are set
     * again.
     */
    public void setTexCoord(final double texU, final double texV) {
        this.hasTexture = true;
        this.texU = texU;
        this.texV = texV;
    }
    
    public void setLightmap(final int lightmap) {
        this.hasLightmap = true;
        this.lightmap = lightmap;
    }
    
    public void setColorRgbFloat(final float n, final float n2, final float n3) {
        // Components are scaled by 255 and truncated, e.g. 0.5 gives 127; setColorRgba clamps
        // anything outside 0 to 255.
        this.setColorRgb((int)(n * 255.0f), (int)(n2 * 255.0f), (int)(n3 * 255.0f));
    }
    
    public void setColorRgbaFloat(final float n, final float n2, final float n3, final float n4) {
        this.setColorRgba((int)(n * 255.0f), (int)(n2 * 255.0f), (int)(n3 * 255.0f), (int)(n4 * 255.0f));
    }
    
    public void setColorRgb(final int n, final int n2, final int n3) {
        this.setColorRgba(n, n2, n3, 255);
    }
    
    public void setColorRgba(int n, int n2, int n3, int n4) {
        try {
            if (this.colorDisabled) {
                return;
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        // Clamping: 300 becomes 255 and -5 becomes 0.
        if (n > 255) {
            n = 255;
        }
        if (n2 > 255) {
            n2 = 255;
        }
        if (n3 > 255) {
            n3 = 255;
        }
        if (n4 > 255) {
            n4 = 255;
        }
        if (n < 0) {
            n = 0;
        }
        if (n2 < 0) {
            n2 = 0;
        }
        if (n3 < 0) {
            n3 = 0;
        }
        if (n4 < 0) {
            n4 = 0;
        }
        try {
            this.hasColor = true;
            // pack so the bytes land in RGBA order in native memory
            if (Tessellator.littleEndian) {
                // For (255, 128, 0, 255) the little-endian packing is 0xFF0080FF, whose bytes in
                // memory are FF 80 00 FF: R, G, B, A.
                this.color = (n4 << 24 | n3 << 16 | n2 << 8 | n);
                if (!LivingEntity2.loopBreakFlag) {
                    return;
                }
            }
            // On big-endian platforms R goes in the high byte, which is also first in memory.
            this.color = (n << 24 | n2 << 16 | n3 << 8 | n4);
        }
        catch (IllegalStateException ex2) {
            throw ex2;
        }
    }
    
    public void addTexturedVertex(final double n, final double n2, final double n3, final double n4, final double n5) {
        this.setTexCoord(n4, n5);
        this.addVertex(n, n2, n3);
    }
    
    /**
     * Appends one vertex: current attributes into slots 3 to 7, position plus offset into slots 0
     * to 2, then advances dataIndex by 8.
     */
    public void addVertex(final double n, final double n2, final double n3) {
        Label_0080: {
            try {
                // Growth runs only with autoFlush set and fewer than 32 ints (one quad) of room
                // left. The check comes before writing, so the 8 ints of this vertex always fit.
                if (!this.autoFlush || this.dataIndex < this.capacity - 32) {
                    break Label_0080;
                }
            }
            catch (IllegalStateException ex) {
                throw ex;
            }
            RenderHooks.log(Tessellator.messages[2] + this.capacity + Tessellator.messages[3] + this.capacity * 2);
            // Doubling: 65536 ints become 131072. The byte buffer is replaced, not copied, because
            // flush refills it from vertexData.
            this.capacity *= 2;
            final int[] vertexData = new int[this.capacity];
            System.arraycopy(this.vertexData, 0, vertexData, 0, this.vertexData.length);
            this.vertexData = vertexData;
            this.buffer = DisplayLists.allocateByteBuffer(this.capacity * 4);
            this.intView = this.buffer.asIntBuffer();
            this.floatView = this.buffer.asFloatBuffer();
            this.shortView = this.buffer.asShortBuffer();
            if (this.renderables != null) {
                // The renderables array is sized at a quarter of the new capacity and keeps its
                // existing entries.
                final Animation[] renderables = new Animation[this.capacity / 4];
                System.arraycopy(this.renderables, 0, renderables, 0, this.renderables.length);
                this.renderables = renderables;
            }
        }
        // vertex layout (8 ints): x, y, z, u, v, color, normal, lightmap
        try {
            ++this.addedVertices;
            // A slot whose flag is off is not written, and flush leaves that GL array disabled.
            if (this.hasTexture) {
                this.vertexData[this.dataIndex + 3] = Float.floatToRawIntBits((float)this.texU);
                this.vertexData[this.dataIndex + 4] = Float.floatToRawIntBits((float)this.texV);
            }
        }
        catch (IllegalStateException ex2) {
            throw ex2;
        }
        try {
            if (this.hasLightmap) {
                this.vertexData[this.dataIndex + 7] = this.lightmap;
            }
        }
        catch (IllegalStateException ex3) {
            throw ex3;
        }
        try {
            if (this.hasColor) {
                this.vertexData[this.dataIndex + 5] = this.color;
            }
        }
        catch (IllegalStateException ex4) {
            throw ex4;
        }
        try {
            if (this.hasNormal) {
                this.vertexData[this.dataIndex + 6] = this.normal;
            }
        }
        catch (IllegalStateException ex5) {
            throw ex5;
        }
        try {
            // Positions are stored as raw float bits, so the int array can be copied straight into
            // the buffer GL reads as floats.
            this.vertexData[this.dataIndex + 0] = Float.floatToRawIntBits((float)(n + this.offsetX));
            this.vertexData[this.dataIndex + 1] = Float.floatToRawIntBits((float)(n2 + this.offsetY));
            this.vertexData[this.dataIndex + 2] = Float.floatToRawIntBits((float)(n3 + this.offsetZ));
            this.dataIndex += 8;
            ++this.vertexCount;
            // With autoFlush set the vertex is done here; the flush below applies only when
            // autoFlush is false.
            if (this.autoFlush) {
                return;
            }
        }
        catch (IllegalStateException ex6) {
            throw ex6;
        }
        try {
            // Flushing waits for a quad boundary so no quad is split across two draws. drawing is
            // set back to true so the caller can keep adding vertices, and the attribute flags
            // survive because flush resets only counters.
            if (this.addedVertices % 4 == 0 && this.dataIndex >= this.capacity - 32) {
                this.flush();
                this.drawing = true;
            }
        }
        catch (IllegalStateException ex7) {
            throw ex7;
        }
    }
    
    public void setColorInt(final int n) {
        // Takes 0xRRGGBB, e.g. 0xFF8000 gives 255, 128, 0 with alpha 255; bits above the low 24
        // are ignored.
        this.setColorRgb(n >> 16 & 0xFF, n >> 8 & 0xFF, n & 0xFF);
    }
    
    public void setColorIntAlpha(final int n, final int n2) {
        // The alpha is passed as given and clamped to 0 to 255 by setColorRgba.
        this.setColorRgba(n >> 16 & 0xFF, n >> 8 & 0xFF, n & 0xFF, n2);
    }
    
    /**
     * Lasts until the next begin.
     */
    public void disableColor() {
        this.colorDisabled = true;
    }
    
    public void setNormal(final float n, final float n2, final float n3) {
        this.hasNormal = true;
        // Each component is scaled by 127 and kept as a signed byte: x in the low byte, then y,
        // then z, with the top byte zero. (0, 1, 0) gives 0x7F00 and (0, -1, 0) gives 0x8100.
        this.normal = ((byte)(n * 127.0f) & 0xFF | ((byte)(n2 * 127.0f) & 0xFF) << 8 | ((byte)(n3 * 127.0f) & 0xFF) << 16);
    }
    
    public void setOffset(final double offsetX, final double offsetY, final double offsetZ) {
        // Offsets are added when addVertex stores a position, so changing them affects only
        // vertices added afterwards.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }
    
    public void translate(final float n, final float n2, final float n3) {
        // Adds to the offset instead of replacing it, so calls accumulate.
        this.offsetX += n;
        this.offsetY += n2;
        this.offsetZ += n3;
    }
    
    public boolean getFastMode() {
        return this.fastMode;
    }
    
    public void setFastMode(final boolean fastMode) {
        this.fastMode = fastMode;
    }
    
    /**
     * Draws quads n up to but not including n2, turning quad indices into vertex indices by four:
     * quads 2 to 5 draw vertices 8 to 19 (first 8, count 12). It points texture, lightmap, color
     * and position arrays into the buffer but enables only the lightmap array itself, so the other
     * arrays must already be enabled and the buffer already filled.
     */
    private void drawRange(final int n, final int n2) {
        final int n3 = n2 - n;
        if (n3 > 0) {
            final int n4 = n * 4;
            final int n5 = n3 * 4;
            this.floatView.position(3);
            GL11.glTexCoordPointer(2, 32, this.floatView);
            GlTextureHelper.setClientActiveTexture(GlTextureHelper.secondTextureUnit);
            this.shortView.position(14);
            GL11.glTexCoordPointer(2, 32, this.shortView);
            GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
            GlTextureHelper.setClientActiveTexture(GlTextureHelper.activeTextureUnit);
            this.buffer.position(20);
            GL11.glColorPointer(4, true, 32, this.buffer);
            this.floatView.position(0);
            GL11.glVertexPointer(3, 32, this.floatView);
            GL11.glDrawArrays(this.drawMode, n4, n5);
        }
    }
    
    /**
     * Updates the animation, then scans quads from index n to the quad count, addedVertices/4,
     * drawing each unbroken run whose renderables entry is that animation with drawRange. Returns
     * the quad index where the first run ended, or the quad count if none ended before the scan
     * finished. renderables must be set and hold an entry for every quad.
     */
    private int drawSpriteRuns(final Animation animation, final int n) {
        final boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        animation.onUpdateWithWorld();
        int firstEnd = -1;
        int runStart = -1;
        final int n3 = this.addedVertices / 4;
        int i = n;
        while (i < n3) {
            final Animation current = this.renderables[i];
            Label_0119: {
                try {
                    if (current == animation) {
                        // Inside a run a matching quad just extends it; a match outside a run
                        // starts one.
                        if (runStart >= 0) {
                            break Label_0119;
                        }
                        runStart = i;
                        if (!loopBreakFlag) {
                            break Label_0119;
                        }
                    }
                    if (runStart < 0) {
                        break Label_0119;
                    }
                }
                catch (IllegalStateException ex3) {
                    throw ex3;
                }
                // A non-matching quad closes the open run, which is drawn up to but not including
                // it.
                this.drawRange(runStart, i);
                runStart = -1;
                if (firstEnd < 0) {
                    firstEnd = i;
                }
            }
            ++i;
            if (loopBreakFlag) {
                break;
            }
        }
        try {
            // A run still open at the end reaches the last quad.
            if (runStart >= 0) {
                this.drawRange(runStart, n3);
            }
        }
        catch (IllegalStateException ex4) {
            throw ex4;
        }
        if (firstEnd < 0) {
            firstEnd = n3;
        }
        // Example: entries A, A, B, A from n = 0 with animation A draw quads 0 to 1, then quad 3,
        // and return 2.
        return firstEnd;
    }
}
