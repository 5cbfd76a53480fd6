/*
 * An edible item whose use takes 32 ticks. A right click starts use only if player.canEat accepts
 * the ignoreHunger flag. Finishing use removes one item, feeds the player, plays SOUND_NAME and
 * may apply one status effect. The effect, its duration in seconds, amplifier and chance are set
 * through setEffect, which returns the same instance just as setIgnoreHunger does, so calls can be
 * chained after construction.
 */
package unnamed;

public class PotionItem extends Item {
    /**
     * getMaxItemUseDuration returns its own literal 32 rather than reading this field, so changing
     * one does not change the other.
     */
    public final int useDuration = 32;
    private final int healAmount;
    private final float saturation;
    /**
     * Only exposed through isAlwaysEdible; whether eating may start is decided with ignoreHunger.
     */
    private final boolean alwaysEdible;
    /**
     * False until setIgnoreHunger is called, and it is the value passed to player.canEat on right
     * click.
     */
    private boolean ignoreHunger;
    /**
     * Zero, the default, means no effect is applied.
     */
    private int effectId;
    private int effectDuration;
    private int effectAmplifier;
    /**
     * Compared against world.random.nextFloat(), which lies in [0, 1). A chance of 1.0 always
     * applies, and 0 never does.
     */
    private float effectChance;
    
    private static final String LABEL;
    private static final String SOUND_NAME;

    // Decodes the obfuscated string constants.
    static {
        String encoded = "";
        int stage = -1;
        String label = null;
        String sound = null;
        outer:
        while (true) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int mode;
            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 81;
                                break;
                            case 1:
                                key = 85;
                                break;
                            case 2:
                                key = 126;
                                break;
                            case 3:
                                key = 92;
                                break;
                            default:
                                key = 9;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    mode = 1;
                    continue;
                }
                if (end <= pos) {
                    String text = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            label = text;
                            break outer;
                        default:
                            sound = text;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
        LABEL = label;
        SOUND_NAME = sound;
    }

    public PotionItem(int healAmount, float saturation, boolean alwaysEdible) {
        this.healAmount = healAmount;
        this.alwaysEdible = alwaysEdible;
        this.saturation = saturation;
        this.setCreativeTab(CreativeTabs.food);
    }
    
    public PotionItem(int healAmount, boolean alwaysEdible) {
        // Uses a fixed saturation of 0.6.
        this(healAmount, 0.6F, alwaysEdible);
    }
    
    @Override
    public ItemStack onItemUseFinish(ItemStack stack, World3 world, PlayerEntity player) {
        // One item is removed before eating, and the same stack is returned even when its size has
        // dropped to 0.
        --stack.stackSize;
        player.getFoodStats().eat(this, stack);
        // Volume is 0.5 and pitch is random in [0.9, 1.0).
        world.playSoundAtEntity((Entity4)player, SOUND_NAME, 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
        // Effects are applied after the food stats update, so a failed chance roll still leaves
        // the player fed.
        this.applyEffects(stack, world, player);
        return stack;
    }
    
    protected void applyEffects(ItemStack stack, World3 world, PlayerEntity player) {
        // Only the server applies effects. Duration is given in seconds and multiplied by 20 into
        // ticks, e.g. 30 becomes 600.
        if (!world.isRemote && effectId > 0 && world.random.nextFloat() < effectChance) {
            player.addEffect(new EffectSlot(effectId, effectDuration * 20, effectAmplifier));
        }
    }
    
    @Override
    public int getMaxItemUseDuration(ItemStack stack) {
        return 32;
    }
    
    @Override
    public ItemAnimation getAnimationType(ItemStack stack) {
        return ItemAnimation.eat;
    }
    
    @Override
    public ItemStack onItemRightClick(ItemStack stack, World3 world, PlayerEntity player) {
        if (player.canEat(ignoreHunger)) {
            // Use time comes from getMaxItemUseDuration, so onItemUseFinish fires after 32 ticks
            // of continuous use.
            player.setItemInUse(stack, this.getMaxItemUseDuration(stack));
        }
        
        return stack;
    }
    
    public int getHealAmount(ItemStack stack) {
        return healAmount;
    }
    
    public float getSaturationModifier(ItemStack stack) {
        return saturation;
    }
    
    public boolean isAlwaysEdible() {
        return alwaysEdible;
    }
    
    public PotionItem setEffect(int effectId, int duration, int amplifier, float chance) {
        this.effectId = effectId;
        effectDuration = duration;
        effectAmplifier = amplifier;
        effectChance = chance;
        return this;
    }
    
    public PotionItem setIgnoreHunger() {
        ignoreHunger = true;
        return this;
    }
}
