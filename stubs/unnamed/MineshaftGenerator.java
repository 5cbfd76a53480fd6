// Stand-in for the host game's mineshaft generator; where its structures go is the host's rule, so it places none.
package unnamed;

import java.util.Map;

public class MineshaftGenerator extends MapGenStructure {
    public MineshaftGenerator() {
    }

    public MineshaftGenerator(Map options) {
    }
}
