// Stand-in for the host game's shared attributes and their saving.
package unnamed;

import java.util.Iterator;
import java.util.UUID;

public class AttributeModifierFactory {
    public static final Sized MAX_HEALTH = attribute("maxHealth", 20.0D, true);
    public static final Sized followRange = attribute("followRange", 32.0D, false);
    public static final Sized KNOCKBACK_RESISTANCE = attribute("knockbackResistance", 0.0D, false);
    public static final Sized MOVEMENT_SPEED = attribute("movementSpeed", 0.7D, true);
    public static final Sized ATTACK_DAMAGE = attribute("attackDamage", 2.0D, false);

    // An attribute keeps its name and default value, and the values it is given are kept as they are.
    private static Sized attribute(final String name, final double defaultValue, final boolean tracked) {
        return new Sized() {
            public boolean isComplete() {
                return tracked;
            }

            public double getFraction(double value) {
                return value;
            }

            public double getMaxValue() {
                return defaultValue;
            }

            public String getName() {
                return name;
            }
        };
    }

    /**
     * Only each attribute's name and base value are written; the host game also saves the
     * attribute's modifiers.
     */
    public static NBTTagList writeAttributes(AttributeMap2 map) {
        NBTTagList list = new NBTTagList();
        Iterator iterator = map.getAllEntries().iterator();

        while (iterator.hasNext()) {
            AttributeInstance instance = (AttributeInstance) iterator.next();
            NBTTagCompound tag = new NBTTagCompound();
            tag.setString("Name", instance.getCurve().getName());
            tag.setDouble("Base", instance.getBaseValue());
            list.appendTag(tag);
        }

        return list;
    }

    /**
     * Only base values come back here; modifiers are not read back as the host game reads them.
     */
    public static void readAttributes(AttributeMap2 map, NBTTagList list) {
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound tag = list.getCompoundTagAt(i);
            AttributeInstance instance = map.getEntryByName(tag.getString("Name"));

            if (instance != null) {
                instance.setBaseValue(tag.getDouble("Base"));
            }
        }
    }

    public static AttributeModifier fromNbt(NBTTagCompound tag) {
        UUID id = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        return new AttributeModifier(id, tag.getString("Name"), tag.getDouble("Amount"), tag.getInteger("Operation"));
    }
}
