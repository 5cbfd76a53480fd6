/*
 * Damage source that carries the entity responsible for the damage. getEntity returns that entity,
 * and isValidTarget accepts it only when it is a living entity other than a player.
 * createSuggestion builds a translatable message naming the victim and the target.
 */
package unnamed;

public class TargetedEntity extends DamageSource {

    private static final String stringKey;
    private static final String[] labels;

    static {
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // XOR each character with a repeating five-value mask
            while (pos < chars.length) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            }
            decoded[n] = new String(chars).intern();
        }
        stringKey = decoded[0];
        labels = new String[] { decoded[1], decoded[2] };
    }
    protected Entity4 target;

    public TargetedEntity(String name, Entity4 target) {
        super(name);
        this.target = target;
    }

    @Override
    public Entity4 getEntity() {
        return this.target;
    }

    @Override
    public CaptureResult createSuggestion(LivingEntity2 victim) {
        // Only a living target can contribute a held item; for any other target the plain key is
        // used.
        ItemStack heldItem = this.target instanceof LivingEntity2 ? ((LivingEntity2)this.target).getHeldItem() : null;
        // The message key is labels[1] followed by damageType, and the item variant appends
        // labels[0]. The item variant is chosen only when the held item has a display name and
        // I18n can translate that longer key. It then adds the item's chat component as a third
        // argument.
        String messageKey = labels[1] + this.damageType;
        String itemMessageKey = messageKey + labels[0];
        // target must be non-null here, because both branches read its display name.
        return heldItem != null && heldItem.hasDisplayName() && I18n.canTranslate(itemMessageKey) ? new TranslatableText(itemMessageKey, victim.getDisplayName(), this.target.getDisplayName(), heldItem.getChatComponent()) : new TranslatableText(messageKey, victim.getDisplayName(), this.target.getDisplayName());
    }

    @Override
    public boolean isValidTarget() {
        return this.target != null && this.target instanceof LivingEntity2 && !(this.target instanceof PlayerEntity);
    }
}
