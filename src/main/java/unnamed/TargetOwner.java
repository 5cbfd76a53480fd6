package unnamed;

import app.options.Module;
import app.options.SliderOption;

/**
 * While on, hits the entity the player last aimed at each time its option's delay (in milliseconds) has passed
 */
public class TargetOwner extends Module {
   Entity4 target;
   long lockedValue;

   public TargetOwner(String command, String description) {
      super(command, description, 0, 0);
      this.getCommands().add(new SliderOption(OPTION_TEXTS[0], OPTION_TEXTS[1], 500.0D, 0, 2000));
   }

   /** Whether the delay since the last hit has passed. */
   public boolean isLocked() {
      return GameClient.getSystemTime() - this.lockedValue >= this.getOption(SliderOption.class, 0).getValue();
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new TypedHandler<PooledVector2>() {
         @Override
         public void handle(PooledVector2 event) {
            MovingObjectPosition hit = GameInstance.getInstance().hitResult;
            if (hit != null && hit.typeOfHit == HitType.ENTITY) {
               TargetOwner.this.target = hit.entityHit;
            } else if (TargetOwner.this.target != null && !TargetOwner.this.target.isEntityAlive()) {
               TargetOwner.this.target = null;
            }
         }
      }, new TargetLockHandler(this)};
   }

   // names and descriptions of the options; the mod's texts are hidden, none is written here
   static final String[] OPTION_TEXTS = {"", ""};
}
