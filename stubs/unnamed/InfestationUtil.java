// Stand-in for the host game's infested-block rules: the blocks a mob may hide in, under which infested meta, and the
// block each infested meta stands for; it keeps what is registered (the stones of the game registered here).
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class InfestationUtil {
    private static final Map<Block, Integer> metas = new HashMap<Block, Integer>();
    private static final Map<Integer, ImmutablePair> forms = new HashMap<Integer, ImmutablePair>();

    static {
        register(Blocks.stone, 0);
        register(Blocks.cobblestone, 1);
        register(Blocks.STONE_BRICKS, 2);
    }

    public static void register(Block block, int infestedMeta) {
        metas.put(block, infestedMeta);
        forms.put(infestedMeta, ImmutablePair.of(block, Integer.valueOf(0)));
    }

    public static boolean canBeInfested(Block block) {
        return metas.containsKey(block);
    }

    public static int getInfestedMeta(Block block, int meta) {
        return metas.get(block);
    }

    public static ImmutablePair getStoneForm(int meta) {
        return forms.get(meta);
    }
}
