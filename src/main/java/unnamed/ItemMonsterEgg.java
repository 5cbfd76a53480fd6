/*
 * Spawn-egg item whose damage value is an entity id registered in EntityLoader.entityEggs. The
 * display name and the two-pass tint come from that id's registration, with white 16777215 when
 * the id is unregistered. getSubItems lists one stack per registered egg. On the server, using the
 * item on a block, or right-clicking a flowing-liquid block, calls spawnCreature. spawnCreature
 * creates the entity and, if it is living, places it with a random yaw, adds it to the world and
 * plays its idle sound. The stack shrinks only outside creative mode and only when an entity was
 * returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class ItemMonsterEgg extends Item {
    /**
     * Overlay icon for passes above 0, set in registerIcons.
     */
    private IIcon icon;
    private static final String scrambledText;
    private static final String[] scrambledTexts;

    static {
        scrambledText = unscramble("");
        scrambledTexts = new String[] { unscramble(""), unscramble(""), unscramble("") };
    }

    /**
     * Reverses the per-character XOR applied to the embedded strings.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;

            // The mask is chosen by index mod 5.
            switch (i % 5) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 5;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    public ItemMonsterEgg() {
        setHasSubtypes(true);
        setCreativeTab(CreativeTabs.misc);
    }

    @Override
    public String getDisplayName(ItemStack stack) {
        // The base name is the translated item name. The entity's translated name is appended
        // after a space only when the damage value maps to an entity string.
        String name = ("" + I18n.translate(this.getName() + scrambledTexts[1])).trim();
        String entityName = EntityLoader.getEntityString(stack.getRawDamage());

        if (entityName != null) {
            name = name + " " + I18n.translate(scrambledTexts[0] + entityName + scrambledTexts[1]);
        }

        return name;
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int pass) {
        SpawnEggInfo info = (SpawnEggInfo) EntityLoader.entityEggs.get(Integer.valueOf(stack.getRawDamage()));
        // Pass 0 takes the primary colour and any other pass the secondary; unregistered ids stay
        // white.
        return info != null ? (pass == 0 ? info.primaryColor : info.secondaryColor) : 16777215;
    }

    @Override
    public boolean hasMultipleIcons() {
        return true;
    }

    @Override
    public IIcon getIconForPass(int damage, int pass) {
        // Pass 0 uses the base icon, and higher passes use the overlay.
        return pass > 0 ? icon : super.getIconForPass(damage, pass);
    }

    @Override
    public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // The client side reports success without spawning anything.
        if (world.isRemote) {
            return true;
        } else {
            Block clicked = world.getBlock(x, y, z);
            // Moves to the neighbouring block on the clicked face, which is where the creature
            // appears.
            x += Facing.offsetX[side];
            y += Facing.offsetY[side];
            z += Facing.offsetZ[side];
            double yOffset = 0.0D;

            // Clicking side 1 of a block with render type 11 raises the spawn by half a block.
            if (side == 1 && clicked.getRenderType() == 11) {
                yOffset = 0.5D;
            }

            // Centres x and z in the block. For example, block (10, 64, -3) with no offset gives
            // (10.5, 64.0, -2.5).
            Entity4 entity = spawnCreature(world, stack.getRawDamage(), (double) x + 0.5D, (double) y + yOffset, (double) z + 0.5D);

            if (entity != null) {
                if (entity instanceof LivingEntity2 && stack.hasDisplayName()) {
                    ((Creature) entity).setCustomName(stack.getDisplayName());
                }

                // Creative players keep the egg; otherwise one item is used per returned entity.
                if (!player.abilities.isCreativeMode) {
                    --stack.stackSize;
                }
            }

            return true;
        }
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World3 world, PlayerEntity player) {
        if (world.isRemote) {
            return stack;
        } else {
            MovingObjectPosition hit = this.getMovingObjectPosition(world, player, true);

            // A null hit means nothing was targeted, and the stack is returned unchanged.
            if (hit == null) {
                return stack;
            } else {
                if (hit.typeOfHit == HitType.BLOCK) {
                    int blockX = hit.blockX;
                    int blockY = hit.blockY;
                    int blockZ = hit.blockZ;

                    // If either permission check fails, the stack is returned untouched.
                    if (!world.canMineBlock(player, blockX, blockY, blockZ)) {
                        return stack;
                    }

                    if (!player.canPlayerEdit(blockX, blockY, blockZ, hit.sideHit, stack)) {
                        return stack;
                    }

                    // Only a FlowingLiquidBlock at the hit spawns a creature, at the block's
                    // corner coordinates without the 0.5 centring used in onItemUse.
                    if (world.getBlock(blockX, blockY, blockZ) instanceof FlowingLiquidBlock) {
                        Entity4 entity = spawnCreature(world, stack.getRawDamage(), (double) blockX, (double) blockY, (double) blockZ);

                        if (entity != null) {
                            if (entity instanceof LivingEntity2 && stack.hasDisplayName()) {
                                ((Creature) entity).setCustomName(stack.getDisplayName());
                            }

                            if (!player.abilities.isCreativeMode) {
                                --stack.stackSize;
                            }
                        }
                    }
                }

                return stack;
            }
        }
    }

    public static Entity4 spawnCreature(World3 world, int entityId, double x, double y, double z) {
        // Unregistered ids return null before any entity is created.
        if (!EntityLoader.entityEggs.containsKey(Integer.valueOf(entityId))) {
            return null;
        } else {
            Object lastSpawned = null;

            // The loop runs exactly once, so the result is the single created entity, or null if
            // creation failed.
            for (int attempt = 0; attempt < 1; ++attempt) {
                Entity4 entity = EntityLoader.createEntity(entityId, world);

                // A non-living entity is still returned but is never positioned or added to the
                // world.
                if (entity != null && entity instanceof LivingEntity2) {
                    Creature living = (Creature) entity;
                    // The yaw is a random angle up to 360 degrees passed through wrapDegrees. Body
                    // and head yaw are copied from it so all three face the same way.
                    entity.setLocationAndAngles(x, y, z, MathHelper.wrapDegrees(world.rand.nextFloat() * 360.0F), 0.0F);
                    living.bodyYaw = living.rotationYaw;
                    living.headYaw = living.rotationYaw;
                    living.applyBonusAttributes((Attribute) null);
                    world.spawnEntityInWorld(entity);
                    living.playIdleSound();
                }

                lastSpawned = entity;
            }

            return (Entity4) lastSpawned;
        }
    }

    /**
     * returns a list of items with the same ID, but different meta
     */
    @Override
    public void getSubItems(Item item, CreativeTabs tab, List list) {
        // One stack per registered egg, with its spawnedID as the damage value, in the map's
        // iteration order.
        Iterator iterator = EntityLoader.entityEggs.values().iterator();

        while (iterator.hasNext()) {
            SpawnEggInfo info = (SpawnEggInfo) iterator.next();
            list.add(new ItemStack(item, 1, info.spawnedID));
        }
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        super.registerIcons(resolver);
        // The overlay name is the base icon string with a suffix appended.
        icon = resolver.resolve(this.getIconString() + scrambledTexts[2]);
    }
}
