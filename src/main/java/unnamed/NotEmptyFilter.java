/*
 * Accepts only LivingEntity2 instances whose creature attribute is not UNDEFINED, rejecting every
 * other entity.
 */
package unnamed;

final class NotEmptyFilter implements EntityPredicate2
{
    @Override
    public boolean isEntityApplicable(Entity4 entity)
    {
        return entity instanceof LivingEntity2 && ((LivingEntity2)entity).getCreatureAttribute() != CreatureAttribute.UNDEFINED;
    }
}
