/*
 * Client-side player that mirrors its actions onto a connection as packets: each update, if the
 * column under it exists, it either sends rotation and steering input while riding or runs
 * sendPositionUpdates. sendPositionUpdates compares the current state with the last values it
 * sent, held in the last* and was* fields, and sends only what changed. Damage and healing are
 * filtered locally, while drops, chat, swings, status and removal are reported as packets.
 */
package unnamed;

@SuppressWarnings("unused")
public class MovementSyncEntity extends ClientPlayer {

	public final Inventory connection;
	private final TrackerBase inputHandler;

	private double lastX;
	private double lastY;
	private double lastStance;
	private double lastZ;
	private float lastSentYaw;
	private float lastSentPitch;
	private boolean lastOnGround;
	private boolean wasSprinting;
	private boolean wasSneaking;
	private int ticksSinceMove;
	private boolean started;

	private String customName;
	private static final String textConstant = "".intern();

	public MovementSyncEntity(GameClient client, World3 world, SessionProfile session,
							   Inventory connection, TrackerBase inputHandler) {
		super(client, world, session, 0);
		this.connection = connection;
		this.inputHandler = inputHandler;
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		return false;
	}

	@Override
	public void heal(float amount) {
		// no-op
	}

	@Override
	public void mountEntity(Entity4 entity) {
		super.mountEntity(entity);
		// Only minecart mounts are announced, and through the session's connection rather than the
		// connection field.
		if (entity instanceof AbstractMinecart) {
			session.getConnection().sendPacket(new AttachEntityPacket(this, (AbstractMinecart) entity));
		}
	}

	@Override
	public void onUpdate() {
		// Checks the block at height 0 under the player's x and z; until it exists, no tick runs
		// and nothing is sent.
		if (world.blockExists(MathHelper.floor(posX), 0, MathHelper.floor(posZ))) {
			super.onUpdate();
			if (isRiding()) {
				connection.sendPacket(new Vec2Data(rotationYaw, rotationPitch, onGround));
				connection.sendPacket(new PlayerInputPacket(moveForward, moveStrafing, input.jump, input.sneak));
			} else {
				sendPositionUpdates();
			}
		}
	}

	public void sendPositionUpdates() {
		boolean sneaking = isSneaking();
		// Sneak and sprint packets go out only when the state changes, with one action code on
		// start and another on stop.
		if (sneaking != wasSneaking) {
			if (sneaking) {
				connection.sendPacket(new PotionEffectData(this, 4));
			} else {
				connection.sendPacket(new PotionEffectData(this, 5));
			}
			wasSneaking = sneaking;
		}

		boolean sprinting = isSprinting();
		if (sprinting != wasSprinting) {
			if (sprinting) {
				connection.sendPacket(new PotionEffectData(this, 1));
			} else {
				connection.sendPacket(new PotionEffectData(this, 2));
			}
			wasSprinting = sprinting;
		}

		// dy uses the bounding box bottom, not posY; for example dx = dz = 0.02 and dy = 0 sum to
		// 0.0008, below 0.0009, so position waits for more movement or the 20-tick resend.
		double dx = posX - lastX;
		double dy = boundingBox.minY - lastY;
		double dz = posZ - lastZ;
		double dYaw = rotationYaw - lastSentYaw;
		double dPitch = rotationPitch - lastSentPitch;

		// position is resent after a noticeable move or at least every 20 ticks
		boolean sendPosition = dx * dx + dy * dy + dz * dz > 0.0009 || ticksSinceMove >= 20;
		// Compared exactly, so any change in rotation is sent.
		boolean sendRotation = dYaw != 0.0 || dPitch != 0.0;

		// While riding, motion is sent in place of position and sendPosition is cleared, so the
		// last-sent position and the tick count are not reset.
		if (ridingEntity != null) {
			connection.sendPacket(new BoundsTag(motionX, -999.0, -999.0, motionZ, rotationYaw, rotationPitch, onGround));
			sendPosition = false;
		} else if (sendPosition && sendRotation) {
			connection.sendPacket(new BoundsTag(posX, boundingBox.minY, posY, posZ, rotationYaw, rotationPitch, onGround));
		} else if (sendPosition) {
			connection.sendPacket(new PlayerPositionPacket(posX, boundingBox.minY, posY, posZ, onGround));
		} else if (sendRotation) {
			connection.sendPacket(new Vec2Data(rotationYaw, rotationPitch, onGround));
		} else {
			connection.sendPacket(new PlayerOnGroundPacket(onGround));
		}

		// ticksSinceMove grows on every call and resets only when a position is sent, which is
		// what drives the periodic resend.
		++ticksSinceMove;
		lastOnGround = onGround;

		if (sendPosition) {
			lastX = posX;
			lastY = boundingBox.minY;
			lastStance = posY;
			lastZ = posZ;
			ticksSinceMove = 0;
		}

		if (sendRotation) {
			lastSentYaw = rotationYaw;
			lastSentPitch = rotationPitch;
		}
	}

	@Override
	public EntityItem dropItem(boolean dropStack) {
		// Returns null, because the drop is only reported over the connection: status 3 for a
		// whole stack and 4 otherwise.
		int status = dropStack ? 3 : 4;
		connection.sendPacket(new PlayerActionPacket(status, 0, 0, 0, 0));
		return null;
	}

	@Override
	protected void onItemPickup(EntityItem item) {
		// no-op
	}

	public void sendChatMessage(String message) {
		connection.sendPacket(new ChatMessage(message));
	}

	@Override
	public void swingArm() {
		super.swingArm();
		connection.sendPacket(new ExperiencePacket2(this, 1));
	}

	@Override
	public void sendStatus() {
		connection.sendPacket(new ClientStatusPacket(BlockType.STATUS_RESPAWN));
	}

	@Override
	protected void damageEntity(DamageSource source, float amount) {
		// Health drops only while the player is not flying.
		if (!isFlying()) {
			setHealth(getHealth() - amount);
		}
	}

	@Override
	public void onRemoved() {
		// The packet carries the open container's window id and is sent before the held stack is
		// cleared and the removal runs.
		connection.sendPacket(new RespawnPacket(((Container2) activeController).windowId));
		clearRiding();
	}

	public void clearRiding() {
		inventory.setHeldStack((ItemStack) null);
		super.onRemoved();
	}

	@Override
	public void takeDamage(float amount) {
		// The first call sets health straight to amount and marks started; later calls apply
		// normal damage.
		if (started) {
			super.takeDamage(amount);
		} else {
			setHealth(amount);
			started = true;
		}
	}

	@Override
	public void setSlot(ResourceKey item, int slot) {
		// Null or invalid items are ignored.
		if (item != null && item.valid) {
			super.setSlot(item, slot);
		}
	}

	@Override
	public void playIdleSound() {
		connection.sendPacket(new MovementPacket(abilities));
	}

	@Override
	protected void resetJumpState() {
		// Jump progress is scaled to a whole percentage and truncated, so 0.505 becomes 50.
		connection.sendPacket(new PotionEffectData(this, 6, (int) (getJumpProgress() * 100.0F)));
	}

	public void sendSneakStop() {
		connection.sendPacket(new PotionEffectData(this, 7));
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	public String getCustomName() {
		return customName;
	}

	public TrackerBase getInputHandler() {
		return inputHandler;
	}
}
