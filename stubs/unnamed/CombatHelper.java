// Stand-in for the host game's mob jump helper: passes a jump asked for to the mob on its update.
package unnamed;

public class CombatHelper {
    private final Creature entity;
    private boolean jumping;

    public CombatHelper(Creature entity) {
        this.entity = entity;
    }

    public void setJumping() {
        this.jumping = true;
    }

    public void updateCombat() {
        this.entity.setJumping(this.jumping);
        this.jumping = false;
    }
}
