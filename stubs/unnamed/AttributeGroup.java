// Stand-in for the host game's attribute snapshot in the entity properties packet: the attribute's name, base value and modifiers.
package unnamed;

import java.util.Collection;

public class AttributeGroup {
    private final String name;
    private final double value;
    private final Collection modifiers;

    public AttributeGroup(GroupListPacket packet, String name, double value, Collection modifiers) {
        this.name = name;
        this.value = value;
        this.modifiers = modifiers;
    }

    public String getName() {
        return this.name;
    }

    public double getValue() {
        return this.value;
    }

    public Collection getModifiers() {
        return this.modifiers;
    }
}
