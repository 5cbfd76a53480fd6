/*
 * Network packet that carries a slot number and a short text, taken either from a Node's content
 * or from a buffer. writeFields sends the slot as one byte followed by the string. readFields
 * passes 16 as the string limit. handle dispatches the packet to a visitor so the receiver can
 * read slot and text through the getters.
 */
package unnamed;

import java.io.IOException;

public class SlotPacket extends Packet
{
    private int slot;
    private String text;
    private static final String encodedName;
   
    public SlotPacket() {}
   
    public SlotPacket(int slot, Node node)
    {
        this.slot = slot;
       
        // A null node leaves the text empty instead of reading content from it.
        if (node == null)
        {
            this.text = "";
            if (!LivingEntity2.loopBreakFlag)
            {
                return;
            }
        }
       
        this.text = node.getContent();
    }
   
    @Override
    public void readFields(PacketBuffer buffer) throws IOException
    {
        this.slot = buffer.readByte();
        this.text = buffer.readString(16);
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException
    {
        buffer.writeByte(this.slot);
        buffer.writeString(this.text);
    }

    public void processPacket(PacketVisitor2 visitor)
    {
        visitor.visit(this);
    }
   
    public int getSlot()
    {
        return this.slot;
    }
   
    public String getText()
    {
        return this.text;
    }

    // XOR-decodes the string constant with a five-step key
    static {
        char[] words = "".toCharArray();
        int size = words.length;
        int index = 0;
        while (index < size) {
            char tmpC = words[index];
            switch (index % 5) {
            case 0:
              tmpC ^= 0x54;
              break;
            case 1:
              tmpC ^= 0x19;
              break;
            case 2:
              tmpC ^= 0x14;
              break;
            case 3:
              tmpC ^= 0x62;
              break;
            default:
              tmpC ^= 0x4c;
              break;
            }
            words[index++] = tmpC;
        }
        encodedName = new String(words).intern();
      }
      
    @Override
    public void handle(PacketHandler2 handler) {
        // The handler is cast to PacketVisitor2, so a handler of any other type causes a
        // ClassCastException.
        processPacket((PacketVisitor2) handler);
    }
}
