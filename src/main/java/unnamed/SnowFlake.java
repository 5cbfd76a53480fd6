/*
 * Animates one falling flake on a menu screen, moving it down one unit per render and respawning
 * it at the top with a new random x.
 */
package unnamed;

class SnowFlake {
    private final MenuScreen config;
    private int posX;
    private int posY;
    private int tint;

    public SnowFlake(MenuScreen screen, int x, int y, int tint) {
        this.config = screen;
        this.posX = x;
        this.posY = y;
        this.tint = tint;
    }

    public SnowFlake(MenuScreen screen) {
        // The random start y runs from 2 - height to 1, so a flake can begin up to one screen
        // above view; nextInt needs a positive screen width and height.
        this(screen, GameBootstrap.random.nextInt(screen.width), 1 - GameBootstrap.random.nextInt(screen.height), GameBootstrap.random.nextInt(1073741823) - 2004318072);
    }

    public void render() {
        // halfHeight pulses between 0 and 6 as y grows, and sway shifts x by up to 10 either way,
        // giving a 4-wide rectangle up to 12 tall.
        int halfHeight = (int)(Math.sin(0.2D * this.posY) * 3.0D) + 3;
        int sway = (int)(Math.cos(0.1D * (this.posY + this.posX)) * 10.0D);
        GameBootstrap.drawUtil.setColor(this.tint);
        GameBootstrap.drawUtil.drawSolidRect(7, this.posX + sway, this.posY - halfHeight, this.posX + 4 + sway, this.posY + halfHeight);
        DrawUtil.tessellator.draw();
        ++this.posY;
        if (this.posY > this.config.height) {
            this.posY = 0;
            this.posX = GameBootstrap.random.nextInt(this.config.width);
        }

    }
}
