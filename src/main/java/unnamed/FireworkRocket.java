/*
 * A client-side firework burst that reads a list of explosion compounds from its tag and acts on
 * them over several ticks. On the first tick it plays a launch sound. On every even tick it
 * releases one explosion's particle pattern through the shared ParticleManager, together with a
 * spark in the explosion's first colour. Its lifetime follows from the explosion count, and when
 * it runs out the rocket may play a closing sound and then kills itself. The rocket draws nothing
 * itself; all visible output comes from the particles it adds.
 */
package unnamed;

public class FireworkRocket extends Particle2 {

	private int age;
	/**
	 * Shared with every trail and spark this rocket creates, since each one is registered through
	 * it.
	 */
	private final ParticleManager entityManager;
	/**
	 * Stays null when there is no tag or the list is empty, and every emission path in onUpdate
	 * checks for that.
	 */
	private NBTTagList explosions;
	/**
	 * Set when any explosion has the key at keys[5]; it extends the lifetime by 15 ticks and
	 * enables the closing sound.
	 */
	boolean hasTrail;

	private static final String reservedKey;
	private static final String[] keys;

	static {
		reservedKey = decode("");
		keys = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("") };
	}

	// XOR each character with a rolling five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 6;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 56;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		// Interning returns the canonical String instance for equal decoded text.
		return new String(chars).intern();
	}

	public FireworkRocket(
			World3 world,
			double x,
			double y,
			double z,
			double motionX,
			double motionY,
			double motionZ,
			ParticleManager entityManager,
			NBTTagCompound tag
		) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		this.entityManager = entityManager;
		// Default lifetime used when no explosions are read.
		particleMaxAge = 8;
		if (tag != null) {
			explosions = tag.getTagList(keys[11], 10);
			if (explosions.tagCount() == 0) {
				explosions = null;
				// Returning here leaves the lifetime at 8 and explosions null, so the rocket lives
				// without emitting anything.
				return;
			}

			// Two ticks per explosion minus one, so the last explosion fires on the final tick,
			// e.g. 3 explosions give 5 (emitting on ages 0, 2 and 4).
			particleMaxAge = explosions.tagCount() * 2 - 1;

			for (int index = 0; index < explosions.tagCount(); ++index) {
				NBTTagCompound explosion = explosions.getCompoundTagAt(index);
				if (explosion.hasKey(keys[5])) {
					hasTrail = true;
					// With 3 explosions, one of them carrying the key, the lifetime becomes 5 + 15
					// = 20; the break stops the bonus from being added more than once.
					particleMaxAge += 15;
					break;
				}
			}
		}
	}

	@Override
	public void renderParticle(Tessellator renderer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
	}

	@Override
	public void onUpdate() {
		
		// Runs only on the first tick, before any explosion is emitted.
		if (age == 0 && explosions != null) {
			boolean far = isFarFromPlayer();
			boolean large = false;
			// Three or more explosions always count as large, whatever their types.
			if (explosions.tagCount() >= 3) {
				large = true;
				
			} else {
				for (int index = 0; index < explosions.tagCount(); ++index) {
					NBTTagCompound explosion = explosions.getCompoundTagAt(index);
					if (explosion.getByte(keys[0]) == 1) {
						large = true;
						break;
					}
				}
			}

			String sound = keys[9] + (large ? keys[6] : keys[7]) + (far ? keys[1] : "");
			// Volume 20 and a pitch spread of 0.95 to 1.05.
			world.playSound(posX, posY, posZ, sound, 20.0F, 0.95F + random.nextFloat() * 0.1F, true);
		}

		// The explosion index is age / 2, so ages 0, 2 and 4 emit explosions 0, 1 and 2, and odd
		// ages emit nothing.
		if (age % 2 == 0 && explosions != null && age / 2 < explosions.tagCount()) {
			int index = age / 2;
			NBTTagCompound explosion = explosions.getCompoundTagAt(index);
			byte type = explosion.getByte(keys[0]);
			boolean trail = explosion.hasKey(keys[3]);
			boolean flicker = explosion.hasKey(keys[5]);
			int[] colors = explosion.getIntArray(keys[8]);
			int[] fadeColors = explosion.getIntArray(keys[10]);
			if (type == 1) {
				emitSphere(0.5D, 4, colors, fadeColors, trail, flicker);
				
			} else if (type == 2) {
				// 五角星形
				emitPolyline(0.5D,
						new double[][] { { 0.0D, 1.0D }, { 0.3455D, 0.309D }, { 0.9511D, 0.309D }, { 0.3795918367346939D, -0.12653061224489795D }, { 0.6122448979591837D, -0.8040816326530612D }, { 0.0D, -0.35918367346938773D } },
						colors, fadeColors, trail, flicker, false);
				
			} else if (type == 3) {
				// 方块脸形
				emitPolyline(0.5D,
						new double[][] { { 0.0D, 0.2D }, { 0.2D, 0.2D }, { 0.2D, 0.6D }, { 0.6D, 0.6D }, { 0.6D, 0.2D }, { 0.2D, 0.2D }, { 0.2D, 0.0D }, { 0.4D, 0.0D }, { 0.4D, -0.6D },
								{ 0.2D, -0.6D }, { 0.2D, -0.4D }, { 0.0D, -0.4D } },
						colors, fadeColors, trail, flicker, true);
				
			} else if (type == 4) {
				emitBurst(colors, fadeColors, trail, flicker);
				
			} else {
				emitSphere(0.25D, 2, colors, fadeColors, trail, flicker);
			}

			// Needs at least one colour. For example, 0xFF8000 gives red 1.0, green 128/255 ≈
			// 0.502 and blue 0.
			int color = colors[0];
			float red = (float)((color & 0xFF0000) >> 16) / 255.0F;
			float green = (float)((color & 0xFF00) >> 8) / 255.0F;
			float blue = (float)((color & 0xFF) >> 0) / 255.0F;
			FireworkSpark spark = new FireworkSpark(
					world, posX, posY, posZ);
			spark.setColor(red, green, blue);
			entityManager.addEffect(spark);
		}

		++age;
		// The check comes after the increment, so the rocket updates for ages 0 through
		// particleMaxAge inclusive.
		if (age > particleMaxAge) {
			if (hasTrail) {
				boolean far = isFarFromPlayer();
				String sound = keys[9] + (far ? keys[2] : keys[4]);
				world.playSound(
						posX, posY, posZ, sound, 20.0F, 0.9F + random.nextFloat() * 0.15F, true
				);
			}

			kill();
		}
	}

	private boolean isFarFromPlayer() {
		GameClient client = GameClient.getInstance();
		// Counts as far when there is no client, no view entity, or the squared distance is at
		// least 256 (16 blocks).
		return client == null || client.renderViewEntity == null || client.renderViewEntity.getDistanceSq(posX, posY, posZ) >= 256.0D;
	}

	private void emitParticle(
			double x,
			double y,
			double z,
			double motionX,
			double motionY,
			double motionZ,
			int[] colors,
			int[] fadeColors,
			boolean trail,
			boolean flicker
	) {
		FireworkTrail particle = new FireworkTrail(
				world, x, y, z, motionX, motionY, motionZ, entityManager
		);
		particle.setTrail(trail);
		particle.setFlicker(flicker);
		// Picks a random colour per particle, so colors must not be empty; a fade colour is
		// optional.
		particle.setColor(colors[random.nextInt(colors.length)]);
		if (fadeColors != null && fadeColors.length > 0) {
			particle.setFadeColor(fadeColors[random.nextInt(fadeColors.length)]);
		}

		entityManager.addEffect(particle);
	}

	private void emitSphere(
			double speed,
			int size,
			int[] colors,
			int[] fadeColors,
			boolean trail,
			boolean flicker
	) {
		double x = posX;
		double y = posY;
		double z = posZ;

		// Walks a cube of side 2*size+1 centred on the rocket; each grid offset becomes one
		// particle direction.
		for (int stepY = -size; stepY <= size; ++stepY) {
			for (int stepX = -size; stepX <= size; ++stepX) {
				for (int stepZ = -size; stepZ <= size; ++stepZ) {
					double dx = (double)stepX + (random.nextDouble() - random.nextDouble()) * 0.5D;
					double dy = (double)stepY + (random.nextDouble() - random.nextDouble()) * 0.5D;
					double dz = (double)stepZ + (random.nextDouble() - random.nextDouble()) * 0.5D;
					// Dividing the jittered offset by its own length scaled by 1/speed normalises
					// it, so each particle leaves at roughly `speed`, plus Gaussian noise.
					double length = (double)MathHelper.sqrt(
							dx * dx + dy * dy + dz * dz
					) / speed + random.nextGaussian() * 0.05D;
					this.emitParticle(
							x, y, z, dx / length, dy / length, dz / length, colors, fadeColors, trail, flicker
					);
					// inside the cube only the shell is emitted, so skip the interior
					if (stepY != -size && stepY != size && stepX != -size && stepX != size) {
						// In rows where neither y nor x is on a face, z jumps from -size to +size.
						// With size 4, stepZ goes -4 → 3 → 4, so 9³ − 7³ = 386 particles are
						// emitted.
						stepZ += size * 2 - 1;
					}
				}
			}
		}
	}

	private void emitPolyline(
			double speed,
			double[][] shape,
			int[] colors,
			int[] fadeColors,
			boolean trail,
			boolean flicker,
			boolean narrowSpread
	) {
		// The first vertex is emitted once, unrotated, in the x-y plane.
		double startX = shape[0][0];
		double startY = shape[0][1];
		this.emitParticle(
				posX, posY, posZ, startX * speed, startY * speed, 0.0D, colors, fadeColors, trail, flicker
		);
		float baseAngle = random.nextFloat() * 3.1415927F;
		double angleStep = narrowSpread ? 0.034D : 0.34D;

		for (int copy = 0; copy < 3; ++copy) {
			// Three copies of the outline, each rotated about the vertical axis; narrowSpread
			// makes them almost overlap.
			double angle = (double)baseAngle + (double)(copy * 3.1415927F) * angleStep;
			double prevX = startX;
			double prevY = startY;

			for (int point = 1; point < shape.length; ++point) {
				double nextX = shape[point][0];
				double nextY = shape[point][1];

				// Four samples per segment (t = 0.25 through 1.0), each mirrored on both sides.
				// The six-point star therefore gives 5 × 4 × 2 × 3 + 1 = 121 particles.
				for (double t = 0.25D; t <= 1.0D; t += 0.25D) {
					double px = (prevX + (nextX - prevX) * t) * speed;
					double py = (prevY + (nextY - prevY) * t) * speed;
					// The outline's horizontal coordinate is swung round the vertical axis by
					// `angle`, while py stays as the vertical speed.
					double sinPart = px * Math.sin(angle);
					double cosPart = px * Math.cos(angle);

					for (double side = -1.0D; side <= 1.0D; side += 2.0D) {
						this.emitParticle(
								posX,
								posY,
								posZ,
								cosPart * side,
								py,
								sinPart * side,
								colors,
								fadeColors,
								trail,
								flicker
						);
					}
				}

				prevX = nextX;
				prevY = nextY;
			}
		}
	}

	private void emitBurst(int[] colors, int[] fadeColors, boolean trail, boolean flicker) {
		// A single offset drawn per burst, so all 70 particles drift the same way.
		double offsetX = random.nextGaussian() * 0.05D;
		double offsetZ = random.nextGaussian() * 0.05D;

		for (int index = 0; index < 70; ++index) {
			double vx = motionX * 0.5D + random.nextGaussian() * 0.15D + offsetX;
			double vz = motionZ * 0.5D + random.nextGaussian() * 0.15D + offsetZ;
			// nextDouble is never negative, so the vertical spread only adds upward speed.
			double vy = motionY * 0.5D + random.nextDouble() * 0.5D;
			this.emitParticle(
					posX, posY, posZ, vx, vy, vz, colors, fadeColors, trail, flicker
			);
		}
	}

	@Override
	public int getFxLayer() {
		return 0;
	}
}
