// Stand-in for the host game's default dispense behaviour: one item of the stack drops out in front of the dispenser.
package unnamed;

public class DefaultDispenseBehavior implements DispenseBehavior {
    public ItemStack dispense(Located location, ItemStack stack) {
        Position3 position = BlockDispenser.getDispenseLocation(location);
        location.getWorld().spawnEntityInWorld(new EntityItem(location.getWorld(), position.getX(), position.getY(), position.getZ(), stack.split(1)));
        return stack;
    }
}
