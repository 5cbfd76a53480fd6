// Stand-in for the host game's trading container: the merchant a player trades with and the trade the screen selects.
package unnamed;

public class ComparatorUtil extends Container2 {
    public final StateHolder merchant;

    public ComparatorUtil(StateHolder merchant) {
        this.merchant = merchant;
    }

    public int selectedIndex;

    public ComparatorUtil(PlayerInventory inventory, StateHolder merchant, World3 world) {
        this(merchant);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
