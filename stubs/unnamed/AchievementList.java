// Stand-in for the host game's achievement list.
package unnamed;

public class AchievementList {
    public static final Object longShot = new Object();
}
