/*
 * Scales outgoing damage and knockback when sprint, sneak or fly is toggled on, skipping the boost
 * when attack is on but fly is off. On the ground both values are first multiplied by 1.2, and the
 * extra 1.5 step off the ground is reached from the ground only when LivingEntity2.loopBreakFlag
 * is set.
 */
package unnamed;

class BoostListener extends TypedHandler<DamageEvent> {
	final Owner owner;

	BoostListener(Owner owner, Class prioritizedClass) {
		super(prioritizedClass);
		this.owner = owner;
	}

	@Override
	public void onEvent(DamageEvent dpEvent) {
		if (game.getInstance().navigation.sprint.isToggled() || game.getInstance().navigation.sneak.isToggled()
				|| game.getInstance().navigation.fly.isToggled()) {
			// The condition reduces to "attack on and fly off": for example sprinting with attack
			// on and fly off returns here with the event unchanged.
			if ((!game.getInstance().navigation.attack.isToggled() || !game.getInstance().navigation.fly.isToggled())
					&& game.getInstance().navigation.attack.isToggled()) {
				return;
			}

			if (game.getPlayer().onGround) {
				// Example: damage 10 on the ground becomes 12; with the flag set it then becomes
				// 18.
				dpEvent.damage *= 1.2D;
				dpEvent.knockback *= 1.2D;
				if (!LivingEntity2.loopBreakFlag) {
					return;
				}
			}

			dpEvent.damage *= 1.5D;
			dpEvent.knockback *= 1.5D;
		}
	}
}
