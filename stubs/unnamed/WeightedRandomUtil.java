// Stand-in for the host game's pick by weight.
package unnamed;

import java.util.List;
import java.util.Random;

public class WeightedRandomUtil {
    public static Object pickWeighted(Random random, List entries) {
        int total = 0;
        for (Object entry : entries) {
            total += ((WeightedLoot) entry).weight;
        }
        int pick = random.nextInt(total);
        for (Object entry : entries) {
            pick -= ((WeightedLoot) entry).weight;
            if (pick < 0) {
                return entry;
            }
        }
        return null;
    }
}
