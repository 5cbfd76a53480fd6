/*
 * Base for creatures that stay in the world. They ignore fall damage, never ask to despawn, and
 * return one shared sound key for the hurt, death and ambient sounds. That key and keyName are
 * filled once when the class loads, so every subclass sees the same values before any constructor
 * runs.
 */
package unnamed;

public abstract class AbstractMob
extends Creature
implements Spawnable {
    private static String keyName;
    private static String soundKey;

    // Decodes the class's string constants.
    static {
        String encoded = "";
        int state = -1;
        // Each pass of this labelled loop turns the current encoded text into one field. The first
        // pass starts with state -1, takes the default branch and fills soundKey; state 0 then
        // sends the second pass to keyName, which ends the loop.
        decode: while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase = length == 1 ? 0 : 1;
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int mod = pos % 5;
                        // Each character is XORed with one of five keys, picked by its position
                        // modulo 5, so the key sequence repeats every five characters.
                        int key = mod != 0 ? (mod != 1 ? (mod != 2 ? (mod != 3 ? 99 : 86) : 114) : 53) : 109;
                        work[at] = (char)(c ^ key);
                        ++pos;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    // Once pos reaches limit the whole buffer is processed, and it becomes an
                    // interned string for the branch chosen by current.
                    String decoded = new String(buffer).intern();
                    switch (current) {
                        case 0: {
                            keyName = decoded;
                            break decode;
                        }
                        default: {
                            soundKey = decoded;
                            encoded = "";
                            state = 0;
                            continue decode;
                        }
                    }
                }
                phase = 0;
            }
        }
    }

    public AbstractMob(World3 world) {
        super(world);
    }

    @Override
    protected void causeFallDamage(float distance) {
    }

    @Override
    protected String getHurtSound() {
        return soundKey;
    }

    @Override
    protected String getDeathSound() {
        return soundKey;
    }

    @Override
    protected String getLivingSound() {
        return soundKey;
    }

    @Override
    public int getTalkInterval() {
        // A fixed interval shared by all subclasses.
        return 120;
    }

    @Override
    protected boolean canDespawn() {
        return false;
    }
}
