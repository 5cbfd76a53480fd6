/*
 * On each PooledVector2 event, advances the owner's elapsed milliseconds to the clock and adds the
 * same span to its total in seconds. Once slider option 0, in seconds, has passed since baseTime,
 * it stops the timer. It cancels the event while the player has no horizontal motion.
 */
package unnamed;

import app.options.SliderOption;

class TickTimerHandler extends TypedHandler<PooledVector2> {

    final GameTimer owner;

    TickTimerHandler(GameTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handle(PooledVector2 event) {
        // ms is the time since the last update, so elapsedMillis ends equal to clock.now(); a 250
        // ms gap adds 0.25 to totalSeconds.
        double ms = clock.now() - owner.elapsedMillis;

        owner.totalSeconds += ms / 1000.0D;
        owner.elapsedMillis += ms;

        // A slider value of 0 turns the limit off. With 5, running stops once more than 5000 ms
        // have passed since baseTime.
        if (owner.getOption(SliderOption.class, 0).getValue() > 0.0D) {
            if (owner.elapsedMillis - owner.baseTime > owner.getOption(SliderOption.class, 0).getValue() * 1000.0D) {
                owner.setRunning(false);
                owner.setRunning(false);
            }
        }

        if (game.getPlayer().motionX == 0.0D && game.getPlayer().motionZ == 0) {
            event.setCancelled(true);
        }
    }
}
