/*
 * Defines a monster six times the normal size with fixed high health, speed and attack damage,
 * which favours brighter blocks when choosing a path.
 */
package unnamed;

public class HostileMob extends MonsterEntity {

    private static final String tagName;

    static {
        tagName = decode("");
    }

    public HostileMob(World3 world) {
        super(world);
        // The vertical offset and both hitbox dimensions are scaled by the same factor of six.
        yOffset *= 6F;
        setSize(width * 6F, height * 6F);
    }

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 11;
                break;
            case 1:
                mask = 4;
                break;
            case 2:
                mask = 6;
                break;
            case 3:
                mask = 76;
                break;
            default:
                mask = 57;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(100D);
        getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.5D);
        getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).setBaseValue(50D);
    }

    @Override
    public float getBlockPathWeight(int i, int j, int k) {
        // Path weight is brightness minus 0.5, so blocks brighter than half score positive and
        // darker ones negative, which steers paths toward light.
        return worldObj.getLightBrightness(i, j, k) - 0.5F;
    }
}
