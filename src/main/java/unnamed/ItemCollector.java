/*
 * Diverts entity events into the GameTimer's pendingItems list and cancels them. Entities that are
 * ExemptMessage, ChatMessage or PassthroughMessage instances pass through untouched.
 */
package unnamed;

class ItemCollector extends TypedHandler<EntityEvent> {
    final GameTimer target;

    ItemCollector(GameTimer target) {
        this.target = target;
    }

    @Override
    public void handle(EntityEvent event) {
        if (!(event.getEntity() instanceof ExemptMessage) && !(event.getEntity() instanceof ChatMessage) && !(event.getEntity() instanceof PassthroughMessage)) {
            this.target.pendingItems.add(event.getEntity());
            event.setCancelled(true);
        }

    }
}
