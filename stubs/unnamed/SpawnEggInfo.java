// Stand-in for the host game's spawn egg entry: the entity id an egg spawns and the egg's two colours.
package unnamed;

public class SpawnEggInfo {
    public final int spawnedID;
    public final int primaryColor;
    public final int secondaryColor;

    public SpawnEggInfo(int spawnedID, int primaryColor, int secondaryColor) {
        this.spawnedID = spawnedID;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
