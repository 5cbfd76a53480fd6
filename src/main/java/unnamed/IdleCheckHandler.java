/*
 * On each event, sends an ActionPacket with fixed arguments whenever the player reports being
 * idle.
 */
package unnamed;

class IdleCheckHandler extends TypedHandler<PooledVector2> {
    final IdleCheck owner;

    IdleCheckHandler(IdleCheck owner) {
        this.owner = owner;
    }

    @Override
    public void handle(PooledVector2 event) {
        if (GameInstance.getPlayer().isIdle()) {
            GameInstance.send(new ActionPacket(5, 0, 0, 0, -255));
        }

    }
}
