/*
 * While option 1 of the JumpController is enabled, overwrites each DamageEvent's amount. It uses
 * 0.28 on a ladder while on the ground with navigation enabled, which also resets jumpTicks.
 * Otherwise it uses 0.25 for up to four events after that reset. Inverted navigation flips the
 * sign.
 */
package unnamed;

import app.options.CommandNode;

class JumpBoostHandler extends TypedHandler<DamageEvent> {

    final JumpController owner;

    JumpBoostHandler(JumpController owner) {
        this.owner = owner;
    }

    @Override
    public void handle(DamageEvent event) {
        CommandNode option = owner.getOption(CommandNode.class, 1);
        if (option.isEnabled()) {
            if (game.getPlayer().isOnLadder() &&
                game.getSession().navigation.settings.enabled && game.getPlayer().onGround) {
                // (1 - inverted * 2) is 1 normally and -1 when inverted, giving 0.28 or -0.28.
                event.amount = 0.28D * (1 - (game.getSession().navigation.options.inverted ? 1 : 0) * 2);
                owner.jumpTicks = 0;

                // When the break flag is set, it falls through, so the counter below also runs and
                // the amount becomes 0.25.
                if (!LivingEntity2.loopBreakFlag) {
                    return;
                }
            }
            // jumpTicks climbs from 0 to 4, so the 0.25 amount applies to at most four events per
            // reset.
            if (owner.jumpTicks < 4) {
                owner.jumpTicks++;
                event.amount = 0.25D * (1 - (game.getSession().navigation.options.inverted ? 1 : 0) * 2);
            }
        }
    }
}
