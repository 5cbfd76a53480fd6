/*
 * Drives the local player's block and entity interactions against the world and mirrors each one
 * to the server as packets sent through the connection. Mining keeps state between calls:
 * startMining records the target coordinates and the held stack. Each continueMining call then
 * adds the block's per-call break progress until it reaches 1.0, sends a finish action and calls
 * breakBlock. stopMining sends an abort and clears the progress. syncSlot pushes the hotbar index
 * before most actions. The game-mode holder chooses between instant breaking with a five-call
 * cooldown and progressive breaking, and also governs reach, creative slot packets and item-use
 * side effects.
 */
package unnamed;

public class BlockInteractionController
{
  private static final String ENCODED_FIRST = decode("");
  private static final String ENCODED_LABEL = decode("");
  protected final GameClient game;
  protected final Inventory connection;
  /**
   * Coordinates of the block being mined, -1 before the first startMining. breakBlock resets only
   * lastY to -1, which is enough for isSameBlock to stop matching the old target.
   */
  private int lastX = -1;
  private int lastY = -1;
  private int lastZ = -1;
  /**
   * Held stack captured when mining starts; isSameBlock compares it with the current held stack,
   * so switching items restarts mining.
   */
  private ItemStack lastStack;
  /**
   * Accumulated break progress; mining finishes once it reaches 1.0. It is reported to the world
   * as (int)(progress * 10) - 1, so 0 maps to -1 and 0.55 maps to 4.
   */
  private float breakProgress;
  /**
   * Counts continueMining calls on the same target; a step sound plays whenever it is a multiple
   * of 4, that is on calls 0, 4, 8 and so on.
   */
  private float particleTimer;
  /**
   * Number of continueMining calls to skip; set to 5 after every creative break and every
   * completed progressive break.
   */
  public int cooldown;
  private boolean breaking;
  private Holder gameMode = Holder.SURVIVAL;
  /**
   * Last hotbar slot sent to the server. It starts at 0, so slot 0 produces no packet until a
   * different slot has been sent first.
   */
  private int lastSlot;
  
  public BlockInteractionController(GameClient game, Inventory connection)
  {
    this.game = game;
    this.connection = connection;
  }
  
  public static void breakBlockIfAllowed(GameClient game, BlockInteractionController controller, int x, int y, int z, int face)
  {
    // breakBlock runs only when the world's canEditBlock check returns false for this player,
    // position and face.
    if (!game.world.canEditBlock(game.player, x, y, z, face)) {
      controller.breakBlock(x, y, z, face);
    }
  }
  
  public void applyAbilities(PlayerEntity player)
  {
    gameMode.applyTo(player.abilities);
  }
  
  public boolean hasPendingBreak()
  {
    return false;
  }
  
  public void setGameMode(Holder gameMode)
  {
    // Abilities are applied at once, so game.player must already be non-null here.
    this.gameMode = gameMode;
    this.gameMode.applyTo(game.player.abilities);
  }
  
  public void resetYaw(PlayerEntity player)
  {
    player.rotationYaw = -180.0F;
  }
  
  public boolean isCreativeMode()
  {
    return gameMode.isSurvival();
  }
  
  /**
   * Removes the block locally and returns whether the world removed it. It sends no packet, so the
   * mining paths send their action packet before calling it.
   */
  public boolean breakBlock(int x, int y, int z, int face)
  {
    if ((gameMode.isRestricted()) && (!game.player.canInteractWithBlock(x, y, z))) {
      return false;
    }
    if ((gameMode.isCreative()) && (game.player.getHeldItem() != null) && ((game.player.getHeldItem().getItem() instanceof SwordItem))) {
      return false;
    }
    World3 world = game.world;
    Block block = world.getBlock(x, y, z);
    if (block.getMaterial() == Material.AIR) {
      return false;
    }
    // The effect data packs the block id in the low 12 bits and the metadata above them; id 1 with
    // metadata 2 gives 1 + (2 << 12) = 8193.
    world.playAuxSFX(2001, x, y, z, Block.getIdFromBlock(block) + (world.getMetadata(x, y, z) << 12));
    
    // Metadata is read before removeBlock so onDestroyed receives the value the block had.
    int metadata = world.getMetadata(x, y, z);
    boolean removed = world.removeBlock(x, y, z);
    if (removed) {
      block.onDestroyed(world, x, y, z, metadata);
    }
    lastY = -1;
    // Outside creative, the main-hand stack is told about the break, and the equipped item is
    // destroyed once its size reaches 0.
    if (!gameMode.isCreative())
    {
      ItemStack stack = game.player.getMainHandItem();
      if (stack != null)
      {
        stack.onBlockDestroyed(world, block, x, y, z, game.player);
        if (stack.stackSize == 0) {
          game.player.destroyCurrentEquippedItem();
        }
      }
    }
    return removed;
  }
  
  public void startMining(int x, int y, int z, int face)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    // A restricted mode sends nothing when the player cannot interact with this block.
    if ((gameMode.isRestricted()) && (!game.player.canInteractWithBlock(x, y, z))) {
      return;
    }
    // Creative path: sends action 0, breaks at once and sets a five-call cooldown. When the flag
    // read at entry is false, it returns here.
    if (gameMode.isCreative())
    {
      connection.sendPacket(new PlayerActionPacket(0, x, y, z, face));
      
      breakBlockIfAllowed(game, this, x, y, z, face);
      cooldown = 5;
      if (!loopBreakFlag) {
        return;
      }
    }
    // Starting again on the block already being mined with the same stack keeps the current
    // progress.
    if ((breaking) && (isSameBlock(x, y, z))) {
      return;
    }
    // Switching targets sends abort action 1 for the old coordinates before start action 0 for the
    // new ones.
    if (breaking) {
      connection.sendPacket(new PlayerActionPacket(1, lastX, lastY, lastZ, face));
    }
    connection.sendPacket(new PlayerActionPacket(0, x, y, z, face));
    
    Block block = game.world.getBlock(x, y, z);
    
    boolean hasBlock = block.getMaterial() != Material.AIR;
    if (hasBlock) {
      // onClicked fires only when no progress has accumulated.
      if (breakProgress == 0.0F)
      {
        block.onClicked(game.world, x, y, z, game.player);
      }
    }
    // A block whose per-call progress is already 1.0 or more breaks on the first hit.
    if ((hasBlock) && (block.getBreakProgress(game.player, game.player.worldObj, x, y, z) >= 1.0F))
    {
      breakBlock(x, y, z, face);
      if (!loopBreakFlag) {
        return;
      }
    }
    // The new target starts at zero progress, which the world is sent as stage -1.
    breaking = true;
    lastX = x;
    lastY = y;
    lastZ = z;
    lastStack = game.player.getHeldItem();
    breakProgress = 0.0F;
    particleTimer = 0.0F;
    game.world.sendBlockBreakProgress(game.player.getEntityId(), lastX, lastY, lastZ, (int)(breakProgress * 10.0F) - 1);
  }
  
  public void stopMining()
  {
    // The abort packet goes out only while mining is active. State is always cleared and stage -1
    // is always sent for the last coordinates.
    if (breaking) {
      connection.sendPacket(new PlayerActionPacket(1, lastX, lastY, lastZ, -1));
    }
    breaking = false;
    breakProgress = 0.0F;
    game.world.sendBlockBreakProgress(game.player.getEntityId(), lastX, lastY, lastZ, -1);
  }
  
  public void continueMining(int x, int y, int z, int face)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    syncSlot();
    // While cooldown is positive, each call only decrements it. After a break sets 5, the next
    // five calls do nothing when the entry flag is false.
    if (cooldown > 0)
    {
      cooldown -= 1;
      if (!loopBreakFlag) {
        return;
      }
    }
    if (gameMode.isCreative())
    {
      cooldown = 5;
      
      connection.sendPacket(new PlayerActionPacket(0, x, y, z, face));
      
      breakBlockIfAllowed(game, this, x, y, z, face);
      if (!loopBreakFlag) {
        return;
      }
    }
    // Same coordinates and same stack: add this call's progress to the running total.
    if (isSameBlock(x, y, z))
    {
      Block block = game.world.getBlock(x, y, z);
      // The target has turned to air, so mining ends without any packet.
      if (block.getMaterial() == Material.AIR)
      {
        breaking = false;
        return;
      }
      breakProgress += block.getBreakProgress(game.player, game.player.worldObj, x, y, z);
      if (particleTimer % 4.0F == 0.0F) {
        // Plays the step sound at the block centre with volume (v + 1) / 8 and half pitch; a
        // volume of 1.0 becomes 0.25.
        game.getSoundHandler().addBlock(new SoundFactory(new ResourceLocation(block.stepSound.getStepSound()), (block.stepSound.getVolume() + 1.0F) / 8.0F, block.stepSound.getPitch() * 0.5F, x + 0.5F, y + 0.5F, z + 0.5F));
      }
      particleTimer += 1.0F;
      // On completion, finish action 2 is sent before the local break, and progress, timer and
      // cooldown are reset.
      if (breakProgress >= 1.0F)
      {
        breaking = false;
        connection.sendPacket(new PlayerActionPacket(2, x, y, z, face));
        
        breakBlock(x, y, z, face);
        breakProgress = 0.0F;
        particleTimer = 0.0F;
        cooldown = 5;
      }
      // Progress 0.37 is sent as stage (int)3.7 - 1 = 2.
      game.world.sendBlockBreakProgress(game.player.getEntityId(), lastX, lastY, lastZ, (int)(breakProgress * 10.0F) - 1);
      if (!loopBreakFlag) {
        return;
      }
    }
    // A different target or a changed stack starts mining afresh.
    startMining(x, y, z, face);
  }
  
  public float getReachDistance()
  {
    return gameMode.isCreative() ? 5.0F : 4.5F;
  }
  
  public void releaseItem()
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    syncSlot();
    // When the entry flag is false, exactly one branch runs: process packets while the channel is
    // open, otherwise disconnect with the stored exit message, or with the fixed label when none
    // is stored.
    if (connection.getPlayer().isChannelOpen())
    {
      connection.getPlayer().processReceivedPackets();
      if (!loopBreakFlag) {
        return;
      }
    }
    if (connection.getPlayer().getExitMessage() != null)
    {
      connection.getPlayer().getNetHandler().onDisconnect(connection.getPlayer().getExitMessage());
      if (!loopBreakFlag) {
        return;
      }
    }
    connection.getPlayer().getNetHandler().onDisconnect(new LabelledNode(ENCODED_LABEL));
  }
  
  private boolean isSameBlock(int x, int y, int z)
  {
    // Stacks match when both are null, or when they share the item, pass areItemStacksEqual, and
    // are either damageable or have equal raw damage.
    ItemStack held = game.player.getHeldItem();
    boolean same = (lastStack == null) && (held == null);
    if ((lastStack != null) && (held != null)) {
      same = (held.getItem() == lastStack.getItem()) && (ItemStack.areItemStacksEqual(held, lastStack)) && ((held.isDamageable()) || (held.getRawDamage() == lastStack.getRawDamage()));
    }
    return (x == lastX) && (y == lastY) && (z == lastZ) && (same);
  }
  
  private void syncSlot()
  {
    int slot = game.player.inventory.currentItem;
    // A packet is sent only when the hotbar index differs from the last one sent, so repeated
    // actions on one slot cost no extra packets.
    if (slot != lastSlot)
    {
      lastSlot = slot;
      connection.sendPacket(new ShortPacket(lastSlot));
    }
  }
  
  public boolean useItemOnBlock(PlayerEntity player, World3 world, ItemStack stack, int x, int y, int z, int face, Vec3 hit)
  {
    syncSlot();
    // Hit offsets are relative to the block's corner; a hit at x 10.25 on block x 10 gives 0.25.
    float hitX = (float)hit.x - x;
    float hitY = (float)hit.y - y;
    float hitZ = (float)hit.z - z;
    boolean handled = false;
    // The block gets the first chance to react unless the player is sneaking while holding
    // something.
    if ((!player.isSneaking()) || (player.getHeldItem() == null)) {
      handled = world.getBlock(x, y, z).onBlockActivated(world, x, y, z, player, face, hitX, hitY, hitZ);
    }
    // A UsableItem that refuses this target aborts before any packet is sent.
    if ((!handled) && (stack != null) && ((stack.getItem() instanceof UsableItem)) && (!((UsableItem)stack.getItem()).canUseOn(world, x, y, z, face, player, stack))) {
      return false;
    }
    // The placement packet goes out whether or not the block handled the click.
    connection.sendPacket(new TileData(x, y, z, face, player.inventory.getCurrentItem(), hitX, hitY, hitZ));
    if (handled) {
      return true;
    }
    if (stack == null) {
      return false;
    }
    // In creative, damage and stack size are restored after use, so the item is not consumed.
    if (gameMode.isCreative())
    {
      int damage = stack.getRawDamage();
      int stackSize = stack.stackSize;
      boolean result = stack.onItemUse(player, world, x, y, z, face, hitX, hitY, hitZ);
      stack.setDamage(damage);
      stack.stackSize = stackSize;
      return result;
    }
    return stack.onItemUse(player, world, x, y, z, face, hitX, hitY, hitZ);
  }
  
  public boolean useItem(PlayerEntity player, World3 world, ItemStack stack)
  {
    syncSlot();
    // Coordinates -1 and face 255 mark an item use with no block target.
    connection.sendPacket(new TileData(-1, -1, -1, 255, player.inventory.getCurrentItem(), 0.0F, 0.0F, 0.0F));
    int stackSize = stack.stackSize;
    ItemStack result = stack.onUse(world, player);
    // Unchanged when onUse returns the same stack with the same size; nothing is written back.
    if ((result == stack) && ((result == null) || (result.stackSize == stackSize))) {
      return false;
    }
    // Otherwise the returned stack replaces the current slot, and the slot is emptied when the
    // size is 0.
    player.inventory.mainInventory[player.inventory.currentItem] = result;
    if (result.stackSize == 0) {
      player.inventory.mainInventory[player.inventory.currentItem] = null;
    }
    return true;
  }
  
  public MovementSyncEntity createMenu(World3 world, TrackerBase tracker)
  {
    return new MovementSyncEntity(game, world, game.getSession(), connection, tracker);
  }
  
  public void pickItem(PlayerEntity player, Entity4 entity)
  {
    syncSlot();
    // The attack packet is sent before the local attack runs.
    connection.sendPacket(new UseEntityPacket(entity, UseEntityAction.ATTACK));
    player.attackEntity(entity);
  }
  
  public boolean throwItem(PlayerEntity player, Entity4 entity)
  {
    syncSlot();
    connection.sendPacket(new UseEntityPacket(entity, UseEntityAction.INTERACT));
    return player.interactWithEntity(entity);
  }
  
  public ItemStack placeBlock(int windowId, int x, int y, int z, PlayerEntity player)
  {
    // The transaction id is read before the container acts and is then sent together with the
    // resulting stack.
    short sessionId = ((Container2) player.activeController).getTransactionId(player.inventory);
    ItemStack item = ((Container2) player.activeController).placeBlock(x, y, z, player);
    connection.sendPacket(new WindowClickPacket(windowId, x, y, z, item, sessionId));
    return item;
  }
  
  public void selectSlot(int index, int slot)
  {
    connection.sendPacket(new SelectSlotPacket(index, slot));
  }
  
  public void sendCreativeItemAt(ItemStack stack, int slot)
  {
    // Creative slot packets are sent only in creative mode; sendCreativeItem uses slot -1 and
    // skips null stacks.
    if (gameMode.isCreative()) {
      connection.sendPacket(new CreativeSlotPacket(slot, stack));
    }
  }
  
  public void sendCreativeItem(ItemStack stack)
  {
    if ((gameMode.isCreative()) && (stack != null)) {
      connection.sendPacket(new CreativeSlotPacket(-1, stack));
    }
  }
  
  public void stopUsingItem(PlayerEntity player)
  {
    syncSlot();
    // Action 5 carries zero coordinates and face 255, because it has no block target.
    connection.sendPacket(new PlayerActionPacket(5, 0, 0, 0, 255));
    
    player.stopUsingItemOnDeath();
  }
  
  public boolean isSurvivalMode()
  {
    return gameMode.isSurvival();
  }
  
  public boolean isNotCreative()
  {
    return !gameMode.isCreative();
  }
  
  public boolean isCreativeInstant()
  {
    return gameMode.isCreative();
  }
  
  public boolean isCreativeRemote()
  {
    return gameMode.isCreative();
  }
  
  public boolean isRidingVehicle()
  {
    return (game.player.isRiding()) && ((game.player.ridingEntity instanceof Llama));
  }
  
  // Strings are stored XOR-ed with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 3;
        break;
      case 1: 
        key = 34;
        break;
      case 2: 
        key = 21;
        break;
      case 3: 
        key = 127;
        break;
      default: 
        key = 30;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    // XOR with the same key restores the input, and interning makes equal decoded strings share
    // one instance.
    return new String(chars).intern();
  }
}
