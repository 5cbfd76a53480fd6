// Stand-in for the host game's dispense behaviour for projectiles: the dispenser makes the projectile in front of it, shoots it along its facing and adds it to the world.
package unnamed;

public abstract class RenderFactoryBase extends DefaultDispenseBehavior {
    @Override
    public ItemStack dispense(Located location, ItemStack stack) {
        Facing facing = BlockDispenser.getFacingEnum(location.getDimension());
        IProjectile projectile = this.createBuilder(location.getWorld(), BlockDispenser.getDispenseLocation(location));
        projectile.shoot(facing.getFrontOffsetX(), facing.getFrontOffsetY(), facing.getFrontOffsetZ(), 1.0F, 0.0F);
        location.getWorld().spawnEntityInWorld((Entity4) projectile);
        stack.split(1);
        return stack;
    }

    protected abstract IProjectile createBuilder(World3 world, Position3 position);
}
