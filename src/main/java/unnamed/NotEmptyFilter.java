package unnamed;

final class NotEmptyFilter implements EntityPredicate2
{
    @Override
    public boolean accepts(Entity entity)
    {
        return entity instanceof LivingEntity2 && ((LivingEntity2)entity).getCreatureAttribute() != CreatureAttribute.EMPTY;
    }
}
