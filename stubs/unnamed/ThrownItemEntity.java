// Stand-in for the host game's thrown splash potion: who threw it and the stack it carries.
// Stand-in for the host game's thrown potion: the stack thrown and who threw it.
package unnamed;

public class ThrownItemEntity extends Entity4 {
    public final LivingEntity2 thrower;
    public final ItemStack stack;

    public ThrownItemEntity(World3 world, LivingEntity2 thrower, ItemStack stack) {
        super(world);
        this.thrower = thrower;
        this.stack = stack;
    }

    protected void entityInit() {
    }
}
