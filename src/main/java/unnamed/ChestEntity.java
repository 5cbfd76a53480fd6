/*
 * Tracks how many players have a chest open and animates its lid from that count. Opening and
 * closing adjust viewerCount and broadcast it as block event 1, and receiveClientEvent stores the
 * broadcast count. On each updateEntity tick lidAngle moves a tenth toward open or shut, playing
 * the opening or closing sound at the matching moment. The same count is also rebroadcast every
 * twenty ticks.
 */
package unnamed;

public class ChestEntity extends TileEntity {

    private static final String tagName;
    private static final String[] lidSounds;
    /**
     * Lid opening from 0 (shut) to 1 (fully open); prevLidAngle holds the value from the previous
     * tick.
     */
    public float lidAngle;
    public float prevLidAngle;
    public int viewerCount;
    private int tickCounter;

    static {
        tagName = decode("");
        String[] sounds = new String[2];
        sounds[0] = decode("");
        sounds[1] = decode("");
        lidSounds = sounds;
    }

    public ChestEntity() {}

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 20;
                break;
            case 1:
                mask = 100;
                break;
            case 2:
                mask = 9;
                break;
            case 3:
                mask = 125;
                break;
            default:
                mask = 42;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public void updateEntity() {
        super.updateEntity();
        tickCounter++;
        // Parsed as (tickCounter % 20) * 4, so it fires whenever the counter is a multiple of 20,
        // e.g. at ticks 20, 40 and 60.
        if (tickCounter % 20 * 4 == 0) {
            worldObj.addBlockEvent(xCoord, yCoord, zCoord, Blocks.chest, 1, viewerCount);
        }
        prevLidAngle = lidAngle;
        float f = 0.1F;
        double d2;
        // The opening sound plays only on the tick the lid starts moving from fully shut.
        if (viewerCount > 0 && lidAngle == 0.0F) {
            double d = xCoord + 0.5D;
            d2 = zCoord + 0.5D;
            worldObj.playSound(d, yCoord + 0.5D, d2, lidSounds[0], 0.5F, worldObj.random.nextFloat() * 0.1F + 0.9F);
        }
        // The lid moves 0.1 per tick, so a full swing takes about ten ticks, and it is clamped to
        // the range 0 to 1 afterwards.
        if (viewerCount == 0 && lidAngle > 0.0F || viewerCount > 0 && lidAngle < 1.0F) {
            float f2 = lidAngle;
            if (viewerCount > 0) {
                lidAngle += f;
                if (LivingEntity2.loopBreakFlag) {
                    lidAngle -= f;
                }
            } else {
                lidAngle -= f;
            }
            if (lidAngle > 1.0F) {
                lidAngle = 1.0F;
            }
            float f3 = 0.5F;
            // The closing sound plays once, on the tick the lid drops below halfway, e.g. from
            // about 0.5 to about 0.4.
            if (lidAngle < f3 && f2 >= f3) {
                d2 = xCoord + 0.5D;
                double d3 = zCoord + 0.5D;
                worldObj.playSound(d2, yCoord + 0.5D, d3, lidSounds[1], 0.5F, worldObj.random.nextFloat() * 0.1F + 0.9F);
            }
            if (lidAngle < 0.0F) {
                lidAngle = 0.0F;
            }
        }
    }

    @Override
    public boolean receiveClientEvent(int type, int data) {
        // Event type 1 carries the viewer count sent through addBlockEvent; other types go to the
        // superclass.
        if (type == 1) {
            viewerCount = data;
            return true;
        }
        return super.receiveClientEvent(type, data);
    }

    @Override
    public void invalidate() {
        updateContainingBlockInfo();
        super.invalidate();
    }

    public void viewerOpened() {
        viewerCount++;
        worldObj.addBlockEvent(xCoord, yCoord, zCoord, Blocks.chest, 1, viewerCount);
    }

    public void viewerClosed() {
        viewerCount--;
        worldObj.addBlockEvent(xCoord, yCoord, zCoord, Blocks.chest, 1, viewerCount);
    }

    public boolean isUsableByPlayer(PlayerEntity player) {
        // Usable only while this object is still the tile at its own position and the player is
        // within 8 blocks (64 is 8 squared) of the block centre.
        return worldObj.getTileEntity(xCoord, yCoord, zCoord) != this ? false : player.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64.0D;
    }
}
