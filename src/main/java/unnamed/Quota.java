/*
 * Records an entity class with its spawn weight and counts spawned entities against a limit. The
 * count is never changed here, and a limit of 0 means no cap.
 */
package unnamed;

public class Quota {

    public Class entityType;
    public final int spawnWeight;
    public int spawned;
    public int limit;
    private static final String label = decode("");

    // XOR-decodes an embedded string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public Quota(Class entityType, int spawnWeight, int limit) {
        this.entityType = entityType;
        this.spawnWeight = spawnWeight;
        this.limit = limit;
    }

    public boolean canSpawn(int amount) {
        // A limit of 0 always allows spawning. For example, with limit 3, a spawned count of 2
        // returns true and a count of 3 returns false.
        return this.limit == 0 || this.spawned < this.limit;
    }

    public boolean canSpawn() {
        return this.limit == 0 || this.spawned < this.limit;
    }
}
