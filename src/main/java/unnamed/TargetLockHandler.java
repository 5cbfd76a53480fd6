package unnamed;

class TargetLockHandler extends TypedHandler<TickEvent> {
    final TargetOwner owner;

    TargetLockHandler(TargetOwner owner) {
      super();
      this.owner = owner;
   }

    @Override
    public void handle(TickEvent event) {
        if (owner.target != null && owner.isLocked()) {
            boolean wasSprinting = client.getPlayer().isSprinting();
            if (wasSprinting) {
                client.getPlayer().setSprinting(false);
                client.queueEffect(new PotionEffectData(client.getPlayer(), 5));
            }

            client.getPlayer().swingArm();
         client.getInstance().playerController.pickItem(client.getPlayer(), owner.target);
            if (wasSprinting && client.angleDifference(event.getAngle() % 360.0F, client.getPlayer().rotationYaw % 360.0F) < 65.0F) {
                client.getPlayer().setSprinting(true);
                client.queueEffect(new PotionEffectData(client.getPlayer(), 4));
            }

            owner.lockedValue = timer.getTime();
        }
   }
}
