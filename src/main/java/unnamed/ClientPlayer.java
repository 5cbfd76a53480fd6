/*
 * Drives the locally controlled player on the client each tick and routes its screen, effect and
 * chat requests to the owning GameClient. updateEntityActionState copies the current MovementInput
 * into the movement fields and smooths the view angles, while updateLivingMotion samples the
 * previous input, refreshes it, then handles sprinting, flight toggling, the portal or nausea
 * charge, the riding jump charge and pushing out of blocks before handing off to the superclass.
 * sprintTicks is shared between setSprinting, which starts it at 600, and updateLivingMotion,
 * which counts it down. The constructor leaves input unset, so it has to be assigned before the
 * first tick or sneak check.
 */
package unnamed;

public class ClientPlayer extends PlayerEntity
{

    /**
     * Read on every tick and by isSneaking; it is not assigned here, so it must be set from
     * outside before the player is ticked.
     */
    public MovementInput input;
    protected GameClient session;
    /**
     * Counts down once per updateLivingMotion; it is set to 7 when a forward press starts without
     * the sprint toggle, which opens the double-tap sprint window, and it is zeroed while an item
     * is in use.
     */
    protected int attackCooldown;
    /**
     * Remaining sprint time: setSprinting(true) sets it to 600, each tick takes one off, and
     * reaching 0 ends the sprint.
     */
    public int sprintTicks;
    /**
     * walkAnim follows rotationYaw and bobAnim follows rotationPitch with lag; the prev fields
     * hold the values from the tick before.
     */
    public float walkAnim;
    public float bobAnim;
    public float prevWalkAnim;
    public float prevBobAnim;
    /**
     * Riding jump state: negative values count a 10-tick cooldown after a release, and values of 0
     * or more count how long jump has been held.
     */
    private int jumpTicks;
    private float jumpProgress;
    private Vec3 motionVec;
    private Vec3 eyeVec;
    private Vec3 lookVec;
    /**
     * Kept in 0..1: it rises while inPortal or under strong nausea and falls by 0.05 a tick
     * otherwise; prevChargeProgress keeps last tick's value.
     */
    public float chargeProgress;
    public float prevChargeProgress;
    private static final String decodedName;
    private static final String decodedNames[];

    public ClientPlayer(GameClient session, World3 world, SessionProfile sessionProfile, int entityId) {
        super(world, sessionProfile.toGameProfile());
        motionVec = new Vec3();
        eyeVec = new Vec3();
        lookVec = new Vec3();
        this.session = session;
        this.entityId = entityId;
    }

    @Override
    public void updateEntityActionState() {
        // The superclass runs first; the input values are copied over its results afterwards.
        super.updateEntityActionState();
        moveStrafing = input.moveStrafe;
        moveForward = input.moveForward;
        jumping = input.jump;
        prevWalkAnim = walkAnim;
        prevBobAnim = bobAnim;
        // Each tick closes half of the remaining gap, e.g. bobAnim 0 with pitch 40 gives 20, then
        // 30, then 35.
        bobAnim += (rotationPitch - bobAnim) * 0.5;
        walkAnim += (rotationYaw - walkAnim) * 0.5;
    }

    @Override
    public void updateLivingMotion() {
        // The flag is read once so every branch in this tick sees the same value.
        final boolean loopBreakOriginal = LivingEntity2.loopBreakFlag;
        if (sprintTicks > 0) {
            --sprintTicks;
            if (sprintTicks == 0) {
                setSprinting(false);
            }
        }
        if (attackCooldown > 0) {
            --attackCooldown;
        }
        // While the controller reports a pending break, the player is held at a fixed height with
        // a fixed pitch and a yaw that grows with ticksExisted, and the rest of the tick is
        // skipped unless the flag is set.
        if (session.playerController.hasPendingBreak()) {
            posZ = 0.5D;
            posX = 0.5D;
            posX = 0.0D;
            posZ = 0.0D;
            rotationYaw = ticksExisted / 12.0F;
            rotationPitch = 10F;
            posY = 68.5D;
            if (!loopBreakOriginal) {
                return;
            }
        }
        // Saved before any change so the previous and current charge differ by exactly this tick's
        // step.
        prevChargeProgress = chargeProgress;
        chargeUpdate: {
            // inPortal is cleared below, so it has to be set again on each tick for the charge to
            // keep rising; open screens are closed first.
            if (inPortal) {
                if (session.currentScreen != null) {
                    session.displayGuiScreen(null);
                }
                if (chargeProgress == 0.0F) {
                    // The sound plays only on the first portal tick, when the charge is still 0,
                    // with a pitch drawn from 0.8 up to 1.2.
                    session.getSoundHandler().addBlock(SoundFactory.create(new ResourceLocation(decodedNames[0]), (random.nextFloat() * 0.4F) + 0.8F));
                }
                // At 0.0125 a tick the charge goes from 0 to 1 in 80 ticks.
                chargeProgress += 0.0125F;
                if (chargeProgress >= 1.0F) {
                    chargeProgress = 1.0F;
                }
                inPortal = false;
                if (!loopBreakOriginal) {
                    break chargeUpdate;
                }
            }
            // Nausea counts only above 60; at 1/150 a tick the charge goes from 0 to 1 in 150
            // ticks and is then capped.
            if (hasEffect(StatusEffect.NAUSEA) && getEffect(StatusEffect.NAUSEA).getCount() > 60) {
                chargeProgress += 0.006666667F;
                if (!(chargeProgress > 1.0F)) {
                    break chargeUpdate;
                }
                chargeProgress = 1.0F;
                if (!loopBreakOriginal) {
                    break chargeUpdate;
                }
            }
            // Decay path: a full charge of 1.0 drains in 20 ticks, and any undershoot is clamped
            // back to 0.
            if (chargeProgress > 0.0F) {
                chargeProgress -= 0.05F;
            }
            if (chargeProgress < 0.0F) {
                chargeProgress = 0.0F;
            }
        }
        if (idleSoundCooldown > 0) {
            idleSoundCooldown--;
        }
        // The old jump and forward state are taken before input.updateState so that presses and
        // releases made this tick can be detected as edges.
        boolean wasJumping = input.jump;
        float sprintThreshold = 0.8F;
        boolean wasMovingForward = input.moveForward >= sprintThreshold;
        input.updateState();
        // Using an item cuts input to 20 percent, e.g. forward 1.0 becomes 0.2, which is below the
        // 0.8 sprint threshold, so any sprint is ended further down.
        if (isUsingItem() && !isFlying()) {
            input.moveStrafe *= 0.2F;
            input.moveForward *= 0.2F;
            attackCooldown = 0;
        }
        // Sneaking raises ySize to at least 0.2 and never lowers it.
        if (input.sneak && ySize < 0.2F) {
            ySize = 0.2F;
        }
        // The four corners of the footprint are tested, each at 0.35 of the width from the centre
        // and half a block above the feet; a width of 0.6 gives offsets of plus or minus 0.21.
        pushOutOfBlocks(posX - (double)width * 0.35D, boundingBox.minY + 0.5D, posZ + (double)width * 0.35D);
        pushOutOfBlocks(posX - (double)width * 0.35D, boundingBox.minY + 0.5D, posZ - (double)width * 0.35D);
        pushOutOfBlocks(posX + (double)width * 0.35D, boundingBox.minY + 0.5D, posZ - (double)width * 0.35D);
        pushOutOfBlocks(posX + (double)width * 0.35D, boundingBox.minY + 0.5D, posZ + (double)width * 0.35D);
        // Sprinting needs a food level above 6, unless the player is allowed to fly.
        boolean canSprint = getFoodStats().getFoodLevel() > 6F || abilities.allowFlying;
        // Only the tick on which forward crosses 0.8 on the ground counts. With the toggle off and
        // no window open, a 7-tick window opens; a second press inside that window, or any press
        // with the toggle on, starts the sprint.
        if (onGround && !wasMovingForward && input.moveForward >= sprintThreshold && !isSprinting() && canSprint && !isSprinting() && !hasEffect(StatusEffect.BLINDNESS)) {
            if (attackCooldown <= 0 && !session.navigation.sprint.isToggled()) {
                attackCooldown = 7;
                if (loopBreakOriginal) {
                    setSprinting(true);
                }
            } else {
                setSprinting(true);
            }
        }
        // With the sprint toggle on, holding forward is enough to start sprinting, with no double
        // tap.
        if (!isSprinting() && input.moveForward >= sprintThreshold && canSprint && !isSprinting() && !hasEffect(StatusEffect.BLINDNESS) && session.navigation.sprint.isToggled()) {
            setSprinting(true);
        }
        // Sprint stops when forward drops below 0.8, the player runs into a wall, or canSprint
        // fails.
        if (isSprinting() && (input.moveForward < sprintThreshold || isCollidedHorizontally || !canSprint)) {
            setSprinting(false);
        }
        // Acts on the tick jump is pressed: the first press sets toggleDelay to 7, and a press
        // while toggleDelay is non-zero flips flying and clears it.
        if (abilities.allowFlying && !wasJumping && input.jump) {
            if (toggleDelay == 0) {
                toggleDelay = 7;
                if (loopBreakOriginal) {
                    abilities.flying = !abilities.flying;
                    playIdleSound();
                    toggleDelay = 0;
                }
            } else {
                abilities.flying = !abilities.flying;
                playIdleSound();
                toggleDelay = 0;
            }
        }
        // Vertical flight adds 0.15 to motion each tick in either direction, so holding sneak and
        // jump together cancels out.
        if (abilities.flying) {
            if (input.sneak) {
                motionY -= 0.15D;
            }
            if (input.jump) {
                motionY += 0.15D;
            }
        }
        ridingUpdate: {
            // Only riding a Llama counts. A release sets a 10-tick cooldown that clears the charge
            // when it reaches 0, a new press starts the count at 0, and holding it builds the
            // charge.
            if (isRiding()) {
                if (jumpTicks < 0) {
                    jumpTicks++;
                    if (jumpTicks == 0) {
                        jumpProgress = 0.0F;
                    }
                }
                if (wasJumping && !input.jump) {
                    jumpTicks = -10;
                    resetJumpState();
                    if (!loopBreakOriginal) {
                        break ridingUpdate;
                    }
                }
                if (!wasJumping && input.jump) {
                    jumpTicks = 0;
                    jumpProgress = 0.0F;
                    if (!loopBreakOriginal) {
                        break ridingUpdate;
                    }
                }
                if (wasJumping) {
                    jumpTicks++;
                    if (jumpTicks < 10) {
                        // Held below 10 ticks, the charge rises linearly, e.g. 5 ticks gives 0.5.
                        jumpProgress = (float)jumpTicks * 0.1F;
                        if (!loopBreakOriginal) {
                            break ridingUpdate;
                        }
                    }
                    // From 10 ticks on, the charge is 0.8 + 0.2/(jumpTicks - 9): 10 ticks gives
                    // 1.0, 11 gives 0.9 and 19 gives 0.82, so it falls back toward 0.8.
                    jumpProgress = 0.8F + 2.0F / (float)(jumpTicks - 9) * 0.1F;
                    if (loopBreakOriginal) {
                        jumpProgress = 0.0F;
                    }
                }
            } else {
                jumpProgress = 0.0F;
            }
        }
        // The superclass movement runs after the input has been scaled and the motion adjusted
        // above, so it uses those values.
        super.updateLivingMotion();
        // Touching the ground ends flight and plays the idle sound.
        if (onGround && abilities.flying) {
            abilities.flying = false;
            playIdleSound();
        }
    }

    /**
     * Flying multiplies by 1.1, then the result is scaled by the average of 1 and the ratio of the
     * movement speed attribute to the walk speed, e.g. 0.13 / 0.1 gives (1.3 + 1) / 2 = 1.15. A
     * zero walk speed or a non-finite result resets it to exactly 1.0, which also drops the flying
     * bonus. When sprinting with a bow, the square of the use fraction takes up to 15 percent off,
     * e.g. 10 ticks gives 0.5² = 0.25 and a factor of 0.9625.
     */
    public float getMoveSpeedMultiplier() {
        float multiplier = 1.0F;
        if (abilities.flying) {
            multiplier *= 1.1F;
        }
        multiplier = (float)((double)multiplier * ((getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).getTotal() / (double)abilities.getWalkSpeed() + 1.0D) / 2D));
        if (abilities.getWalkSpeed() == 0.0F || Float.isNaN(multiplier) || Float.isInfinite(multiplier)) {
            multiplier = 1.0F;
        }
        if (isSprinting() && getHeldItem().getItem() == Items.bow) {
            float useFactor = (float)getSwingDuration() / 20F;
            // Use time past 20 ticks is capped at a fraction of 1, so the largest cut is 15
            // percent.
            if (useFactor > 1.0F) {
                useFactor = 1.0F;
                if (LivingEntity2.loopBreakFlag) {
                    useFactor *= useFactor;
                }
            } else {
                useFactor *= useFactor;
            }
            multiplier *= 1.0F - useFactor * 0.15F;
        }
        return multiplier;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Any open screen is closed once the player is removed.
        session.displayGuiScreen(null);
    }

    @Override
    public void openTileEntity(TileEntity tileEntity) {
        // Signs open the edit screen and return unless the flag is set; LogicTile entities open
        // the logic screen for their own logic.
        if (tileEntity instanceof SignTileEntity) {
            session.displayGuiScreen(new TileEditScreen((SignTileEntity)tileEntity));
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        if (tileEntity instanceof LogicTile) {
            session.displayGuiScreen(new LogicScreen(((LogicTile)tileEntity).getLogic()));
        }
    }

    @Override
    public void openLogicScreen(TileLogic data) {
        session.displayGuiScreen(new LogicScreen(data));
    }

    @Override
    public void openBook(ItemStack stack) {
        Item item = stack.getItem();
        // The same editor class is used for both book types, with false for a written book and
        // true for a writable one.
        if (item == Items.WRITTEN_BOOK) {
            session.displayGuiScreen(new GuiBookEditor(this, stack, false));
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        if (item == Items.writableBook) {
            session.displayGuiScreen(new GuiBookEditor(this, stack, true));
        }
    }

    @Override
    public void openContainer(Inventory3 inventory) {
        // The player's own inventory is paired with the other container in one screen.
        session.displayGuiScreen(new ContainerScreen(this.inventory, inventory));
    }

    @Override
    public void openHorseScreen(PositionSource horse) {
        session.displayGuiScreen(new SmallInventoryScreen(inventory, horse));
    }

    @Override
    public void openHopperScreen(Hopper hopper) {
        session.displayGuiScreen(new SmallInventoryScreen(inventory, hopper));
    }

    @Override
    public void openMountInventory(Llama llama, Inventory3 inventory) {
        session.displayGuiScreen(new LlamaInventoryScreen(this.inventory, inventory, llama));
    }

    @Override
    public void openBlockEntity(int x, int y, int z) {
        session.displayGuiScreen(new BlockEntityScreen(inventory, world, x, y, z));
    }

    @Override
    public void openEnchanting(int x, int y, int z, String name) {
        session.displayGuiScreen(new EnchantmentScreen(inventory, world, x, y, z, name));
    }

    @Override
    public void openAnvil(int x, int y, int z) {
        session.displayGuiScreen(new AnvilScreen(inventory, world, x, y, z));
    }

    @Override
    public void openFurnace(FurnaceTileEntity furnace) {
        session.displayGuiScreen(new FurnaceScreen(inventory, furnace));
    }

    @Override
    public void openBrewingStand(BrewingStandEntity brewingStand) {
        session.displayGuiScreen(new FurnaceGui(inventory, brewingStand));
    }

    @Override
    public void openBeaconGui(BeaconBlockEntity beacon) {
        session.displayGuiScreen(new BrewingScreen(inventory, beacon));
    }

    @Override
    public void displayGUIDispenser(TileDispenser dispenser) {
        session.displayGuiScreen(new DispenserScreen(inventory, dispenser));
    }

    @Override
    public void openTrading(StateHolder merchant, String title) {
        session.displayGuiScreen(new MerchantGui(inventory, merchant, world, title));
    }

    @Override
    public void showEntityChat(Entity entity) {
        session.effectRenderer.addEffect(new HitEffect(session.world, entity));
    }

    @Override
    public void showEntitySubtitle(Entity entity) {
        // The second name from the static initialiser labels this effect.
        HitEffect ctc = new HitEffect(session.world, entity, decodedNames[1]);
        session.effectRenderer.addEffect(ctc);
    }

    @Override
    public void showEntityHint(Entity entity, int count) {
        // A pickup effect runs from the entity to this player; count is not used.
        session.effectRenderer.addEffect(new PickupEffect(session.world, entity, this, -0.5F));
    }

    @Override
    public boolean isSneaking() {
        // Sneak input has no effect while sneakLocked is set.
        return input.sneak && !sneakLocked;
    }

    /**
     * Applies a new health value and treats the drop as damage: for health 20 and a new value of
     * 14, 6 damage goes through damageEntity with full invulnerability and a 10-tick hurt
     * animation. Healing sets the health directly and gives half the invulnerability time, and an
     * unchanged value just sets it again.
     */
    public void takeDamage(float newHealth)
    {
        float damage = getHealth() - newHealth;
        if (damage <= 0.0F) {
            setHealth(newHealth);
            if (!(damage < 0.0F)) {
                return;
            }
            hurtResistantTime = maxInvulnerableTime / 2;
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        lastDamage = damage;
        setHealth(getHealth());
        hurtResistantTime = maxInvulnerableTime;
        damageEntity(DamageSource.GENERIC, damage);
        maxHurtTime = 10;
        hurtTime = 10;
    }

    @Override
    public void sendPacket(CaptureResult s) {
        session.chatGui.printChatMessage(s);
    }

    private boolean isSolidAt(int x, int y, int z) {
        return world.getBlock(x, y, z).isSolid();
    }

    /**
     * When the feet block or the block above it is solid, the code finds the horizontal neighbours
     * whose two blocks are both free and sets a motion of 0.1 toward the side the position lies
     * nearest to. For x = 10.3 with west and east both free, west wins (0.3 against 0.7). The
     * motion component is replaced, not added to, and the method returns false in every case.
     */
    @Override
    protected boolean pushOutOfBlocks(double x, double y, double z)
    {
      int blockX = MathHelper.floor(x);
      int blockY = MathHelper.floor(y);
      int blockZ = MathHelper.floor(z);
      double fracX = x - blockX;
      double fracZ = z - blockZ;
      if (this.isSolidAt(blockX, blockY, blockZ) || this.isSolidAt(blockX, blockY + 1, blockZ))
      {
        boolean freeWest = !this.isSolidAt(blockX - 1, blockY, blockZ) && !this.isSolidAt(blockX - 1, blockY + 1, blockZ);
        boolean freeEast = !this.isSolidAt(blockX + 1, blockY, blockZ) && !this.isSolidAt(blockX + 1, blockY + 1, blockZ);
        boolean freeNorth = !this.isSolidAt(blockX, blockY, blockZ - 1) && !this.isSolidAt(blockX, blockY + 1, blockZ - 1);
        boolean freeSouth = !this.isSolidAt(blockX, blockY, blockZ + 1) && !this.isSolidAt(blockX, blockY + 1, blockZ + 1);
        double distSouth;
        int side = -1;
        double bestDist = 9999.0;
        // The comparisons are strict, so on a tie the side tested earlier keeps the choice.
        if (freeWest && fracX < bestDist)
        {
          bestDist = fracX;
          side = 0;
        }

        if (freeEast && 1.0 - fracX < bestDist)
        {
          bestDist = 1.0 - fracX;
          side = 1;
        }

        if (freeNorth && fracZ < bestDist)
        {
          bestDist = fracZ;
          side = 4;
        }
        if (freeSouth && 1.0 - fracZ < bestDist)
        {
          distSouth = 1.0 - fracZ;
          side = 5;
        }
        float nudge = 0.1F;
        if (side == 0)
          motionX = -nudge;
        if (side == 1)
          motionX = nudge;
        if (side == 4)
          motionZ = -nudge;
        if (side == 5)
          motionZ = nudge;
      }

      return false;
    }

    @Override
    public void setSprinting(boolean z) {
        super.setSprinting(z);
        // Turning sprint off also zeroes the countdown, so the tick countdown never calls
        // setSprinting(false) a second time.
        sprintTicks = z ? 600 : 0;
    }

    public void setViewData(float fov, int width, int height) {
        viewFov = fov;
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void sendPacketDirect(CaptureResult s) {
        session.chatGui.printChatMessage(s);
    }

    @Override
    public boolean canCommand(int level, String name) {
        // Allows only permission levels of 0 or below; the name is ignored.
        return level <= 0;
    }

    @Override
    public BlockPos3 getBlockPosition() {
        // Adding 0.5 before flooring rounds to the nearest block, e.g. posX 3.6 gives 4 and 3.4
        // gives 3.
        return new BlockPos3(MathHelper.floor(posX + 0.5D), MathHelper.floor(posY + 0.5D), MathHelper.floor(posZ + 0.5D));
    }

    @Override
    public void playSound(String s, float volume, float pitch) {
        // The sound is placed at posY minus yOffset.
        world.playSound(posX, posY - (double)yOffset, posZ, s, volume, pitch, false);
    }

    @Override
    public boolean isClientWorld() {
        return true;
    }

    public boolean isRiding() {
        return ridingEntity != null && ridingEntity instanceof Llama;
    }

    public float getJumpProgress() {
        return jumpProgress;
    }

    /**
     * Empty here; it is called when a riding jump is released.
     */
    protected void resetJumpState()
    {
    }

    // XOR each character with a key that cycles every five positions
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static
    {
        // decodedNames[0] is used as the portal sound resource and decodedNames[1] as the
        // HitEffect label.
        decodedName = decode("");
        String[] decodedStrings = new String[2];
        decodedStrings[0] = decode("");
        decodedStrings[1] = decode("");
        decodedNames = decodedStrings;
    }
}
