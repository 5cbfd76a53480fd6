package unnamed;

import app.options.CommandNode;
import app.options.SliderOption;

class ReachSpeedUpdater extends TypedHandler<TickEvent> {
    final ReachOwner owner;

    ReachSpeedUpdater(ReachOwner owner) {
      super();
      this.owner = owner;
   }

    @Override
    public void handle(TickEvent event) {
        float speed;
        if (owner.tickCount >= 3) {
            if (owner.getOption(CommandNode.class, 2).isEnabled()) {
                if (client.getPlayer().onGround) {
                    if (!(client.getTargetedObject() instanceof FlowingLiquidBlock)) {
                        speed = Math.max((float)owner.getOption(SliderOption.class, 1).getValue(), 0.1F);
                    } else {
                        speed = 1.5F;
                    }
                } else {
                    speed = 1.5F;
                }
            } else {
                speed = Math.max((float)owner.getOption(SliderOption.class, 1).getValue(), 0.1F);
            }

            client.getInstance().abilities.speed = speed;
            owner.tickCount = 0;
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }

        client.getInstance().abilities.speed = 1.0F;
   }
}
