// Stand-in for the host game's minecart dispense behaviour, registered for the minecart item in the dispenser registry.
package unnamed;

public class EntityPlacerDispenseBehavior extends EntityTypeInfo {
}
