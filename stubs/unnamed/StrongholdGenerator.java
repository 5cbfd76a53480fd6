// Stand-in for the host game's stronghold generator; where its structures go is the host's rule, so it places none.
package unnamed;

import java.util.Map;

public class StrongholdGenerator extends MapGenStructure {
    public StrongholdGenerator() {
    }

    public StrongholdGenerator(Map options) {
    }
}
