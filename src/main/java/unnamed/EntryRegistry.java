/*
 * Extends AttributeMap2 so entries are StatAccumulator instances that can also be looked up by an
 * optional alias. register rejects names already taken, then records the new entry by name, by
 * alias in a case-insensitive map, and by definition. Entries whose curve is complete are
 * collected into a tracked set as they are added, and getSelectableEntries builds the same kind of
 * filter fresh from all entries.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EntryRegistry extends AttributeMap2 {
	private final Set registeredSet = Sets.newHashSet();
	protected final Map nameMap = new CaseInsensitiveMap();

	@Override
	public StatAccumulator getEntry(Sized definition) {
		return (StatAccumulator) super.getEntry(definition);
	}

	@Override
	public StatAccumulator getEntryByName(String name) {
		// The primary name lookup goes first; only when it fails is the case-insensitive alias map
		// checked.
		AttributeInstance instance = super.getEntryByName(name);

		if (instance == null) {
			instance = (AttributeInstance) this.nameMap.get(name);
		}

		return (StatAccumulator) instance;
	}

	@Override
	public AttributeInstance register(Sized definition) {
		// The duplicate check uses the primary name only, so an alias can silently replace an
		// earlier alias entry in nameMap.
		if (this.byName.containsKey(definition.getName()))
            throw new IllegalArgumentException(EntryRegistry.encodedDuplicateError);
        else {
            AttributeInstance created = new StatAccumulator(this, definition);
            this.byName.put(definition.getName(), created);

            // Only AliasedDefinition instances with a non-null alias get an alias mapping.
            if (definition instanceof AliasedDefinition && ((AliasedDefinition) definition).getAlias() != null) {
                this.nameMap.put(((AliasedDefinition) definition).getAlias(), created);
            }

            this.byDefinition.put(definition, created);
            return created;
        }
	}

	@Override
    public void onEntryAdded(StatAccumulator entry) {
        // Entries with an incomplete curve are left out of the tracked set.
        if (entry.getCurve().isComplete())
            registeredSet.add(entry);
    }

	public Set getTrackedSet() {
		return registeredSet;
	}

	public Collection getSelectableEntries() {
		boolean flag = LivingEntity2.loopBreakFlag;
		// Each call returns a new set, so callers can change it without affecting the registry.
		HashSet hashset = Sets.newHashSet();
		Iterator iterator = this.getAllEntries().iterator();

		do {
			if (!iterator.hasNext()) {
				return hashset;
			}

			AttributeInstance instance = (AttributeInstance) iterator.next();

			if (instance.getCurve().isComplete()) {
				hashset.add(instance);
			}

			// When the shared flag is set, the loop stops after the first entry.
			if (flag) {
				break;
			}
		} while (!flag);

		return hashset;
	}
	/**
	 * A two-pass loop XOR-decodes literals with a repeating five-value key: the first pass fills
	 * encodedDuplicateError, used by register, and the second fills encodedError.
	 */
	private static final String encodedError; static { String[] decoded = new String[2]; int n = -1; do { int o = n; char[] encodedChars = "".toCharArray(); for (int i = 0; (i < encodedChars.length); i++) { int keyByte; switch((i % 5)) { case 0: keyByte = 29; break; case 1: keyByte = 106; break; case 2: keyByte = 101; break; case 3: keyByte = 67; break; default: keyByte = 64; break; }; encodedChars[i] = ((char)(encodedChars[i] ^ keyByte)); }; switch(o) { case 0: decoded[1] = new String(encodedChars).intern(); n = -1; break; default: decoded[0] = new String(encodedChars).intern(); n = 0; } } while (n != -1); encodedDuplicateError = decoded[0]; encodedError = decoded[1]; }
	private static final String encodedDuplicateError;

}
