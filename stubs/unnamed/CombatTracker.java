// Stand-in for the host game's combat tracker: the damage an entity took and from whom.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CombatTracker {
    private final LivingEntity2 entity;
    public final List<Object[]> entries = new ArrayList<Object[]>();

    public CombatTracker(LivingEntity2 entity) {
        this.entity = entity;
    }

    public void trackDamage(DamageSource source, float health, float amount) {
        this.entries.add(new Object[] {source, health, amount});
    }

    // The entity whose damage was most recently recorded, if it is a living entity.
    public LivingEntity2 getBestAttacker() {
        for (int i = this.entries.size() - 1; i >= 0; --i) {
            Entity4 attacker = ((DamageSource) this.entries.get(i)[0]).getEntity();

            if (attacker instanceof LivingEntity2) {
                return (LivingEntity2) attacker;
            }
        }

        return null;
    }
}
