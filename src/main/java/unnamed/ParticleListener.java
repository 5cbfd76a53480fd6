/*
 * Each tick, when the player has at most 19 health, food above 17 and stands on the ground, spawns
 * particles at the player's feet. The count comes from the slider component at index 0, re-read on
 * every pass, so a slider value of 3 yields three particles.
 */
package unnamed;

import app.options.SliderOption;

class ParticleListener extends TypedHandler<TickEvent> {
	final ParticleFeature world;

	ParticleListener(ParticleFeature world) {
		this.world = world;
	}

	@Override
	public void onEvent(TickEvent event) {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		if (!(game.getPlayer().getHealth() > 19.0F) && game.getPlayer().getFoodStats().getFoodLevel() > 17
				&& game.getPlayer().onGround) {
			int i = 0;
			while (i < this.world.getComponent(SliderOption.class, 0).getValue()) {
				game.addParticle(new ParticleEffect(game.getPlayer().posX,
						game.getPlayer().boundingBox.minY, game.getPlayer().posZ,
						game.getPlayer().motionZ, false));
				i++;
				// With LivingEntity2.loopBreakFlag set, at most one particle is spawned per tick.
				if (loopBreak) {
					break;
				}
			}
		}
	}
}
