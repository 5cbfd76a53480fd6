/*
 * Network message carrying an entity id, an amplifier and a duration; the two-argument constructor
 * sets the duration to 0. readFields and writeFields must keep the same order and widths (int,
 * byte, int). Dispatch hands the packet to a handler that must also be a PotionVisitor.
 */
package unnamed;

import java.io.IOException;

public class PotionEffectData extends Packet
{
    private int sourceId;
    private int amplifier;
    private int duration;
    private static final String lookupKey = "".intern();

    public PotionEffectData()
    {
    }

    public PotionEffectData(Entity4 entity, int amplifier)
    {
        this(entity, amplifier, 0);
    }

    public PotionEffectData(Entity4 entity, int amplifier, int duration)
    {
        this.sourceId = entity.getEntityId();
        this.amplifier = amplifier;
        this.duration = duration;
    }

    @Override
    public void readFields(PacketBuffer buf) throws IOException
    {
        this.sourceId = buf.readInt();
        this.amplifier = buf.readByte();
        this.duration = buf.readInt();
    }

    @Override
    public void writeFields(PacketBuffer buf) throws IOException
    {
        buf.writeInt(this.sourceId);
        // The amplifier travels as a single byte, unlike the two int fields around it.
        buf.writeByte(this.amplifier);
        buf.writeInt(this.duration);
    }

    public void accept(PotionVisitor visitor)
    {
        visitor.visit(this);
    }

    public int getAmplifier()
    {
        return this.amplifier;
    }

    public int getDuration()
    {
        return this.duration;
    }

    @Override
    public void acceptVisitor(PacketHandler2 handler)
    {
        // The cast throws ClassCastException if the handler does not implement PotionVisitor.
        this.accept((PotionVisitor)handler);
    }
}
