// Stand-in for the host game's settings a new world is made with.
package unnamed;

public class LevelSettings {
    public long seed;
    public Holder gameType;
    public boolean structures;
    public boolean hardcore;
    public Controller generatorType;
    public String generatorOptions = "";
    public boolean bonusChest;

    public LevelSettings(long seed, Holder gameType, boolean structures, boolean hardcore, Controller generatorType) {
        this.seed = seed;
        this.gameType = gameType;
        this.structures = structures;
        this.hardcore = hardcore;
        this.generatorType = generatorType;
    }

    /**
     * Ignores data and sets no field, while the host game's version copies the world's settings
     * from it.
     */
    public LevelSettings(GameTimeData data) {
    }

    public void setGeneratorOptions(String options) {
        this.generatorOptions = options;
    }

    public void enableBonusChest() {
        this.bonusChest = true;
    }
}
