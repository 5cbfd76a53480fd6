// Stand-in for the host game's sit task: it runs while its mob is told to sit.
package unnamed;

public class SitGoal extends EntityAIBase {
    public boolean shouldSit;

    public void setShouldSit(boolean shouldSit) {
        this.shouldSit = shouldSit;
    }

    public boolean shouldExecute() {
        return this.shouldSit;
    }
}
