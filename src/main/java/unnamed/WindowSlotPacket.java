/*
 * Network message holding a window id and a slot index, both written and read as ints in that
 * order. handle forwards it to a handler that must also be a PacketVisitor2.
 */
package unnamed;

import java.io.IOException;

public class WindowSlotPacket extends Packet
{
    private int windowId;
    private int slotIndex;
    private static final String lookupKey = "".intern();

    public WindowSlotPacket()
    {
    }

    public WindowSlotPacket(int windowId, int slotIndex)
    {
        this.windowId = windowId;
        this.slotIndex = slotIndex;
    }

    @Override
    public void readFields(PacketBuffer buf) throws IOException
    {
        this.windowId = buf.readInt();
        this.slotIndex = buf.readInt();
    }

    @Override
    public void writeFields(PacketBuffer buf) throws IOException
    {
        buf.writeInt(this.windowId);
        buf.writeInt(this.slotIndex);
    }

    public void accept(PacketVisitor2 visitor)
    {
        visitor.visit(this);
    }

    public int getWindowId()
    {
        return this.windowId;
    }

    public int getSlotIndex()
    {
        return this.slotIndex;
    }

    @Override
    public void handle(PacketHandler2 handler)
    {
        // The cast throws ClassCastException if the handler does not implement PacketVisitor2.
        this.accept((PacketVisitor2)handler);
    }
}
