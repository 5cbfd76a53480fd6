/*
 * An AI goal that runs only in daytime and on a 1-in-8000 roll each time it is checked. It looks
 * for a Villager within 6 blocks horizontally and 2 vertically of the owner's bounding box, then
 * starts the owner's boost and keeps looking at that villager for 400 updates. startExecuting sets
 * the countdown and updateTask decrements it. continueExecuting holds while the countdown is
 * positive, and resetTask stops the boost and drops the target.
 */
package unnamed;

public class TargetSearchGoal extends EntityAIBase {
    private BoostableEntity owner;
    private Villager target;
    private int cooldown;
    
	private static final String key;
	
    static {
		// XOR-decodes the stored string constant
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 7;
				break;
			case 1:
				mask = 18;
				break;
			case 2:
				mask = 43;
				break;
			case 3:
				mask = 78;
				break;
			default:
				mask = 23;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}

		key = new String(chars).intern();
    }


	public TargetSearchGoal(BoostableEntity entity) {
        this.owner = entity;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        if (!owner.world.isDaytime())
            return false;
        if (owner.getRandom().nextInt(8000) != 0)
            return false;
        double range = 6;
        target = (Villager)owner.world.findEntity(Villager.class,
                owner.boundingBox.expand(range, 2, range), owner);
        return target != null;
    }

    @Override
    public boolean continueExecuting() {
        return cooldown > 0;
    }

    @Override
    public void startExecuting() {
        cooldown = 400;
        owner.startBoost(true);
    }

    @Override
    public void resetTask() {
        owner.startBoost(false);
        target = null;
    }

    @Override
    public void updateTask() {
        owner.getLookHelper().setLookAt(target, 30, 30);
        cooldown--;
    }
}
