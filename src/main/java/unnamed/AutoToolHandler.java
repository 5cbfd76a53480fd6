/*
 * Picks the inventory item with the highest strength against the block the player is aiming at and
 * brings it into hand. Each event runs one pass: a scan of container slots 44 down to 9, then
 * either a hotbar selection or three controller calls that move a main-inventory item into a
 * hotbar slot. The shared LivingEntity2.loopBreakFlag is read once per call, and when set it cuts
 * every loop here short after its first pass.
 */
package unnamed;

class AutoToolHandler extends TypedHandler<PooledVector2> {
    final AutoTool inventory;

    AutoToolHandler(AutoTool owner) {
        this.inventory = owner;
    }

    @Override
    public void handle(PooledVector2 event) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        try {
            MovingObjectPosition hit = GameInstance.getInstance().hitResult;
            if (!GameInstance.getInstance().navigation.attack.enabled || hit == null) {
                return;
            }

            if (hit.typeOfHit != HitType.BLOCK) {
                return;
            }

            Block block = GameInstance.getWorld().getBlock(hit.blockX, hit.blockY, hit.blockZ);
            if (block != null) {
                int bestSlot = -1;
                // Starting at 1.0 means an item must beat strength 1.0 to be chosen; if none does,
                // bestSlot stays -1 and nothing changes.
                float bestStrength = 1.0F;

                // Scanning downward with a strict greater-than keeps the first best found, so on a
                // tie a hotbar slot (36-44) wins over the main inventory.
                for(int slot = 44; slot >= 9; --slot) {
                    // A failure while reading one slot is swallowed so the scan goes on with the
                    // next slot.
                    try {
                        ItemStack stack = GameInstance.getPlayer().inventoryContainer.getSlot(slot).getStack();
                        if (stack != null || loopBreak) {
                            float strength = stack.getStrength(block);
                            if (strength > bestStrength) {
                                bestStrength = strength;
                                bestSlot = slot;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    if (loopBreak) {
                        break;
                    }
                }

                if (bestSlot == -1) {
                    return;
                }

                // Slots 36-44 are the hotbar; just select the tool there.
                if (bestSlot >= 36 && bestSlot <= 44) {
                    PlayerInventory selector = GameInstance.getPlayer().inventory;
                    selector.currentItem = bestSlot - 36;
                    return;
                }

                int hotbarSlot = GameInstance.getPlayer().inventory.currentItem;

                // Each empty hotbar slot overwrites hotbarSlot, so the lowest empty one is kept;
                // e.g. with 36 full and 38 empty it becomes 2. With no empty slot, the currently
                // held index is used.
                for(int slot = 44; slot >= 36; --slot) {
                    if (GameInstance.getPlayer().inventoryContainer.getSlot(slot).getStack() == null) {
                        hotbarSlot = slot - 36;
                    }

                    if (loopBreak) {
                        break;
                    }
                }

                // The calls address bestSlot, then the hotbar slot as container index hotbarSlot +
                // 36, then bestSlot again, and that index is selected last; e.g. best slot 12 and
                // hotbarSlot 2 give calls on 12, 38 and 12 and currentItem 2.
                BlockInteractionController controller = GameInstance.getInstance().playerController;
                controller.placeBlock(0, bestSlot, 0, 0, GameInstance.getPlayer());
                controller.placeBlock(0, hotbarSlot + 36, 0, 0, GameInstance.getPlayer());
                controller.placeBlock(0, bestSlot, 0, 0, GameInstance.getPlayer());
                PlayerInventory selector = GameInstance.getPlayer().inventory;
                selector.currentItem = hotbarSlot;
            }

        } catch (Exception e) {
            throw e;
        }
    }
}
