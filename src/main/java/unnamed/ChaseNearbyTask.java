package unnamed;

public class ChaseNearbyTask extends EntityAIBase {
	private Creature owner;
	private Cuboid target;
	private static final String DEFAULT_LABEL;

	public ChaseNearbyTask(Creature owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldStart() {
		if (owner.navigator.isDone()) {
			return false;
		}

		Cluster cuboids = owner.navigator.world.getCluster(MathHelper.floor(owner.x), MathHelper.floor(owner.y), MathHelper.floor(owner.z), 16);
		if (cuboids == null) {
			return false;
		}

		target = cuboids.getCuboidAt(MathHelper.floor(owner.x), MathHelper.floor(owner.y), MathHelper.floor(owner.z));
		if (target == null) {
			return false;
		}

		return target.distanceSquaredOffset(MathHelper.floor(owner.x), MathHelper.floor(owner.y), MathHelper.floor(owner.z)) < 2.25;
	}

	@Override
	public boolean shouldContinue() {
		if (owner.navigator.isDone()) {
			return false;
		}

		return !target.active && target.isFacing(MathHelper.floor(owner.x), MathHelper.floor(owner.z));
	}

	@Override
	public void resetTask() {
		owner.getAiFlags().setFlagOne(false);
		owner.getAiFlags().setFlagTwo(false);
	}

	@Override
	public void startTask() {
		owner.getAiFlags().setFlagOne(true);
		owner.getAiFlags().setFlagTwo(true);
		target = null;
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
