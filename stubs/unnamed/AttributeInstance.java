// Stand-in for the host game's attribute instance: what the attribute code asks of one.
package unnamed;

import java.util.Collection;
import java.util.UUID;

public interface AttributeInstance {
    Sized getCurve();

    double getBaseValue();

    void setBaseValue(double value);

    Collection getAllEntries();

    AttributeModifier getById(UUID id);

    void addEntry(AttributeModifier modifier);

    void removeEntry(AttributeModifier modifier);

    void clear();

    double getTotal();
}
