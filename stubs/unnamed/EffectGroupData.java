// Stand-in for the host game's spawn data of a spider: the effect a new one gets (its pick is the game's, not rebuilt).
package unnamed;

import java.util.Random;

public class EffectGroupData extends Attribute {
    public int potionId;

    public void pickEffect(Random random) {
    }
}
