// Stand-in for the host game's trading container: the merchant a player trades with.
package unnamed;

public class ComparatorUtil {
    public final StateHolder merchant;

    public ComparatorUtil(StateHolder merchant) {
        this.merchant = merchant;
    }
}
