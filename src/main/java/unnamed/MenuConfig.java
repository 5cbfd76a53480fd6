package unnamed;

/**
 * The mod's main menu setting: which of its menu backgrounds shows (0 the game's, 1 the mod's); the arrow keys change it
 */
public final class MenuConfig {
   public int menuStyle;
}
