package unnamed;

/**
 * The mod's screen; the start prepares it
 */
public class GameScreen {
   public int hoverTicks;
   public String hoverText;

   public void prepare() {
      this.hoverTicks = 0;
      this.hoverText = null;
   }
}
