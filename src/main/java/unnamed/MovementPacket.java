package unnamed;

import java.io.IOException;

public class MovementPacket extends Packet {
    private boolean jumping;
    private boolean sneaking;
    private boolean sprinting;
    private boolean flying;
    private float speed;
    private float turnRate;
    private static final String keyPrefix;
    private static final String toStringFormat;

    static {
        toStringFormat = decode("");
        keyPrefix = decode("");
    }

    // XOR-decodes a string constant with this class's five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public MovementPacket() {
    }

    public MovementPacket(PlayerAbilities abilities) {
        this.setJumping(abilities.disableDamage);
        this.setSneaking(abilities.isFlying);
        this.setSprinting(abilities.allowFlying);
        this.setFlying(abilities.isCreativeMode);
        this.setSpeed(abilities.getFlySpeed());
        this.setTurnRate(abilities.getWalkSpeed());
    }

    @Override
    public void readFields(PacketBuffer in) throws IOException {
        byte flags = in.readByte();
        this.setJumping((flags & 1) > 0);
        this.setSneaking((flags & 2) > 0);
        this.setSprinting((flags & 4) > 0);
        this.setFlying((flags & 8) > 0);
        this.setSpeed(in.readFloat());
        this.setTurnRate(in.readFloat());
    }

    @Override
    public void writeFields(PacketBuffer out) throws IOException {
        byte flags = 0;
        if (this.getJumping()) {
            flags |= 1;
        }
        if (this.getSneaking()) {
            flags |= 2;
        }
        if (this.getSprinting()) {
            flags |= 4;
        }
        if (this.getFlying()) {
            flags |= 8;
        }
        out.writeByte(flags);
        out.writeFloat(this.speed);
        out.writeFloat(this.turnRate);
    }

    public void acceptVisitor(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    @Override
    public String describe() {
        return String.format(toStringFormat, Boolean.valueOf(this.getJumping()), Boolean.valueOf(this.getSneaking()),
                Boolean.valueOf(this.getSprinting()), Boolean.valueOf(this.getFlying()),
                Float.valueOf(this.getSpeed()), Float.valueOf(this.getTurnRate()));
    }

    public boolean getJumping() {
        return this.jumping;
    }

    public void setJumping(boolean value) {
        this.jumping = value;
    }

    public boolean getSneaking() {
        return this.sneaking;
    }

    public void setSneaking(boolean value) {
        this.sneaking = value;
    }

    public boolean getSprinting() {
        return this.sprinting;
    }

    public void setSprinting(boolean value) {
        this.sprinting = value;
    }

    public boolean getFlying() {
        return this.flying;
    }

    public void setFlying(boolean value) {
        this.flying = value;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float value) {
        this.speed = value;
    }

    public float getTurnRate() {
        return this.turnRate;
    }

    public void setTurnRate(float value) {
        this.turnRate = value;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        this.acceptVisitor((PacketVisitor2) handler);
    }
}
