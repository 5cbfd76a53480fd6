/*
 * On each event, when the player's moveSpeed is above 0.1 and the player is not in water or lava,
 * not allowed to fly and not on a ladder, this sets speedFactor to minus the value of the
 * SliderOption that the attribute map returns for index 1, divided by 100. For example, a slider
 * value of 25 gives -0.25.
 */
package unnamed;

import app.options.SliderOption;

class SpeedAdjustListener extends TypedHandler<PooledVector2> {

   final AttributeMap attribute;


   SpeedAdjustListener(AttributeMap attribute) {
      this.attribute = attribute;
   }

   @Override
   public void onEvent(PooledVector2 event) {
      if(GameInstance.getPlayer().moveSpeed > 0.1F && !GameInstance.getPlayer().isInWater() && !GameInstance.getPlayer().isInLava() && !GameInstance.getPlayer().abilities.allowFlying && !GameInstance.getPlayer().isOnLadder()) {
         GameInstance.getPlayer().speedFactor = -this.attribute.getAttribute(SliderOption.class, 1).getValue() / 100.0D;
      }

   }
}
