/*
 * Draws a player entity: the body through the inherited living-entity pipeline, armor passes, a
 * head item, two extra head parts for one named player, a cape, the held item, and a name tag with
 * an extra line. Each override at the bottom casts to PlayerEntity and delegates to a method here,
 * so the base renderer's call order drives the whole draw. renderModel sets pose flags on all
 * three HumanoidModel instances before the base render and clears them afterward, because the same
 * models are reused for every player this renderer draws. Several branches sit in labelled blocks
 * guarded by LivingEntity2.loopBreakFlag: when it is false, the labelled break acts as an else;
 * when it is true, later branches also run.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class PlayerItemRenderer extends LivingEntityRenderer
{
    /**
     * Built from lookupStrings[3], so it has to be assigned after the array is filled in the
     * static block.
     */
    private static final ResourceLocation renderType;
    /**
     * Refers to the same object as the mainModel handed to the superclass constructor. It is cast
     * once so the body parts can be reached directly.
     */
    private HumanoidModel playerModel;
    /**
     * Armor passes 0, 1 and 3 draw with this model; pass 2 uses outerArmorModel.
     */
    private HumanoidModel innerArmorModel;
    private HumanoidModel outerArmorModel;
    private static final String lookupKey;
    private static final String[] lookupStrings;

    static {
        lookupKey = decode("");
        final String[] strings = new String[4];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        lookupStrings = strings;
        renderType = new ResourceLocation(lookupStrings[3]);
    }

    // XOR-decodes a string constant
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
    
    public PlayerItemRenderer() {
        super(new HumanoidModel(0.0f), 0.5f);
        this.playerModel = (HumanoidModel)this.mainModel;
        this.innerArmorModel = new HumanoidModel(1.0f);
        this.outerArmorModel = new HumanoidModel(0.5f);
    }
    
    /**
     * Pass i reads armor slot 3 - i, so pass 0 reads slot 3 and pass 3 reads slot 0. The method
     * returns -1 when the slot is empty or holds non-dyeable armor. Otherwise leather returns 16,
     * or 31 if enchanted, and every other material returns 1, or 15 if enchanted.
     */
    protected int selectRenderPass(final PlayerEntity entityplayer, final int i, final float f) {
        final ItemStack itemstack = entityplayer.inventory.getArmorStack(3 - i);
        if (itemstack != null) {
            final Item item = itemstack.getItem();
            if (item instanceof DyeableArmorItem) {
                final DyeableArmorItem itemarmor = (DyeableArmorItem)item;
                this.bindTexture(ArmorTextures.get(itemarmor, i));
                final HumanoidModel modelbiped = (i == 2) ? this.outerArmorModel : this.innerArmorModel;
                // Visibility by pass: 0 shows head and headwear, 1 shows body and both arms, 2
                // shows body and legs, 3 shows legs only.
                modelbiped.head.showModel = (i == 0);
                modelbiped.headwear.showModel = (i == 0);
                modelbiped.body.showModel = (i == 1 || i == 2);
                modelbiped.rightArm.showModel = (i == 1);
                modelbiped.leftArm.showModel = (i == 1);
                modelbiped.rightLeg.showModel = (i == 2 || i == 3);
                modelbiped.leftLeg.showModel = (i == 2 || i == 3);
                this.setOverlayModel(modelbiped);
                // Copying scale, child and mirror from the main model keeps the armor in step with
                // the body's current state.
                modelbiped.scale = ((CustomModelBase)this.mainModel).scale;
                modelbiped.child = ((CustomModelBase)this.mainModel).child;
                modelbiped.mirror = ((CustomModelBase)this.mainModel).mirror;
                if (itemarmor.getMaterial() == ArmorMaterial.LEATHER) {
                    final int j = itemarmor.getColor(itemstack);
                    // Unpacks 0xRRGGBB into 0–1 floats. For example, 0xA06540 gives 160/255≈0.627,
                    // 101/255≈0.396 and 64/255≈0.251.
                    final float f2 = (j >> 16 & 0xFF) / 255.0f;
                    final float f3 = (j >> 8 & 0xFF) / 255.0f;
                    final float f4 = (j & 0xFF) / 255.0f;
                    GL11.glColor3f(f2, f3, f4);
                    if (itemstack.hasEnchantments()) {
                        return 31;
                    }
                    return 16;
                }
                else {
                    // GL colour state persists between calls, so non-leather armor resets to white
                    // to avoid inheriting an earlier tint.
                    GL11.glColor3f(1.0f, 1.0f, 1.0f);
                    if (itemstack.hasEnchantments()) {
                        return 15;
                    }
                    return 1;
                }
            }
        }
        return -1;
    }
    
    protected void renderEquippedArmor(final PlayerEntity entityplayer, final int i, final float f) {
        final ItemStack itemstack = entityplayer.inventory.getArmorStack(3 - i);
        if (itemstack != null) {
            final Item item = itemstack.getItem();
            if (item instanceof DyeableArmorItem) {
                final DyeableArmorItem itemarmor = (DyeableArmorItem)item;
                // Uses the same 3 - i slot mapping as selectRenderPass, but binds the variant
                // texture named by lookupStrings[0].
                this.bindTexture(ArmorTextures.getVariant(itemarmor, i, PlayerItemRenderer.lookupStrings[0]));
                GL11.glColor3f(1.0f, 1.0f, 1.0f);
            }
        }
    }
    
    public void renderModel(final PlayerEntity entityplayer, final double d, double d1, final double d2, final float f, final float f2) {
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        final ItemStack itemstack = entityplayer.inventory.getCurrentItem();
        // The held-item pose is 1 when anything is held and 0 when the hand is empty. Blocking
        // below raises it to 3.
        this.innerArmorModel.heldItemRight = ((itemstack != null) ? 1 : 0);
        this.outerArmorModel.heldItemRight = ((itemstack != null) ? 1 : 0);
        this.playerModel.heldItemRight = ((itemstack != null) ? 1 : 0);
    useAction:
        {
            // Both the blocking pose and the bow pose apply only while getSwingDuration is
            // positive.
            if (itemstack != null && entityplayer.getSwingDuration() > 0) {
                final ItemAnimation enumaction = itemstack.getAnimationType();
                if (enumaction == ItemAnimation.BLOCK) {
                    this.innerArmorModel.heldItemRight = 3;
                    this.outerArmorModel.heldItemRight = 3;
                    this.playerModel.heldItemRight = 3;
                    // When the flag is false, the bow check is skipped after blocking. When it is
                    // true, the check still runs but cannot match, because BLOCK is not BOW.
                    if (!LivingEntity2.loopBreakFlag) {
                        break useAction;
                    }
                }
                if (enumaction == ItemAnimation.BOW) {
                    this.innerArmorModel.isAimingBow = true;
                    this.outerArmorModel.isAimingBow = true;
                    this.playerModel.isAimingBow = true;
                }
            }
        }
        final boolean sneaking = entityplayer.isSneaking();
        this.innerArmorModel.isSneaking = sneaking;
        this.outerArmorModel.isSneaking = sneaking;
        this.playerModel.isSneaking = sneaking;
        // The draw height drops by yOffset, and by a further 0.125 for a sneaking player who is
        // not a ClientPlayer. For example, y 10 with yOffset 1.62 gives 8.38, or 8.255 when
        // sneaking.
        d1 -= entityplayer.yOffset;
        if (entityplayer.isSneaking() && !(entityplayer instanceof ClientPlayer)) {
            d1 -= 0.125;
        }
        super.renderLivingEntity(entityplayer, d, d1, d2, f, f2);
        // These resets matter because the models are shared: without them, one player's pose would
        // leak into the next one drawn.
        this.innerArmorModel.isAimingBow = false;
        this.outerArmorModel.isAimingBow = false;
        this.playerModel.isAimingBow = false;
        this.innerArmorModel.isSneaking = false;
        this.outerArmorModel.isSneaking = false;
        this.playerModel.isSneaking = false;
        this.innerArmorModel.heldItemRight = 0;
        this.outerArmorModel.heldItemRight = 0;
        this.playerModel.heldItemRight = 0;
    }
    
    protected ResourceLocation getRenderType(final PlayerEntity entityplayer) {
        return entityplayer.getSkinLocation();
    }
    
    protected void renderPlayerParts(final PlayerEntity entityplayer, final float f) {
        // The flag is read once, so every branch and loop in this call sees the same value.
        final boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        // These call the superclass directly, because this class routes its own preRenderCallback
        // override back into this method and calling it here would recurse.
        super.preRenderCallback(entityplayer, f);
        super.renderSpawnParticles(entityplayer, f);
        final ItemStack itemstack = entityplayer.inventory.getArmorStack(3);
        if (itemstack != null) {
            GL11.glPushMatrix();
            this.playerModel.head.postRender(0.0625f);
        headItem:
            {
                if (itemstack.getItem() instanceof BlockItem) {
                    // Blocks rendered in 3D are shifted, turned 90° and scaled by 0.625 with y and
                    // z flipped. Other block items are drawn with only the head transform.
                    if (ChunkRenderContext.isRenderedIn3d(Block.getBlockFromItem(itemstack.getItem()).getRenderType())) {
                        final float f2 = 0.625f;
                        GL11.glTranslatef(0.0f, -0.25f, 0.0f);
                        GL11.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
                        GL11.glScalef(f2, -f2, -f2);
                    }
                    this.renderManager.itemRenderer.renderLayer(entityplayer, itemstack, 0);
                    if (!loopBreakFlag) {
                        break headItem;
                    }
                }
                if (itemstack.getItem() == Items.skull) {
                    final float f3 = 1.0625f;
                    GL11.glScalef(f3, -f3, -f3);
                    String s = "";
                    // The name is read only when the key holds NBT tag type 8, a string. Otherwise
                    // the empty string is passed to renderSkull.
                    if (itemstack.hasTagCompound() && itemstack.getTagCompound().hasKey(PlayerItemRenderer.lookupStrings[2], 8)) {
                        s = itemstack.getTagCompound().getString(PlayerItemRenderer.lookupStrings[2]);
                    }
                    SkullRenderer.instance.renderSkull(-0.5f, 0.0f, -0.5f, 1, 180.0f, itemstack.getRawDamage(), s);
                }
            }
            GL11.glPopMatrix();
        }
        // Drawn only for the player whose name equals lookupStrings[1], and only when that
        // player's skin texture string is empty.
        if (entityplayer.getName().equals(PlayerItemRenderer.lookupStrings[1]) && entityplayer.getSkinTexture().isEmpty()) {
            this.bindTexture(entityplayer.getSkinLocation());
            // one ear on each side of the head
            int i = 0;
            do {
                // With the flag false the loop runs for i = 0 and i = 1. With it true, the
                // do-while stops after i = 0.
                if (i >= 2) {
                    break;
                }
                // The yaw is the interpolated body yaw minus the interpolated head yaw. The part
                // is rotated into the head frame and offset, then both rotations are undone, so
                // its position follows the head while its own orientation does not. The offset
                // 0.375 × (2i − 1) gives −0.375 for i = 0 and +0.375 for i = 1.
                final float yaw = entityplayer.prevRotationYaw + (entityplayer.rotationYaw - entityplayer.prevRotationYaw) * f - (entityplayer.prevHeadYaw + (entityplayer.headYaw - entityplayer.prevHeadYaw) * f);
                final float pitch = entityplayer.prevRotationPitch + (entityplayer.rotationPitch - entityplayer.prevRotationPitch) * f;
                GL11.glPushMatrix();
                GL11.glRotatef(yaw, 0.0f, 1.0f, 0.0f);
                GL11.glRotatef(pitch, 1.0f, 0.0f, 0.0f);
                GL11.glTranslatef(0.375f * (i * 2 - 1), 0.0f, 0.0f);
                GL11.glTranslatef(0.0f, -0.375f, 0.0f);
                GL11.glRotatef(-pitch, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(-yaw, 0.0f, 1.0f, 0.0f);
                final float scale = 1.3333334f;
                GL11.glScalef(scale, scale, scale);
                this.playerModel.renderNose(0.0625f);
                GL11.glPopMatrix();
                i++;
            } while (!loopBreakFlag);
        }
        // The cape is drawn only when the offhand stack is empty and the player is neither
        // invisible nor spectating or riding.
        if (entityplayer.getOffhandStack().isEmpty() && !entityplayer.isInvisible() && !entityplayer.isSpectatingOrRiding()) {
            this.bindTexture(entityplayer.getArmTexture());
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0f, 0.0f, 0.125f);
            // d, d2 and d3 measure how far the interpolated render position trails the
            // interpolated position on each axis.
            final double d = entityplayer.prevRenderX + (entityplayer.renderX - entityplayer.prevRenderX) * f - (entityplayer.prevPosX + (entityplayer.posX - entityplayer.prevPosX) * f);
            final double d2 = entityplayer.prevRenderY + (entityplayer.renderY - entityplayer.prevRenderY) * f - (entityplayer.prevPosY + (entityplayer.posY - entityplayer.prevPosY) * f);
            final double d3 = entityplayer.prevRenderZ + (entityplayer.renderZ - entityplayer.prevRenderZ) * f - (entityplayer.prevPosZ + (entityplayer.posZ - entityplayer.prevPosZ) * f);
            final float f4 = entityplayer.prevHeadYaw + (entityplayer.headYaw - entityplayer.prevHeadYaw) * f;
            final double e = MathHelper.sin(f4 * 3.1415927f / 180.0f);
            final double sin = -MathHelper.cos(f4 * 3.1415927f / 180.0f);
            // Vertical lag is multiplied by 10 and clamped to [−6, 32], so a lag of 5 becomes 32.
            float n = (float)d2 * 10.0f;
            if (n < -6.0f) {
                n = -6.0f;
            }
            if (n > 32.0f) {
                n = 32.0f;
            }
            // The lag is projected onto the head-yaw direction: n2 is the forward component,
            // clamped so it never goes below 0, and n3 is the sideways component, both scaled by
            // 100.
            float n2 = (float)(d * e + d3 * sin) * 100.0f;
            final float n3 = (float)(d * sin - d3 * e) * 100.0f;
            if (n2 < 0.0f) {
                n2 = 0.0f;
            }
            final float n4 = entityplayer.prevCameraSpeed + (entityplayer.cameraSpeed - entityplayer.prevCameraSpeed) * f;
            // Walking adds a bob of up to 32 × cameraSpeed from the limb swing, and sneaking adds
            // 25 more.
            n += MathHelper.sin((entityplayer.prevLimbSwing + (entityplayer.limbSwing - entityplayer.prevLimbSwing) * f) * 6.0f) * 32.0f * n4;
            if (entityplayer.isSneaking()) {
                n += 25.0f;
            }
            // The final tilt is 6 + n2/2 + n. For example, n2 = 20 and n = 4 give 20°.
            GL11.glRotatef(6.0f + n2 / 2.0f + n, 1.0f, 0.0f, 0.0f);
            GL11.glRotatef(n3 / 2.0f, 0.0f, 0.0f, 1.0f);
            GL11.glRotatef(-n3 / 2.0f, 0.0f, 1.0f, 0.0f);
            GL11.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
            this.playerModel.renderCape(0.0625f);
            GL11.glPopMatrix();
        }
        ItemStack itemstack2 = entityplayer.inventory.getCurrentItem();
        if (itemstack2 != null) {
            GL11.glPushMatrix();
            this.playerModel.rightArm.postRender(0.0625f);
            GL11.glTranslatef(-0.0625f, 0.4375f, 0.0625f);
            if (entityplayer.fishingBobber != null) {
                // While a fishing bobber exists, a fresh fishing rod stack is drawn in place of
                // the held item.
                itemstack2 = new ItemStack(Items.FISHING_ROD);
            }
            ItemAnimation enumaction = null;
            // The animation stays null unless the player is swinging, and it is used only for the
            // blocking pose below.
            if (entityplayer.getSwingDuration() > 0) {
                enumaction = itemstack2.getAnimationType();
            }
        positionItem:
            {
                // Checked in order: 3D block, bow, full-3D item, then the default flat-item
                // transform. When the flag is false, the first match wins.
                if (itemstack2.getItem() instanceof BlockItem && ChunkRenderContext.isRenderedIn3d(Block.getBlockFromItem(itemstack2.getItem()).getRenderType())) {
                    final float f5 = 0.5f;
                    GL11.glTranslatef(0.0f, 0.1875f, -0.3125f);
                    final float n5 = f5 * 0.75f;
                    GL11.glRotatef(20.0f, 1.0f, 0.0f, 0.0f);
                    GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                    GL11.glScalef(-n5, -n5, n5);
                    if (!loopBreakFlag) {
                        break positionItem;
                    }
                }
                if (itemstack2.getItem() == Items.BOW) {
                    final float n6 = 0.625f;
                    GL11.glTranslatef(0.0f, 0.125f, 0.3125f);
                    GL11.glRotatef(-20.0f, 0.0f, 1.0f, 0.0f);
                    GL11.glScalef(n6, -n6, n6);
                    GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
                    GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                    if (!loopBreakFlag) {
                        break positionItem;
                    }
                }
                if (itemstack2.getItem().isFull3D()) {
                    final float n6 = 0.625f;
                    // Handheld items are flipped 180° around z and lowered by 0.125 before the
                    // common full-3D transform.
                    if (itemstack2.getItem().isHandheld()) {
                        GL11.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
                        GL11.glTranslatef(0.0f, -0.125f, 0.0f);
                    }
                    if (entityplayer.getSwingDuration() > 0 && enumaction == ItemAnimation.BLOCK) {
                        GL11.glTranslatef(0.05f, 0.0f, -0.1f);
                        GL11.glRotatef(-50.0f, 0.0f, 1.0f, 0.0f);
                        GL11.glRotatef(-10.0f, 1.0f, 0.0f, 0.0f);
                        GL11.glRotatef(-60.0f, 0.0f, 0.0f, 1.0f);
                    }
                    GL11.glTranslatef(0.0f, 0.1875f, 0.0f);
                    GL11.glScalef(n6, -n6, n6);
                    GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
                    GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                    if (!loopBreakFlag) {
                        break positionItem;
                    }
                }
                // This is the default placement for flat items.
                final float n7 = 0.375f;
                GL11.glTranslatef(0.25f, 0.1875f, -0.1875f);
                GL11.glScalef(n7, n7, n7);
                GL11.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(20.0f, 0.0f, 0.0f, 1.0f);
            }
        renderPasses:
            {
                // Layers 0 and 1 are each tinted with their own colour. Leaving through i > 1
                // skips the single-layer draw. If the flag is true, the loop stops after layer 0
                // and falls through, so layer 0 is drawn a second time.
                if (itemstack2.getItem().hasMultipleIcons()) {
                    int i = 0;
                    do {
                        if (i > 1) {
                            break renderPasses;
                        }
                        final int color = itemstack2.getItem().getColorFromItemStack(itemstack2, i);
                        final float f6 = (color >> 16 & 0xFF) / 255.0f;
                        final float f7 = (color >> 8 & 0xFF) / 255.0f;
                        final float f8 = (color & 0xFF) / 255.0f;
                        GL11.glColor4f(f6, f7, f8, 1.0f);
                        this.renderManager.itemRenderer.renderLayer(entityplayer, itemstack2, i);
                        i++;
                    } while (!loopBreakFlag);
                }
                final int color2 = itemstack2.getItem().getColorFromItemStack(itemstack2, 0);
                final float f9 = (color2 >> 16 & 0xFF) / 255.0f;
                final float f10 = (color2 >> 8 & 0xFF) / 255.0f;
                final float f11 = (color2 & 0xFF) / 255.0f;
                GL11.glColor4f(f9, f10, f11, 1.0f);
                this.renderManager.itemRenderer.renderLayer(entityplayer, itemstack2, 0);
            }
            GL11.glPopMatrix();
        }
    }
    
    protected void applyScaleAll(final PlayerEntity entityplayer, final float f) {
        // The whole player is scaled uniformly by 0.9375.
        final float f2 = 0.9375f;
        GL11.glScalef(f2, f2, f2);
    }
    
    protected void renderNameTag(final PlayerEntity entityplayer, final double x, double d, final double z, final String s, final float f, final double d2) {
        // The extra line is drawn only when d2 is below 100. It shows the binding code from server
        // stats slot 2 and the node name, and is placed 1.5 lower while the player is sleeping.
        if (d2 < 100.0) {
            final BindingRegistry mushroomData = entityplayer.getServerStats();
            final Node mushroom = mushroomData.getSlot(2);
            if (mushroom != null) {
                final Binding mushroomOwner = mushroomData.getBinding(entityplayer.getName(), mushroom);
            sleeping:
                {
                    if (entityplayer.isSleeping()) {
                        this.renderNameTag(entityplayer, mushroomOwner.getCode() + " " + mushroom.getName(), x, d - 1.5, z, 64);
                        if (!LivingEntity2.loopBreakFlag) {
                            break sleeping;
                        }
                    }
                    this.renderNameTag(entityplayer, mushroomOwner.getCode() + " " + mushroom.getName(), x, d, z, 64);
                }
                // Raising d keeps the regular name above the extra line. For example, FONT_HEIGHT
                // 9 and f 0.02 add 0.207.
                d += (double)(this.getFontRenderer().FONT_HEIGHT * 1.15f * f);
            }
        }
        // Calls the superclass, because this class's own renderNameTagText override routes back
        // here.
        super.renderNameTagText(entityplayer, x, d, z, s, f, d2);
    }
    
    /**
     * Draws only the right arm, in white, with the shared model posed at zero angles.
     */
    public void renderArm(final PlayerEntity entityplayer) {
        final float f = 1.0f;
        GL11.glColor3f(f, f, f);
        this.playerModel.scale = 0.0f;
        this.playerModel.renderWithTransform(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0625f, entityplayer);
        this.playerModel.rightArm.render(0.0625f);
    }
    
    protected void renderSleepingOffset(final PlayerEntity entityplayer, final double d, final double d2, final double d3) {
        if (entityplayer.isEntityAlive() && entityplayer.isSleeping()) {
            // The sleep offsets are added crosswise: x takes sleepOffsetZ and z takes
            // sleepOffsetX.
            super.translateToEntity(entityplayer, d + entityplayer.sleepOffsetZ, d2 + entityplayer.sleepOffsetY, d3 + entityplayer.sleepOffsetX);
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        super.translateToEntity(entityplayer, d, d2, d3);
    }
    
    protected void applySleepRotation(final PlayerEntity entityplayer, final float f, final float f2, final float f3) {
        if (entityplayer.isEntityAlive() && entityplayer.isSleeping()) {
            // A living, sleeping player is turned to the bed orientation, tilted by
            // getDeathMaxRotation around z, then turned 270° around y. In every other case the
            // base rotations are used.
            GL11.glRotatef(entityplayer.getBedOrientationDegrees(), 0.0f, 1.0f, 0.0f);
            GL11.glRotatef(this.getDeathMaxRotation(entityplayer), 0.0f, 0.0f, 1.0f);
            GL11.glRotatef(270.0f, 0.0f, 1.0f, 0.0f);
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        super.applyRotations(entityplayer, f, f2, f3);
    }
    
    @Override
    protected void renderNameTagText(final LivingEntity2 entityliving, final double x, final double y, final double z, final String s, final float f, final double d) {
        this.renderNameTag((PlayerEntity)entityliving, x, y, z, s, f, d);
    }
    
    @Override
    protected void preRenderLayers(final LivingEntity2 entityliving, final float f) {
        this.applyScaleAll((PlayerEntity)entityliving, f);
    }
    
    @Override
    protected void prepareRenderPass(final LivingEntity2 entityliving, final int i, final float f) {
        this.renderEquippedArmor((PlayerEntity)entityliving, i, f);
    }
    
    @Override
    protected int shouldRenderPass(final LivingEntity2 entityliving, final int i, final float f) {
        return this.selectRenderPass((PlayerEntity)entityliving, i, f);
    }
    
    @Override
    protected void preRenderCallback(final LivingEntity2 entityliving, final float f) {
        this.renderPlayerParts((PlayerEntity)entityliving, f);
    }
    
    @Override
    protected void applyRotations(final LivingEntity2 entityliving, final float f, final float f2, final float f3) {
        this.applySleepRotation((PlayerEntity)entityliving, f, f2, f3);
    }
    
    @Override
    protected void translateToEntity(final LivingEntity2 entityliving, final double x, final double y, final double z) {
        this.renderSleepingOffset((PlayerEntity)entityliving, x, y, z);
    }
    
    @Override
    public void renderLivingEntity(final LivingEntity2 entityliving, final double x, final double y, final double z, final float f, final float f2) {
        this.renderModel((PlayerEntity)entityliving, x, y, z, f, f2);
    }
    
    @Override
    protected ResourceLocation getEntityTexture(final Entity4 entity) {
        return this.getRenderType((PlayerEntity)entity);
    }
    
    /**
     * Both render entry points lead to renderModel, so either one produces the full player draw.
     */
    @Override
    public void render(final Entity4 entity, final double x, final double y, final double z, final float f, final float f2) {
        this.renderModel((PlayerEntity)entity, x, y, z, f, f2);
    }
}
