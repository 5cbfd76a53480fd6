// Stand-in for the host game's dispense behaviour base that the minecart item keeps: it drops the item as the default does.
package unnamed;

public class EntityTypeInfo extends DefaultDispenseBehavior {
}
