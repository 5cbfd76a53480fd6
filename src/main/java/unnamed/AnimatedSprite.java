/*
 * Turns an animation toward the world's spawn point as seen from the player, easing a stored angle
 * with a damped angular velocity and uploading the frame that matches that angle whenever it
 * changes. updateTick reads the world and player from GameClient and passes them to updateFrame.
 * Without a world or player, the target is zero. currentAngle and angularVelocity carry over from
 * one tick to the next.
 */
package unnamed;

public class AnimatedSprite extends Animation {
	/**
	 * Held in radians and never wrapped here; the frame computation reduces it modulo one full
	 * turn.
	 */
	public double currentAngle;
	public double angularVelocity;
	private static final String stringKey;

	static {
		stringKey = decode("");
	}

	// Reverses the XOR applied to the string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 39;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 117;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public AnimatedSprite(String name) {
		super(name);
	}

	@Override
	public void updateTick() {
		GameClient client = GameClient.getInstance();
		if (client.world != null && client.player != null) {
			this.updateFrame(client.world, client.player.posX, client.player.posZ, client.player.rotationYaw, false, false);
			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}

		// With a null world and yawChanged true, targetAngle stays 0, so the angle eases back
		// toward zero.
		this.updateFrame((World3) null, 0.0, 0.0, 0.0, true, false);
	}

	public void updateFrame(World3 world, double x, double z, double yaw, boolean yawChanged, boolean isFound) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		if (!this.frames.isEmpty()) {
			double targetAngle = 0.0;
			if (world != null && !yawChanged) {
				BlockPos3 spawn = world.getSpawnPoint();
				double deltaX = spawn.x - x;
				double deltaZ = spawn.z - z;
				// Yaw is turned into radians, shifted by a quarter turn and compared with the
				// bearing to spawn. For example, yaw 90 with spawn straight along +X gives -(0 -
				// atan2(0, dx)) = 0, so the target is 0.
				targetAngle = -((yaw % 360.0 - 90.0) * 3.141592653589793 / 180.0 - Math.atan2(deltaZ, deltaX));
				if (!world.provider.isSurfaceWorld()) {
					// Outside a surface world, a new random target is drawn on every call, so the
					// angle keeps wandering.
					targetAngle = Math.random() * 3.141592653589793 * 2.0;
				}
			}

			if (isFound) {
				this.currentAngle = targetAngle;
			}

			// Without an immediate snap the angle eases toward the target.
			if (!isFound || loopBreakFlag) {
				// delta is wrapped into [-π, π) so the angle turns the short way: a target of 3.0
				// and a current angle of -3.0 give 6.0, which wraps to about -0.28.
				double delta = targetAngle - this.currentAngle;

				while (delta < -3.141592653589793) {
					delta += 6.283185307179586;
					if (loopBreakFlag) {
						break;
					}
				}

				while (delta >= 3.141592653589793) {
					delta -= 6.283185307179586;
					if (loopBreakFlag) {
						break;
					}
				}

				if (delta < -1.0) {
					delta = -1.0;
				}

				if (delta > 1.0) {
					delta = 1.0;
				}

				// Spring step: the delta, clamped to ±1, pulls the velocity, then the factor 0.8
				// damps it so each swing shrinks.
				this.angularVelocity += delta * 0.1;
				this.angularVelocity *= 0.8;
				this.currentAngle += this.angularVelocity;
			}

			// With 32 frames and an angle of π/2: (0.25 + 1) * 32 = 40, and 40 % 32 = 8. Angles
			// below minus one turn give a negative remainder, which the loop lifts: -3π gives -16,
			// then 16.
			int frame = (int) ((this.currentAngle / 6.283185307179586 + 1.0) * this.frames.size()) % this.frames.size();

			while (frame < 0) {
				frame = (frame + this.frames.size()) % this.frames.size();
				if (loopBreakFlag) {
					break;
				}
			}

			// The upload happens only when the frame index changes, so a steady angle does no
			// texture work.
			if (frame != this.frameIndex) {
				this.frameIndex = frame;
				TextureUtil.uploadMipmaps((int[][]) ((int[][]) this.frames.get(this.frameIndex)), this.width, this.height, this.originX,
						this.originY, false, false);
			}
		}
	}
}
