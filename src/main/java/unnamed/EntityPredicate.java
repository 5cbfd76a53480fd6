/*
 * Tests a candidate entity against an armor stack. The candidate must be alive, be a
 * LivingEntity2, and have nothing in the equipment slot that Creature.getArmorSlotIndex picks for
 * the stack. It must also be either a Creature whose isHomeBound returns true or a PlayerEntity.
 */
package unnamed;

public class EntityPredicate implements EntityPredicate2 {
	private final ItemStack stack;
	
	private static final String key;
	
	static {
		// XOR-decodes the stored string constant
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 4;
				break;
			case 1:
				mask = 107;
				break;
			case 2:
				mask = 29;
				break;
			case 3:
				mask = 63;
				break;
			default:
				mask = 110;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}

		key = new String(chars).intern();
	}
	
	public EntityPredicate(ItemStack armor) {
		this.stack=armor;
	}

	@Override
	public boolean isEntityApplicable(Entity4 candidate) {
		if (!candidate.isEntityAlive()) {
			return false;
		} else if (!(candidate instanceof LivingEntity2)) {
			return false;
		} else {
			LivingEntity2 living = (LivingEntity2) candidate;
			// An occupied slot rejects the candidate at once, before any of the type checks.
			return living.getEquipmentInSlot(Creature.getArmorSlotIndex(stack))!= null
				?false
				:(living instanceof Creature)
					?((Creature) living).isHomeBound() 
					:(living instanceof PlayerEntity);
		}
	}
}
