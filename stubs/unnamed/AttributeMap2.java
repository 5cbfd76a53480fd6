// Stand-in for the host game's attribute map base: the instances by attribute and by name, and the
// modifiers laid on or taken off them by attribute name.
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AttributeMap2 {
    protected final Map byDefinition = new HashMap();
    protected final Map byName = new HashMap();

    public AttributeInstance getEntry(Sized definition) {
        return (AttributeInstance) this.byDefinition.get(definition);
    }

    public AttributeInstance getEntryByName(String name) {
        return (AttributeInstance) this.byName.get(name);
    }

    public abstract AttributeInstance register(Sized definition);

    public Collection getAllEntries() {
        return this.byName.values();
    }

    public void onEntryAdded(StatAccumulator entry) {
    }

    public void removeModifiers(Multimap modifiers) {
        Iterator iterator = modifiers.entries().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AttributeInstance instance = this.getEntryByName((String) entry.getKey());

            if (instance != null) {
                instance.removeEntry((AttributeModifier) entry.getValue());
            }
        }
    }

    public void applyModifiers(Multimap modifiers) {
        Iterator iterator = modifiers.entries().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AttributeInstance instance = this.getEntryByName((String) entry.getKey());

            if (instance != null) {
                instance.removeEntry((AttributeModifier) entry.getValue());
                instance.addEntry((AttributeModifier) entry.getValue());
            }
        }
    }
}
