/*
 * Runs a villager AI task that starts on a 1-in-400 chance while this villager's boost time is
 * negative. It looks for the nearest other villager that is not trading and also has a negative
 * boost time, within 6 blocks in X and Z and 3 in Y of its bounding box. If none is found, a
 * random wander spot must exist instead. Once started, the task lasts 1000 updates: with a target
 * it walks toward it whenever more than 4 blocks away, and without one it wanders to new random
 * spots as navigation finishes. The target field links shouldExecute, startExecuting and
 * updateTask, and resetTask clears it along with the trading flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class EntityAIFollowNearest extends EntityAIBase {

	private static final String[] obfKeys = decode(new int[] { 103, 71, 40, 12, 19 }, "");

	private Villager entity;
	private LivingEntity2 target;
	private double speed;
	private int timer;

	public EntityAIFollowNearest(Villager villager, double speed) {
		entity = villager;
		this.speed = speed;
		setMutexBits(1);
	}

	/**
	 * Returns whether the EntityAIBase should begin execution.
	 */
	@Override
	public boolean shouldExecute() {
		if (entity.getBoostTime() >= 0)
			return false;
		else if (entity.getRandom().nextInt(400) != 0)
			return false;
		else {
			List list = entity.world.getEntitiesWithinAABB(Villager.class,
					entity.boundingBox.expand(6.0D, 3.0D, 6.0D), null);
			// Starting at Double.MAX_VALUE lets the first eligible villager always win; because
			// the test is <=, a later villager at equal distance replaces an earlier one.
			double d0 = Double.MAX_VALUE;
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				Villager entityvillager = (Villager) iterator.next();

				if (entityvillager != entity && !entityvillager.isTrading()) {
					if (entityvillager.getBoostTime() < 0) {
						double d1 = entityvillager.getDistanceToEntity(entity);

						if (d1 <= d0) {
							d0 = d1;
							target = entityvillager;
						}
					}
				}
			}

			if (target == null) {
				// Without a villager to follow, the task starts only if a wander spot with ranges
				// 16 and 3 can be found; that spot is not kept and is sought again in updateTask.
				Vec3 vec3 = RandomPositionGenerator.findRandomTarget(entity, 16, 3);

				if (vec3 == null)
					return false;
			}

			return true;
		}
	}

	/**
	 * Returns whether an in-progress EntityAIBase should continue executing
	 */
	@Override
	public boolean continueExecuting() {
		return timer > 0;
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void startExecuting() {
		if (target != null) {
			entity.setTrading(true);
		}

		timer = 1000;
	}

	/**
	 * Resets the task
	 */
	@Override
	public void resetTask() {
		entity.setTrading(false);
		target = null;
	}

	/**
	 * Updates the task
	 */
	@Override
	public void updateTask() {
		--timer;

		if (target != null) {
			if (entity.getDistanceToEntity(target) > 4.0D) {
				entity.getNavigation().tryMoveToEntity(target, speed);
			}
		} else if (entity.getNavigation().isDone()) {
			Vec3 vec3 = RandomPositionGenerator.findRandomTarget(entity, 16, 3);

			if (vec3 == null)
				return;

			entity.getNavigation().tryMoveTo(vec3.x, vec3.y, vec3.z, speed);
		}
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}

}
