// Stand-in for the host game's interface of the store of players' data.
package unnamed;

public interface PlayerDataHandler {
    void writePlayerData(PlayerEntity player);

    NBTTagCompound readPlayerData(PlayerEntity player);

    String[] getAvailablePlayerNames();
}
