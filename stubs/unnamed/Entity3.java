// Stand-in for the host game's server-side player.
package unnamed;

public class Entity3 extends PlayerEntity {
    public int experienceLevel;
    public int totalExperience;
    public float renderSizeModifier = 1.0F;
    public boolean child;

    public float getRenderSizeModifier() {
        return this.renderSizeModifier;
    }

    public boolean isChild() {
        return this.child;
    }

    public void addExperience(int amount) {
        this.totalExperience += amount;
    }

    public void addExperienceLevel(int levels) {
        this.experienceLevel += levels;
    }
}
