// Stand-in for the host game's dispense behaviour: what a dispenser does with the stack it takes; NO_OP does nothing.
package unnamed;

public interface DispenseBehavior {
    DispenseBehavior NO_OP = (location, stack) -> stack;

    ItemStack dispense(Located location, ItemStack stack);
}
