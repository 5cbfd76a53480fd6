/*
 * An AI task for a Creature that starts only while its navigation is not done, a cluster is found
 * near its floored position with radius argument 16, and the cuboid at that position lies within
 * squared distance 2.25. shouldExecute stores that cuboid in target. startExecuting then lets
 * navigation pass and open doors, and updateTask increments the cuboid on each call.
 * continueExecuting keeps the task going while navigation is busy, the cuboid is not active and it
 * reports facing the owner's x and z. resetTask turns both door flags off and clears target.
 */
package unnamed;

public class ChaseNearbyTask extends EntityAIBase {
	private Creature owner;
	/**
	 * Set by shouldExecute and nulled by resetTask; continueExecuting and updateTask dereference
	 * it, so they depend on a successful shouldExecute coming first.
	 */
	private Cuboid target;
	private static final String DEFAULT_LABEL;

	public ChaseNearbyTask(Creature owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldExecute() {
		if (owner.getNavigation().isDone()) {
			return false;
		}

		Cluster cuboids = owner.world.villages.findNearest(MathHelper.floor(owner.posX), MathHelper.floor(owner.posY), MathHelper.floor(owner.posZ), 16);
		if (cuboids == null) {
			return false;
		}

		target = cuboids.getCuboidAt(MathHelper.floor(owner.posX), MathHelper.floor(owner.posY), MathHelper.floor(owner.posZ));
		if (target == null) {
			return false;
		}

		// 2.25 is 1.5 squared, so the task starts only within 1.5 blocks of the cuboid's offset
		// point.
		return target.distanceSquaredOffset(MathHelper.floor(owner.posX), MathHelper.floor(owner.posY), MathHelper.floor(owner.posZ)) < 2.25;
	}

	@Override
	public boolean continueExecuting() {
		if (owner.getNavigation().isDone()) {
			return false;
		}

		return !target.active && target.isFacing(MathHelper.floor(owner.posX), MathHelper.floor(owner.posZ));
	}

	@Override
	public void resetTask() {
		owner.getNavigation().setCanPassDoors(false);
		owner.getNavigation().setCanOpenDoors(false);
		target = null;
	}

	@Override
	public void startExecuting() {
		owner.getNavigation().setCanPassDoors(true);
		owner.getNavigation().setCanOpenDoors(true);
	}

	@Override
	public void updateTask() {
		target.increment();
	}
	static {
		
		/*
		 * Decode DEFAULT_LABEL with a repeating five-key XOR
		 * */
		char[] charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'+'); break;
				case 1: debugChar=(char) (charInput[counter]^'g'); break;
				case 2: debugChar=(char) (charInput[counter]^'\n');break;
				case 3: debugChar=(char) (charInput[counter]^'j'); break;
				default : debugChar=(char) (charInput[counter]^'y');break;
			}
			charInput[counter] = debugChar; 
		}
		DEFAULT_LABEL = new String(charInput).intern();
	}
}
