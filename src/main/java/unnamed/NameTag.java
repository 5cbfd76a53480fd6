package unnamed;

/**
 * One entity's tag in a frame: the entity, its distance from the player and the colour of the tag's outline
 */
public class NameTag {
   final LivingEntity2 entity;
   final float distance;
   final int color;

   NameTag(LivingEntity2 entity, float distance, int color) {
      this.entity = entity;
      this.distance = distance;
      this.color = color;
   }
}
