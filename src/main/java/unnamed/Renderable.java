/*
 * Shared constants: one instance each of several helpers and a Random, created once when the
 * interface initialises.
 */
package unnamed;

import java.util.Random;

public interface Renderable
{

    DrawUtil drawUtil = new DrawUtil();
    GameInstance gameInstance = new GameInstance();
    EffectSet effectSet = new EffectSet();
    BiomeSet biomeSet = new BiomeSet();
    BoxOutlineRenderer boxOutlineRenderer = new BoxOutlineRenderer();
    Random random = new Random();

}
