/*
 * Holds a registry of status effects. Each instance stores itself in VALUES under its id when
 * constructed, and the static initializer builds ids 1 to 23 through chained setters for
 * description id, icon position, modifier scale and attribute modifiers. Per-tick work is split in
 * two: shouldApplyTick decides from a timer and strength whether a tick fires, and applyEffectTick
 * then acts on the entity by comparing effectId against the named constants. applyInstantEffect
 * covers one-shot healing or damage scaled by a multiplier. addAttributeModifiers and
 * removeAttributeModifiers push the stored attribute templates onto an entity's attribute map,
 * scaled by strength.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class StatusEffect {

	/**
	 * Array of all status effects, indexed by their id.
	 */
	public static final StatusEffect[] VALUES = new StatusEffect[32];

	/**
	 * Only ids 1 to 23 get instances. NONE and the constants from LEVITATION onward are set to
	 * null and have no VALUES slot.
	 */
	public static final StatusEffect NONE;
	public static final StatusEffect SPEED;
	public static final StatusEffect SLOWNESS;
	public static final StatusEffect HASTE;
	public static final StatusEffect MINING_FATIGUE;
	public static final StatusEffect STRENGTH;
	public static final StatusEffect INSTANT_DAMAGE;
	public static final StatusEffect INSTANT_HEALTH;
	public static final StatusEffect JUMP_BOOST;
	public static final StatusEffect NAUSEA;
	public static final StatusEffect REGENERATION;
	public static final StatusEffect RESISTANCE;
	public static final StatusEffect FIRE_RESISTANCE;
	public static final StatusEffect WATER_BREATHING;
	public static final StatusEffect INVISIBILITY;
	public static final StatusEffect BLINDNESS;
	public static final StatusEffect NIGHT_VISION;
	public static final StatusEffect HUNGER;
	public static final StatusEffect WEAKNESS;
	public static final StatusEffect POISON;
	public static final StatusEffect WITHER;
	public static final StatusEffect HEALTH_BOOST;
	public static final StatusEffect ABSORPTION;
	public static final StatusEffect SATURATION;
	public static final StatusEffect LEVITATION;
	public static final StatusEffect GLOWING;
	public static final StatusEffect DARKNESS;
	public static final StatusEffect LUCK;
	public static final StatusEffect BAD_LUCK;
	public static final StatusEffect SLIME_SPAWN;
	public static final StatusEffect CONDUIT_POWER;
	public static final StatusEffect DOLPHINS_GRACE;
	
	/**
	 * Keyed by attribute, so a second addAttributeModifier call for the same attribute replaces
	 * the first. getAttributeModifiers hands out this live map.
	 */
	private final Map attributeModifiers = Maps.newHashMap();
	/** The unique ID of this status effect. */
	public final int effectId;
	/**
	 * Only chooses the starting modifierScale in the constructor and is reported by isBeneficial.
	 */
	private final boolean beneficial;
	/** The color of this effect. */
	private final int color;
	/** The description id of this effect. */
	private String descriptionId = "";
	/**
	 * -1 means no icon, so hasIconIndex is false until setIconIndex stores x + y * 8.
	 */
	private int iconIndex = -1;
	private boolean visible;
	/**
	 * Starts at 0.5 when the beneficial flag is true and at 1.0 otherwise. setModifierScale may
	 * overwrite it, as HASTE does with 1.5.
	 */
	private double modifierScale;

	protected StatusEffect(int id, boolean beneficial, int color) {
		this.effectId = id;
		// The instance registers itself before any chained setter runs. An id of 32 or more throws
		// ArrayIndexOutOfBoundsException, and a reused id overwrites the earlier entry.
		VALUES[id] = this;
		this.beneficial = beneficial;

		if(beneficial)
			this.modifierScale = 0.5;
		else
			this.modifierScale = 1.0;

		this.color = color;
	}

	protected StatusEffect setIconIndex(int x, int y) {
		// Positions form a grid eight icons wide: (3, 1) gives 11 and (0, 2) gives 16.
		this.iconIndex = x + y * 8;
		return this;
	}

	public int getId() {
		return this.effectId;
	}

	/**
	 * Each branch tests effectId against one constant, so at most one branch acts per call.
	 * REGENERATION heals 1 while getHealth() is below getSaturation(). POISON deals 1 magic damage
	 * only while health is above 1, so it never takes the entity below that. WITHER always deals
	 * 1. HUNGER on a player passes 0.025 * (strength + 1), which is 0.05 at strength 1.
	 */
	public void applyEffectTick(LivingEntity2 entity, int strength) {
		//<editor-fold desc="Regeneration Case">
		if(this.effectId == REGENERATION.effectId)
			if(entity.getHealth() < entity.getSaturation())
				entity.heal(1.0F);
		//</editor-fold>
		//<editor-fold desc="Poison Case">
		if(this.effectId == POISON.effectId)
			if(entity.getHealth() > 1.0F)
				entity.attackEntityFrom(DamageSource.MAGIC, 1.0F);
		//</editor-fold>
		//<editor-fold desc="Wither Case">
		if(this.effectId == WITHER.effectId)
			entity.attackEntityFrom(DamageSource.WITHER, 1.0F);
		//</editor-fold>
		//<editor-fold desc="Hunger Case">
		if(this.effectId == HUNGER.effectId && entity instanceof PlayerEntity) {
			((PlayerEntity)entity).setExperienceTicks(0.025F * (strength + 1));
		}
		//</editor-fold>
		//<editor-fold desc="Saturation Case">
		if(this.effectId == SATURATION.effectId && entity instanceof PlayerEntity) {
			// An invulnerable player gets nothing, and the return skips only checks that cannot
			// match this id. Otherwise food is added as strength + 1 with 1.0F, so strength 1 adds
			// 2.
			if(((PlayerEntity)entity).abilities.invulnerable)
				return;

			((PlayerEntity)entity).foodStats().addStats(strength + 1, 1.0F);
		}
		//</editor-fold>
		//<editor-fold desc="Instant Health/Damage Case">
		if((this.effectId == INSTANT_DAMAGE.effectId && !entity.isUndead()) || (this.effectId == INSTANT_HEALTH.effectId && entity.isUndead()))
			entity.heal(Math.max(4 << strength, 0));
		// The branch above heals 4 << strength (4, 8 and 16 for strengths 0 to 2), and Math.max
		// turns a shift that overflows to a negative number into 0. This branch, for
		// INSTANT_HEALTH on a non-undead entity or INSTANT_DAMAGE on an undead one, deals 6 <<
		// strength magic damage.
		if((this.effectId == INSTANT_HEALTH.effectId && !entity.isUndead()) || (this.effectId == INSTANT_DAMAGE.effectId && entity.isUndead()))
			entity.attackEntityFrom(DamageSource.MAGIC, 6 << strength);
		//</editor-fold>
	}

	/**
	 * Applies a one-shot effect with a multiplier, rounding each amount as (int)(multiplier * base
	 * + 0.5). The else branch heals for INSTANT_DAMAGE on a non-undead target or INSTANT_HEALTH on
	 * an undead one. For example, multiplier 0.5 at strength 1 heals (int)(0.5 * 8 + 0.5) = 4.
	 */
	public void applyInstantEffect(LivingEntity2 aggressor, LivingEntity2 target, int strength, double multiplier) {
		//<editor-fold desc="Instant Health/Damage">
		if ((this.effectId != INSTANT_DAMAGE.effectId || target.isUndead()) &&
				(this.effectId != INSTANT_HEALTH.effectId || !target.isUndead())) {
			// Every other effect id also reaches this point, fails this test and does nothing.
			if ((this.effectId == INSTANT_HEALTH.effectId && !target.isUndead()) ||
					(this.effectId == INSTANT_DAMAGE.effectId && target.isUndead())) {
				// Multiplier 1.0 at strength 0 gives (int)(6.5) = 6.
				final int amount = (int) (multiplier * (6 << strength) + 0.5D);

				// Without an aggressor, plain magic damage is used. Otherwise indirectMagic
				// receives the target and then the aggressor.
				if (aggressor == null) {
					target.attackEntityFrom(DamageSource.MAGIC, amount);
				}
				else {
					target.attackEntityFrom(DamageSource.indirectMagic(target, aggressor), amount);
				}
			}
		}
		else {
			target.heal((int)(multiplier * (4 << strength) + 0.5D));
		}
		//</editor-fold>
	}

	public boolean isInstant() {
		return false;
	}

	/**
	 * The interval is a base shifted right by strength: 50 for REGENERATION, 25 for POISON and 40
	 * for WITHER. At strength 1, regeneration fires when timer % 25 == 0.
	 */
	public boolean shouldApplyTick(int timer, int strength) {
		if (this.effectId == REGENERATION.effectId) {
			final int i = 50 >> strength;
			// Once the shift reaches 0 (strength 6 for a base of 50), the effect fires on every
			// call instead of computing timer % 0, which would throw ArithmeticException.
			if (i > 0) {
				return timer % i == 0;
			}
			else {
				return true;
			}
		}
		if (this.effectId == POISON.effectId) {
			final int i = 25 >> strength;
			if (i > 0) {
				return timer % i == 0;
			}
			else {
				return true;
			}
		}
		if (this.effectId == WITHER.effectId) {
			final int i = 40 >> strength;
			if (i > 0) {
				return timer % i == 0;
			}
			else {
				return true;
			}
		}
		// HUNGER fires on every call; any effect not handled above never does.
		return this.effectId == HUNGER.effectId;
	}

	public StatusEffect setDescriptionId(String name) {
		this.descriptionId = name;
		return this;
	}

	public String getDescriptionId() {
		return this.descriptionId;
	}

	public boolean hasIconIndex() {
		return this.iconIndex >= 0;
	}

	public int getIconIndex() {
		return this.iconIndex;
	}

	public boolean isBeneficial() {
		return this.beneficial;
	}

	/**
	 * Returns the display text for the given effect slot.
	 *
	 * @param effect the active effect.
	 * @return the fixed label for a dirty slot, otherwise its formatted count.
	 */
	public static String getDisplayName(EffectSlot effect) {
		if(effect.isDirty())
			return DIRTY_LABEL;
		else {
			final int mechs = effect.getCount();

			return TimeFormatter.format(mechs);
		}
	}

	protected StatusEffect setModifierScale(double scale) {
		this.modifierScale = scale;
		return this;
	}

	public double getModifierScale() {
		return this.modifierScale;
	}

	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * @return the color of this effect.
	 */
	public int getColor() {
		return this.color;
	}

	public StatusEffect addAttributeModifier(Sized attribute, String uuid, double scale, int id) {
		// nameUUIDFromBytes derives a name-based UUID from the string's bytes in the default
		// charset, so the same string always gives the same UUID. The modifier takes the current
		// description id as its name, so setDescriptionId must come earlier in the chain, as it
		// does for each call in the static initializer.
		final AttributeModifier attributemodifier = new AttributeModifier(UUID.nameUUIDFromBytes(uuid.getBytes()), this.getDescriptionId(), scale, id);
		this.attributeModifiers.put(attribute, attributemodifier);
		return this;
	}

	public Map getAttributeModifiers() {
		return this.attributeModifiers;
	}

	public void removeAttributeModifiers(LivingEntity2 entity2, AttributeMap2 map2, int strength) {
		// Only attributes that the map returns an entry for are touched; for a null entry nothing
		// is removed.
		final Iterator iterator = this.attributeModifiers.entrySet().iterator();

		while(iterator.hasNext()) {
			final Entry entry = (Entry)iterator.next();
			final Sized attribute = (Sized)entry.getKey();
			final AttributeInstance instance = map2.getEntry(attribute);

			if(instance != null) {
				instance.removeEntry((AttributeModifier)entry.getValue());
			}
		}
	}

	public void addAttributeModifiers(LivingEntity2 entity2, AttributeMap2 map2, int strength) {
		final Iterator iterator = this.attributeModifiers.entrySet().iterator();

		while(iterator.hasNext()) {
			final Entry entry = (Entry)iterator.next();
			final Sized attribute = (Sized)entry.getKey();
			final AttributeInstance instance = map2.getEntry(attribute);

			// The stored modifier acts as a template. It is removed, then a copy is added with the
			// same id and slot index, a name made of the description id, a space and the strength,
			// and the amount scaled by calculateAttributeAmount.
			if(instance != null) {
				final AttributeModifier modifier = (AttributeModifier)entry.getValue();
				instance.removeEntry(modifier);
				instance.addEntry(new AttributeModifier(modifier.getId(), this.getDescriptionId() + " " + strength, this.calculateAttributeAmount(strength, modifier), modifier.getSlotIndex()));
			}
		}
	}

	/**
	 * Scales the amount of the given modifier by the effect strength.
	 * @param base the base strength of the effect
	 * @param modifier the attribute modifier to compute
	 * @return the scaled modifier amount
	 */
	public double calculateAttributeAmount(int base, AttributeModifier modifier) {
		// The amount grows linearly with strength + 1: STRENGTH's 3.0 becomes 6.0 at strength 1,
		// while SPEED's 0.2 stays 0.2 at strength 0.
		return modifier.getAmount() * (base + 1);
	}

	private static final String DEFAULT_NAME;
	private static final String DIRTY_LABEL;

	static {
		// Static fields initialize in source order, so VALUES already exists when the constructors
		// below register themselves. Each string passes through decodeChars first and then through
		// decodeString.
		DIRTY_LABEL = decodeString(decodeChars(""));
		DEFAULT_NAME = decodeString(decodeChars(""));
		NONE = null;

		StatusEffect effect = new StatusEffect(1, false, 8171462).setDescriptionId(decodeString(decodeChars("")));
		// Icon (0, 0) is index 0. The movement-speed modifier adds 0.2 times (strength + 1), with
		// slot index 2.
		SPEED = effect.setIconIndex(0, 0).addAttributeModifier(AttributeModifierFactory.MOVEMENT_SPEED, decodeString(decodeChars("")), 0.20000000298023224D, 2);
		SLOWNESS = (new StatusEffect(2, true, 5926017)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(1, 0).addAttributeModifier(AttributeModifierFactory.MOVEMENT_SPEED, decodeString(decodeChars("")), -0.15000000596046448D, 2);
		HASTE = (new StatusEffect(3, false, 14270531)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(2, 0).setModifierScale(1.5D);
		MINING_FATIGUE = (new StatusEffect(4, true, 4866583)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(3, 0);
		// STRENGTH and WEAKNESS are built as AmplifiedEffect, the instant pair and SATURATION as
		// ToggledEffect, HEALTH_BOOST as ResistEffect and ABSORPTION as AbsorptionEffect.
		STRENGTH = (new AmplifiedEffect(5, false, 9643043)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(4, 0).addAttributeModifier(AttributeModifierFactory.ATTACK_DAMAGE, decodeString(decodeChars("")), 3.0D, 2);
		INSTANT_DAMAGE = (new ToggledEffect(6, false, 16262179)).setDescriptionId(decodeString(decodeChars("")));
		INSTANT_HEALTH = (new ToggledEffect(7, true, 4393481)).setDescriptionId(decodeString(decodeChars("")));
		JUMP_BOOST = (new StatusEffect(8, false, 7889559)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(2, 1);
		// A scale of 0.25 here replaces the constructor's default, as it does for the other
		// effects that call setModifierScale.
		NAUSEA = (new StatusEffect(9, true, 5578058)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(3, 1).setModifierScale(0.25D);
		REGENERATION = (new StatusEffect(10, false, 13458603)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(7, 0).setModifierScale(0.25D);
		RESISTANCE = (new StatusEffect(11, false, 10044730)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(6, 1);
		FIRE_RESISTANCE = (new StatusEffect(12, false, 14981690)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(7, 1);
		WATER_BREATHING = (new StatusEffect(13, false, 3035801)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(0, 2);
		INVISIBILITY = (new StatusEffect(14, false, 8356754)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(0, 1);
		BLINDNESS = (new StatusEffect(15, true, 2039587)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(5, 1).setModifierScale(0.25D);
		NIGHT_VISION = (new StatusEffect(16, false, 2039713)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(4, 1);
		HUNGER = (new StatusEffect(17, true, 5797459)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(1, 1);
		WEAKNESS = (new AmplifiedEffect(18, true, 4738376)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(5, 0).addAttributeModifier(AttributeModifierFactory.ATTACK_DAMAGE, decodeString(decodeChars("")), 2.0D, 0);
		POISON = (new StatusEffect(19, true, 5149489)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(6, 0).setModifierScale(0.25D);
		WITHER = (new StatusEffect(20, true, 3484199)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(1, 2).setModifierScale(0.25D);
		HEALTH_BOOST = (new ResistEffect(21, false, 16284963)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(2, 2).addAttributeModifier(AttributeModifierFactory.MAX_HEALTH, decodeString(decodeChars("")), 4.0D, 0);
		ABSORPTION = (new AbsorptionEffect(22, false, 2445989)).setDescriptionId(decodeString(decodeChars(""))).setIconIndex(2, 2);
		SATURATION = new ToggledEffect(23, false, 16262179).setDescriptionId(decodeString(decodeChars("")));
		LEVITATION = null;
		GLOWING = null;
		DARKNESS = null;
		LUCK = null;
		BAD_LUCK = null;
		SLIME_SPAWN = null;
		CONDUIT_POWER = null;
		DOLPHINS_GRACE = null;
	}

	/**
	 * Single characters get an extra mask; an empty string never returns.
	 */
	private static char[] decodeChars(String s) {
		final char[] chars = s.toCharArray();
		int length;

		length = chars.length;
		// Arrays of length 0, or of 2 and more, come back untouched, so index 0 is masked with
		// 0x35 only when the length is exactly 1.
		if(length >= 2 || length == 0)
			return chars;

		chars[0] ^= 0x35;
		return chars;
	}

	/**
	 * XORs the given array in place with a key that cycles 46, 9, 7, 53, 53 by index modulo 5,
	 * then interns the result, so equal outputs share one instance.
	 */
	private static String decodeString(char[] chars) {
		int i = 0;

		while (i < chars.length) {
			final int key;
			switch(i % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}

		return new String(chars).intern();
	}
}
