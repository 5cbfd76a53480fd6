/*
 * Runs a village inhabitant that trades with players, keeps a home inside the nearest village
 * cluster and feeds that cluster's per-player reputation. updateAITick looks up the cluster on a
 * timer of 70 to 119 ticks. It also runs the restock countdown that setCallback starts when a
 * player uses the newest offer. addTrades builds candidate offers from the profession in
 * data-watcher slot 16 and the static count ranges. It shuffles the candidates and merges a given
 * number into offers, which resolve creates lazily on first access. Aggression, death and restock
 * change reputation and send entity states 13 and 14, which handleHealthUpdate turns into
 * particles. Profession, experience and offers are saved and loaded through NBT.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class Villager extends FurnaceMinecart implements Trackable, StateHolder
{
    /**
     * Ticks left until the next village lookup; decremented on every AI tick and reset to 70 plus
     * a random value below 50.
     */
    private int restockTimer;
    /**
     * Plain flag exposed only through isWealthy and setWealthy; nothing else in this class reads
     * it.
     */
    private boolean wealthy;
    private boolean trading;
    /**
     * Village cluster found within 32 blocks at the last lookup, or null when none was found;
     * every reputation change is skipped while it is null.
     */
    Cluster workstation;
    /**
     * Player currently trading; non-null blocks new trading interactions and pauses the restock
     * countdown.
     */
    private PlayerEntity customer;
    /**
     * Stays null until resolve, a restock or readEntityFromNBT fills it; addTrades creates it when
     * missing.
     */
    private RecipeList offers;
    /**
     * Set to 40 when the newest offer is used; counts down only while no customer is attached.
     */
    private int restockCountdown;
    /**
     * Tells the countdown expiry to refresh sold-out offers and add one trade; regeneration is
     * applied on expiry either way.
     */
    private boolean needsRestock;
    /**
     * Running total of the currency stack sizes paid out by used offers whose third stack is
     * currency; saved to NBT.
     */
    private int experience;
    /**
     * Player credited with one reputation point when the restock completes; null means nobody is
     * credited.
     */
    private String lastCustomerName;
    /**
     * Set by markRestockNeeded and consumed at the next lookup that finds a cluster, which then
     * calls boostReputation(5) once.
     */
    private boolean workstationUpdatePending;
    /**
     * Added to every candidate chance in addTrades: sqrt(offer count) * 0.2, so 4 existing offers
     * give 0.4 and none give 0.
     */
    private float priceBonus;
    /**
     * Maps an item to the Range used by randomizeSellCount for how many of that item a sell offer
     * asks for.
     */
    private static final Map sellRanges = new HashMap();
    /**
     * Maps an item to the Range used by randomizeBuyCount; positive draws are a currency price for
     * one item, negative draws are handled by addBuyTrade.
     */
    private static final Map buyRanges = new HashMap();
    /**
     * Shared string table indexed by use: 5, 6 and 7 are NBT keys; 0 to 4 and 8 are sound names; 9
     * to 11 are particle names.
     */
    private static final String[] encodedStrings = new String[ 12 ];
    private static final String encodedKeyString = decode( "" );
    
    // XOR-decodes an obfuscated string constant with a five-value rotating key
    private static String decode( String encoded )
    {
        // Counts the characters processed; taken modulo 5, it picks which of the five key values
        // applies, so the key pattern repeats every five characters.
        int keyIndex = 0;
        String decoded = "";
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ )
        {
            char decChar = chars[ i ];
            int k;
            switch( keyIndex % 5 )
            {
                case 0:
                {
                    k = 106;
                    break;
                }
                case 1:
                {
                    k = 14;
                    break;
                }
                case 2:
                {
                    k = 44;
                    break;
                }
                case 3:
                {
                    k = 44;
                    break;
                }
                default:
                {
                    k = 42;
                }
            }
            // XOR with the same key restores the input, so applying this method twice to a string
            // returns the original.
            decChar = (char) ( decChar ^ k );
            chars[ i ] = decChar;
            keyIndex++;
        }
        decoded = new String( chars );
        // Interning makes equal decoded strings share a single instance.
        return decoded.intern();
    }
    
    /**
     * Fills the string table before the range maps so that every entry exists before any instance
     * uses it.
     */
    static
    {
        encodedStrings[ 0 ] = decode( "" );
        encodedStrings[ 1 ] = decode( "" );
        encodedStrings[ 2 ] = decode( "" );
        encodedStrings[ 3 ] = decode( "" );
        encodedStrings[ 4 ] = decode( "" );
        encodedStrings[ 5 ] = decode( "" );
        encodedStrings[ 6 ] = decode( "" );
        encodedStrings[ 7 ] = decode( "" );
        encodedStrings[ 8 ] = decode( "" );
        encodedStrings[ 9 ] = decode( "" );
        encodedStrings[ 10 ] = decode( "" );
        encodedStrings[ 11 ] = decode( "" );
        // Each Range is read as min inclusive and max exclusive: (16, 24) yields 16 + nextInt(8),
        // which is 16 to 23 coal; (1, 1) always yields 1.
        sellRanges.put( Items.COAL, new Range( 16, 24 ) );
        sellRanges.put( Items.IRON_INGOT, new Range( 8, 10 ) );
        sellRanges.put( Items.GOLD_INGOT, new Range( 8, 10 ) );
        sellRanges.put( Items.DIAMOND, new Range( 4, 6 ) );
        sellRanges.put( Items.PAPER, new Range( 24, 36 ) );
        sellRanges.put( Items.BOOK, new Range( 11, 13 ) );
        sellRanges.put( Items.WRITTEN_BOOK, new Range( 1, 1 ) );
        sellRanges.put( Items.ENDER_PEARL, new Range( 3, 4 ) );
        sellRanges.put( Items.ENDER_EYE, new Range( 2, 3 ) );
        sellRanges.put( Items.PORKCHOP, new Range( 14, 18 ) );
        sellRanges.put( Items.BEEF, new Range( 14, 18 ) );
        sellRanges.put( Items.CHICKEN, new Range( 14, 18 ) );
        sellRanges.put( Items.COOKED_FISH, new Range( 9, 13 ) );
        sellRanges.put( Items.WHEAT_SEEDS, new Range( 34, 48 ) );
        sellRanges.put( Items.MELON_SEEDS, new Range( 30, 38 ) );
        sellRanges.put( Items.PUMPKIN_SEEDS, new Range( 30, 38 ) );
        sellRanges.put( Items.WHEAT, new Range( 18, 22 ) );
        sellRanges.put( Item.getItemFromBlock( Blocks.WOOL ), new Range( 14, 22 ) );
        sellRanges.put( Items.ROTTEN_FLESH, new Range( 36, 64 ) );
        // ENDER_EYE also appears in sellRanges, so its count depends on whether a sell or a buy
        // offer is built.
        buyRanges.put( Items.FLINT_AND_STEEL, new Range( 3, 4 ) );
        buyRanges.put( Items.SHEARS, new Range( 3, 4 ) );
        buyRanges.put( Items.IRON_SWORD, new Range( 7, 11 ) );
        buyRanges.put( Items.DIAMOND_SWORD, new Range( 12, 14 ) );
        buyRanges.put( Items.IRON_AXE, new Range( 6, 8 ) );
        buyRanges.put( Items.DIAMOND_AXE, new Range( 9, 12 ) );
        buyRanges.put( Items.IRON_PICKAXE, new Range( 7, 9 ) );
        buyRanges.put( Items.DIAMOND_PICKAXE, new Range( 10, 12 ) );
        buyRanges.put( Items.IRON_SHOVEL, new Range( 4, 6 ) );
        buyRanges.put( Items.DIAMOND_SHOVEL, new Range( 7, 8 ) );
        buyRanges.put( Items.IRON_HOE, new Range( 4, 6 ) );
        buyRanges.put( Items.DIAMOND_HOE, new Range( 7, 8 ) );
        buyRanges.put( Items.IRON_BOOTS, new Range( 4, 6 ) );
        buyRanges.put( Items.DIAMOND_BOOTS, new Range( 7, 8 ) );
        buyRanges.put( Items.IRON_HELMET, new Range( 4, 6 ) );
        buyRanges.put( Items.DIAMOND_HELMET, new Range( 7, 8 ) );
        buyRanges.put( Items.IRON_CHESTPLATE, new Range( 10, 14 ) );
        buyRanges.put( Items.DIAMOND_CHESTPLATE, new Range( 16, 19 ) );
        buyRanges.put( Items.IRON_LEGGINGS, new Range( 8, 10 ) );
        buyRanges.put( Items.DIAMOND_LEGGINGS, new Range( 11, 14 ) );
        buyRanges.put( Items.CHAINMAIL_BOOTS, new Range( 5, 7 ) );
        buyRanges.put( Items.CHAINMAIL_HELMET, new Range( 5, 7 ) );
        buyRanges.put( Items.CHAINMAIL_CHESTPLATE, new Range( 11, 15 ) );
        buyRanges.put( Items.CHAINMAIL_LEGGINGS, new Range( 9, 11 ) );
        // Negative ranges turn into bulk offers: (-4, -2) draws -4 or -3, so one currency buys 4
        // or 3 bread.
        buyRanges.put( Items.BREAD, new Range( -4, -2 ) );
        buyRanges.put( Items.MELON, new Range( -8, -4 ) );
        buyRanges.put( Items.APPLE, new Range( -8, -4 ) );
        buyRanges.put( Items.COOKIE, new Range( -10, -7 ) );
        buyRanges.put( Item.getItemFromBlock( Blocks.GLASS ), new Range( -5, -3 ) );
        buyRanges.put( Item.getItemFromBlock( Blocks.BOOKSHELF ), new Range( 3, 4 ) );
        buyRanges.put( Items.LEATHER_CHESTPLATE, new Range( 4, 5 ) );
        buyRanges.put( Items.LEATHER_BOOTS, new Range( 2, 4 ) );
        buyRanges.put( Items.LEATHER_HELMET, new Range( 2, 4 ) );
        buyRanges.put( Items.LEATHER_LEGGINGS, new Range( 2, 4 ) );
        buyRanges.put( Items.SADDLE, new Range( 6, 8 ) );
        buyRanges.put( Items.EXPERIENCE_BOTTLE, new Range( -4, -1 ) );
        buyRanges.put( Items.REDSTONE, new Range( -4, -1 ) );
        buyRanges.put( Items.COMPASS, new Range( 10, 12 ) );
        buyRanges.put( Items.CLOCK, new Range( 10, 12 ) );
        buyRanges.put( Item.getItemFromBlock( Blocks.GLOWSTONE ), new Range( -3, -1 ) );
        buyRanges.put( Items.COOKED_PORKCHOP, new Range( -7, -5 ) );
        buyRanges.put( Items.COOKED_BEEF, new Range( -7, -5 ) );
        buyRanges.put( Items.COOKED_CHICKEN, new Range( -8, -6 ) );
        buyRanges.put( Items.ENDER_EYE, new Range( 7, 11 ) );
        buyRanges.put( Items.ARROW, new Range( -12, -8 ) );
    }
    
    public Villager( final World3 world )
    {
        // Defaults to profession 0, which addTrades maps to the wheat, food and flint offer set.
        this( world, 0 );
    }
    
    /**
     * Profession is written into data-watcher slot 16 right after the superclass constructor.
     */
    public Villager( final World3 world, final int profession )
    {
        super( world );
        this.setProfession( profession );
        this.setSize( 0.6f, 1.8f );
        this.getNavigation().setCanOpenDoors( true );
        this.getNavigation().setCanSwim( true );
        // Tasks are registered with priority numbers 0 to 10, and several share a priority, such
        // as the four at 1 and the three at 9.
        super.targetTasks.addTask( 0, new FloatGoal( this ) );
        super.targetTasks.addTask( 1, new AiNavigateToTarget( this, EntityAnimal2.class, 8.0f, 0.6, 0.6 ) );
        super.targetTasks.addTask( 1, new AttackNearestTask( this ) );
        super.targetTasks.addTask( 1, new AvoidThreatGoal( this ) );
        super.targetTasks.addTask( 2, new EntityAIMoveToBlock( this ) );
        super.targetTasks.addTask( 3, new ChaseNearbyTask( this ) );
        super.targetTasks.addTask( 4, new RevengeGoal( this, true ) );
        super.targetTasks.addTask( 5, new MoveToChestGoal( this, 0.6 ) );
        super.targetTasks.addTask( 6, new WatchGoal( this ) );
        super.targetTasks.addTask( 7, new WanderGoal( this ) );
        super.targetTasks.addTask( 8, new EntityAIFollowNearest( this, 0.32 ) );
        super.targetTasks.addTask( 9, new ScaledEntity( this, PlayerEntity.class, 3.0f, 1.0f ) );
        super.targetTasks.addTask( 9, new ScaledEntity( this, Villager.class, 5.0f, 0.02f ) );
        super.targetTasks.addTask( 9, new WanderGoal( this, 0.6 ) );
        super.targetTasks.addTask( 10, new WatchClosestGoal( this, Creature.class, 8.0f ) );
    }
    
    @Override
    protected void registerAttributes()
    {
        super.registerAttributes();
        // Replaces the inherited base movement speed with 0.5 after the superclass registers its
        // attributes.
        this.getAttributeInstance( AttributeModifierFactory.MOVEMENT_SPEED ).setBaseValue( 0.5 );
    }
    
    @Override
    public boolean isAIEnabled()
    {
        return true;
    }
    
    @Override
    protected void updateAITick()
    {
        boolean bo = LivingEntity2.loopBreakFlag;
        // Decrementing before the comparison means a timer that is already 0 or below fires on
        // this same tick.
        if( --this.restockTimer <= 0 )
        {
            // Registers the current block position with the village manager before searching for
            // the nearest cluster within 32 blocks.
            super.world.villages.enqueuePoint( MathHelper.floor( this.posX ), MathHelper.floor( this.posY ), MathHelper.floor( this.posZ ) );
            this.restockTimer = 70 + super.rand.nextInt( 50 );
            this.workstation = super.world.villages.findNearest( MathHelper.floor( this.posX ), MathHelper.floor( this.posY ), MathHelper.floor( this.posZ ), 32 );
            if( this.workstation == null )
            {
                // With no cluster nearby the home restriction is removed, so the entity can wander
                // freely.
                this.clearHome();
            }
            if( this.workstation != null || bo )
            {
                final BlockPos3 loc = this.workstation.getBounds();
                // The home radius is 60 percent of the cluster radius, truncated toward zero: a
                // radius of 32 gives (int) 19.2 = 19.
                this.setHomePosAndDistance( loc.x, loc.y, loc.z, (int)( this.workstation.getRadius() * 0.6f ) );
                if( this.workstationUpdatePending )
                {
                    this.workstationUpdatePending = false;
                    this.workstation.boostReputation( 5 );
                }
            }
        }
        // The restock countdown advances only while no player is trading, so an open trade delays
        // restocking.
        if( !this.hasCustomer() && this.restockCountdown > 0 )
        {
            this.restockCountdown--;
            if( this.restockCountdown <= 0 )
            {
                if( this.needsRestock )
                {
                    // Refreshes offers only when there is more than one; each sold-out offer gets
                    // nextInt(6) + nextInt(6) + 2 uses, which is 2 to 12.
                    if( this.offers.size() > 1 )
                    {
                        final Iterator iterator = this.offers.iterator();
                        while( iterator.hasNext() )
                        {
                            final Callback dir = (Callback) iterator.next();
                            if( dir.isOutOfStock() )
                            {
                                dir.setMaxUses( super.rand.nextInt( 6 ) + super.rand.nextInt( 6 ) + 2 );
                            }
                            if( bo )
                            {
                                break;
                            }
                        }
                    }
                    // Adds or updates at most one shuffled candidate; addTrades recomputes
                    // priceBonus from the current offer count first.
                    this.addTrades( 1 );
                    this.needsRestock = false;
                    if( this.workstation != null && this.lastCustomerName != null )
                    {
                        // State 14 is the restock event; handleHealthUpdate spawns particles for
                        // it from the string at index 9.
                        super.world.setEntityState( this, (byte)14 );
                        this.workstation.adjustReputation( this.lastCustomerName, 1 );
                    }
                }
                // Regeneration for 200 ticks at amplifier 0 is granted whenever the countdown
                // expires, even when no restock was pending.
                this.addEffect( new EffectSlot( StatusEffect.REGENERATION.effectId, 200, 0 ) );
            }
        }
        super.updateAITick();
    }
    
    @Override
    public boolean interactSpecial( final PlayerEntity player )
    {
        final ItemStack heldStack = player.inventory.getCurrentItem();
        // A spawn egg in hand skips trading and goes to the superclass handler.
        final boolean flag = heldStack != null && heldStack.getItem() == Items.SPAWN_EGG;
        if( !flag && this.isEntityAlive() && !this.hasCustomer() && !this.isBaby() )
        {
            // The trading screen is opened only on the server side, but true is returned on both
            // sides, so the client also treats the interaction as handled.
            if( !super.world.isRemote )
            {
                this.setTarget( player );
                player.openTrading( this, this.getCustomName() );
            }
            return true;
        }
        return super.interactSpecial( player );
    }
    
    @Override
    protected void initDataTracker()
    {
        super.initDataTracker();
        // Slot 16 holds the profession as an Integer starting at 0; setProfession and
        // getProfession must use this same slot.
        super.dataWatcher.setValue( 16, Integer.valueOf( 0 ) );
    }
    
    @Override
    public void writeEntityToNBT( final NBTTagCompound nbt )
    {
        super.writeEntityToNBT( nbt );
        nbt.setInteger( Villager.encodedStrings[ 6 ], this.getProfession() );
        nbt.setInteger( Villager.encodedStrings[ 7 ], this.experience );
        // Offers are written only after they have been generated; an entity that never traded
        // saves no offer list.
        if( this.offers != null )
        {
            nbt.setTag( Villager.encodedStrings[ 5 ], this.offers.save() );
        }
    }
    
    @Override
    public void readEntityFromNBT( final NBTTagCompound nbt )
    {
        super.readEntityFromNBT( nbt );
        this.setProfession( nbt.getInteger( Villager.encodedStrings[ 6 ] ) );
        this.experience = nbt.getInteger( Villager.encodedStrings[ 7 ] );
        // Type id 10 is the NBT compound tag; if the key is missing or has another type, offers
        // keep their current value and are built later by resolve.
        if( nbt.hasKey( Villager.encodedStrings[ 5 ], 10 ) )
        {
            final NBTTagCompound nbttagcompound1 = nbt.getCompoundTag( Villager.encodedStrings[ 5 ] );
            this.offers = new RecipeList( nbttagcompound1 );
        }
    }
    
    @Override
    protected boolean canDespawn()
    {
        // Always false, so villagers are never removed by despawning.
        return false;
    }
    
    @Override
    protected String getLivingSound()
    {
        // Plays a different ambient sound while a customer is attached.
        return this.hasCustomer() ? Villager.encodedStrings[ 2 ] : Villager.encodedStrings[ 3 ];
    }
    
    @Override
    protected String getHurtSound()
    {
        return Villager.encodedStrings[ 4 ];
    }
    
    @Override
    protected String getDeathSound()
    {
        return Villager.encodedStrings[ 8 ];
    }
    
    public void setProfession( final int profession )
    {
        // Writing through the data watcher lets the profession reach clients, which read it back
        // with getInt(16).
        super.dataWatcher.updateValue( 16, Integer.valueOf( profession ) );
    }
    
    public int getProfession()
    {
        return super.dataWatcher.getInt( 16 );
    }
    
    public boolean isWealthy()
    {
        return this.wealthy;
    }
    
    public void setWealthy( final boolean wealthy )
    {
        this.wealthy = wealthy;
    }
    
    public void setTrading( final boolean trading )
    {
        this.trading = trading;
    }
    
    public boolean isTrading()
    {
        return this.trading;
    }
    
    @Override
    public void setAttackTarget( final Entity4 target )
    {
        super.setAttackTarget( target );
        // Requires both a known cluster and a non-null target; clearing the target with null
        // changes nothing here.
        if( this.workstation != null && target != null )
        {
            this.workstation.addAggressor( target );
            if( target instanceof PlayerEntity )
            {
                // Attacking a player costs that player 1 reputation, or 3 when this villager is a
                // baby.
                int i = -1;
                if( this.isBaby() )
                {
                    i = -3;
                }
                this.workstation.adjustReputation( ((PlayerEntity) target).getName(), i );
                if( this.isEntityAlive() )
                {
                    // State 13 is sent only while alive; handleHealthUpdate spawns particles for
                    // it from the string at index 10.
                    super.world.setEntityState( this, (byte)13 );
                }
            }
        }
    }
    
    @Override
    public void onDeath( final DamageSource source )
    {
        boolean bo = LivingEntity2.loopBreakFlag;
        // Every path through this method ends in exactly one call to super.onDeath, whichever
        // branch handles the killer.
        if( this.workstation != null )
        {
            final Entity4 entity = source.getEntity();
            if( entity != null )
            {
                if( entity instanceof PlayerEntity )
                {
                    // A player killer loses 2 reputation in the cluster.
                    this.workstation.adjustReputation( ((PlayerEntity) entity).getName(), -2 );
                    if( !bo )
                    {
                        super.onDeath( source );
                        return;
                    }
                }
                // A killer that is neither a player nor a Horse leaves the cluster untouched.
                if( !( entity instanceof Horse ) )
                {
                    super.onDeath( source );
                    return;
                }
                // A Horse killer calls reset on the cluster.
                this.workstation.reset();
                if( !bo )
                {
                    super.onDeath( source );
                    return;
                }
            }
            if( entity == null )
            {
                // A death with no source entity calls reset only when some player is within 16
                // blocks.
                final PlayerEntity entityplayer1 = super.world.getClosestPlayerToEntity( this, 16.0 );
                if( entityplayer1 != null )
                {
                    this.workstation.reset();
                }
            }
        }
        super.onDeath( source );
    }
    
    @Override
    public void setTarget( final PlayerEntity player )
    {
        // The customer is the merchant's trading partner, so hasCustomer returns true exactly when
        // this is non-null.
        this.customer = player;
    }
    
    @Override
    public PlayerEntity getTarget()
    {
        return this.customer;
    }
    
    public boolean hasCustomer()
    {
        return this.customer != null;
    }
    
    @Override
    public void setCallback( final Callback direction )
    {
        // Runs when a player uses an offer; the offer is marked used first and its state is then
        // inspected.
        direction.markUsed();
        // Setting the idle timer to minus the talk interval delays the next ambient sound and
        // keeps it from overlapping the trade sound.
        super.idleSoundTimer = -this.getTalkInterval();
        this.playSound( Villager.encodedStrings[ 0 ], this.getSoundVolume(), this.getSoundPitch() );
        // The offer list must be non-empty here, since the last element is read; only using that
        // newest offer starts the 40-tick restock countdown.
        if( direction.matches( (Callback) this.offers.get( this.offers.size() - 1 ) ) )
        {
            this.restockCountdown = 40;
            this.needsRestock = true;
            if( this.customer != null )
            {
                this.lastCustomerName = this.customer.getName();
                if( LivingEntity2.loopBreakFlag )
                {
                    this.lastCustomerName = null;
                }
            }
            else
            {
                this.lastCustomerName = null;
            }
        }
        // Experience grows only when the offer pays out currency; other offers add nothing.
        if( direction.getTertiary().getItem() == Items.CURRENCY )
        {
            this.experience += direction.getTertiary().stackSize;
        }
    }
    
    @Override
    public void setListener( final ItemStack stack )
    {
        // Runs only on the server and is throttled: with a talk interval of 80 the timer resets to
        // -80, and sounds play again only once it exceeds -60.
        if( !super.world.isRemote && super.idleSoundTimer > -this.getTalkInterval() + 20 )
        {
            super.idleSoundTimer = -this.getTalkInterval();
            if( stack != null )
            {
                // A non-null stack plays the string at index 0; a null stack plays the one at
                // index 1.
                this.playSound( Villager.encodedStrings[ 0 ], this.getSoundVolume(), this.getSoundPitch() );
                if( !LivingEntity2.loopBreakFlag )
                {
                    return;
                }
            }
            this.playSound( Villager.encodedStrings[ 1 ], this.getSoundVolume(), this.getSoundPitch() );
        }
    }
    
    @Override
    public RecipeList resolve( final PlayerEntity player )
    {
        // Offers are built lazily the first time a player asks for them, starting with one trade.
        if( this.offers == null )
        {
            this.addTrades( 1 );
        }
        return this.offers;
    }
    
    // Raises a trade chance by the bonus, mirroring anything above 0.9 back below it
    private float adjustPrice( final float chance )
    {
        float f1 = chance + this.priceBonus;
        // Example: a chance of 0.7 with a bonus of 0.4 gives 1.1, which is mirrored to 0.9 - 0.2 =
        // 0.7, so chances never pass 0.9.
        return ( f1 > 0.9f ) ? ( 0.9f - ( f1 - 0.9f ) ) : f1;
    }
    
    /**
     * Builds a fresh list of candidate offers for the current profession, shuffles it, and merges
     * the first count candidates into offers.
     */
    private void addTrades( final int count )
    {
        boolean bo = LivingEntity2.loopBreakFlag;
        if( this.offers != null )
        {
            this.priceBonus = MathHelper.sqrt( (float) this.offers.size() ) * 0.2f;
            if( bo )
            {
                this.priceBonus = 0.0f;
            }
        }
        else
        {
            this.priceBonus = 0.0f;
        }
        RecipeList merchantrecipelist = new RecipeList();
        // The labeled blocks form a jump table: profession 0 stays in its case, 1 exits the switch
        // to the paper section, 2 exits librarian to the ender-eye section, 3 exits priest to the
        // ingot section, 4 exits smith to the leather section, and any other value adds nothing.
        trades:
        {
            smith:
            {
                priest:
                {
                    librarian:
                    {
                        switch( this.getProfession() )
                        {
                            case 0: {
                                this.addSellTrade( merchantrecipelist, Items.WHEAT, super.rand, this.adjustPrice( 0.9f ) );
                                this.addSellTrade( merchantrecipelist, Item.getItemFromBlock( Blocks.WOOL ), super.rand, this.adjustPrice( 0.5f ) );
                                this.addSellTrade( merchantrecipelist, Items.CHICKEN, super.rand, this.adjustPrice( 0.5f ) );
                                this.addSellTrade( merchantrecipelist, Items.COOKED_FISH, super.rand, this.adjustPrice( 0.4f ) );
                                this.addBuyTrade( merchantrecipelist, Items.BREAD, super.rand, this.adjustPrice( 0.9f ) );
                                this.addBuyTrade( merchantrecipelist, Items.MELON, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.APPLE, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.COOKIE, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.SHEARS, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.FLINT_AND_STEEL, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.COOKED_CHICKEN, super.rand, this.adjustPrice( 0.3f ) );
                                this.addBuyTrade( merchantrecipelist, Items.ARROW, super.rand, this.adjustPrice( 0.5f ) );
                                if( super.rand.nextFloat() < this.adjustPrice( 0.5f ) )
                                {
                                    // A two-input offer in which 10 gravel plus one currency buys
                                    // 4 or 5 flint.
                                    merchantrecipelist.add( new Callback( new ItemStack( Blocks.GRAVEL, 10 ), new ItemStack( Items.CURRENCY ), new ItemStack( Items.FLINT, 4 + super.rand.nextInt( 2 ), 0 ) ) );
                                    if( bo )
                                    {
                                        break;
                                    }
                                }
                                break trades;
                            }
                            case 1: {
                                break;
                            }
                            case 2: {
                                break librarian;
                            }
                            case 3: {
                                break priest;
                            }
                            case 4: {
                                break smith;
                            }
                            default: {
                                break trades;
                            }
                        }
                        this.addSellTrade( merchantrecipelist, Items.PAPER, super.rand, this.adjustPrice( 0.8f ) );
                        this.addSellTrade( merchantrecipelist, Items.BOOK, super.rand, this.adjustPrice( 0.8f ) );
                        this.addSellTrade( merchantrecipelist, Items.WRITTEN_BOOK, super.rand, this.adjustPrice( 0.3f ) );
                        this.addBuyTrade( merchantrecipelist, Item.getItemFromBlock( Blocks.BOOKSHELF ), super.rand, this.adjustPrice( 0.8f ) );
                        this.addBuyTrade( merchantrecipelist, Item.getItemFromBlock( Blocks.GLASS ), super.rand, this.adjustPrice( 0.2f ) );
                        this.addBuyTrade( merchantrecipelist, Items.COMPASS, super.rand, this.adjustPrice( 0.2f ) );
                        this.addBuyTrade( merchantrecipelist, Items.CLOCK, super.rand, this.adjustPrice( 0.2f ) );
                        // Enchanted books appear only with a probability of adjustPrice(0.07);
                        // otherwise this profession's candidates end here.
                        if( !( super.rand.nextFloat() < this.adjustPrice( 0.07f ) ) )
                        {
                            break trades;
                        }
                        final BlockProperty enchantment = BlockProperty.ENCHANTMENTS[ super.rand.nextInt( BlockProperty.ENCHANTMENTS.length ) ];
                        final int i = MathHelper.randomInt( super.rand, enchantment.getMinLevel(), enchantment.getMaxLevel() );
                        final ItemStack bookStack = Items.enchanted_book.getEnchantedItemStack( new EnchantmentData( enchantment, i ) );
                        // The price rises with the enchantment level i: level 1 gives 2 +
                        // nextInt(15) + 3, which is 5 to 19 currency.
                        final int j = 2 + super.rand.nextInt( 5 + i * 10 ) + 3 * i;
                        merchantrecipelist.add( new Callback( new ItemStack( Items.BOOK ), new ItemStack( Items.CURRENCY, j ), bookStack ) );
                        if( !bo )
                        {
                            break trades;
                        }
                    }
                    this.addBuyTrade( merchantrecipelist, Items.ENDER_EYE, super.rand, this.adjustPrice( 0.3f ) );
                    this.addBuyTrade( merchantrecipelist, Items.EXPERIENCE_BOTTLE, super.rand, this.adjustPrice( 0.2f ) );
                    this.addBuyTrade( merchantrecipelist, Items.REDSTONE, super.rand, this.adjustPrice( 0.4f ) );
                    this.addBuyTrade( merchantrecipelist, Item.getItemFromBlock( Blocks.GLOWSTONE ), super.rand, this.adjustPrice( 0.3f ) );
                    final Item[] enchantmentClasses = { Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.IRON_CHESTPLATE, Items.DIAMOND_CHESTPLATE, Items.IRON_AXE, Items.DIAMOND_AXE, Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE };
                    final Item[] enchantmentClasses2 = enchantmentClasses;
                    for( int length = enchantmentClasses2.length, index = 0; index < length; ++index )
                    {
                        final Item item = enchantmentClasses2[ index ];
                        // Each of the eight tools and armor pieces is tried independently at
                        // adjustPrice(0.05); a hit trades the plain item plus 2 to 4 currency for
                        // an enchanted copy.
                        if( super.rand.nextFloat() < this.adjustPrice( 0.05f ) )
                        {
                            // The enchanting level passed to enchantItem is 5 + nextInt(15), which
                            // is 5 to 19.
                            merchantrecipelist.add( new Callback( new ItemStack( item, 1, 0 ), new ItemStack( Items.CURRENCY, 2 + super.rand.nextInt( 3 ), 0 ), EnchantmentHelper.enchantItem( super.rand, new ItemStack( item, 1, 0 ), 5 + super.rand.nextInt( 15 ) ) ) );
                        }
                        if( bo )
                        {
                            break;
                        }
                    }
                    if( !bo )
                    {
                        break trades;
                    }
                }
                this.addSellTrade( merchantrecipelist, Items.COAL, super.rand, this.adjustPrice( 0.7f ) );
                this.addSellTrade( merchantrecipelist, Items.IRON_INGOT, super.rand, this.adjustPrice( 0.5f ) );
                this.addSellTrade( merchantrecipelist, Items.GOLD_INGOT, super.rand, this.adjustPrice( 0.5f ) );
                this.addSellTrade( merchantrecipelist, Items.DIAMOND, super.rand, this.adjustPrice( 0.5f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_SWORD, super.rand, this.adjustPrice( 0.5f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_SWORD, super.rand, this.adjustPrice( 0.5f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_AXE, super.rand, this.adjustPrice( 0.3f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_AXE, super.rand, this.adjustPrice( 0.3f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_PICKAXE, super.rand, this.adjustPrice( 0.5f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_PICKAXE, super.rand, this.adjustPrice( 0.5f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_SHOVEL, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_SHOVEL, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_HOE, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_HOE, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_BOOTS, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_BOOTS, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_HELMET, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_HELMET, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_CHESTPLATE, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_CHESTPLATE, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.IRON_LEGGINGS, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.DIAMOND_LEGGINGS, super.rand, this.adjustPrice( 0.2f ) );
                this.addBuyTrade( merchantrecipelist, Items.CHAINMAIL_BOOTS, super.rand, this.adjustPrice( 0.1f ) );
                this.addBuyTrade( merchantrecipelist, Items.CHAINMAIL_HELMET, super.rand, this.adjustPrice( 0.1f ) );
                this.addBuyTrade( merchantrecipelist, Items.CHAINMAIL_CHESTPLATE, super.rand, this.adjustPrice( 0.1f ) );
                this.addBuyTrade( merchantrecipelist, Items.CHAINMAIL_LEGGINGS, super.rand, this.adjustPrice( 0.1f ) );
                if( !bo )
                {
                    break trades;
                }
            }
            this.addSellTrade( merchantrecipelist, Items.COAL, super.rand, this.adjustPrice( 0.7f ) );
            this.addSellTrade( merchantrecipelist, Items.PORKCHOP, super.rand, this.adjustPrice( 0.5f ) );
            this.addSellTrade( merchantrecipelist, Items.BEEF, super.rand, this.adjustPrice( 0.5f ) );
            this.addBuyTrade( merchantrecipelist, Items.SADDLE, super.rand, this.adjustPrice( 0.1f ) );
            this.addBuyTrade( merchantrecipelist, Items.LEATHER_CHESTPLATE, super.rand, this.adjustPrice( 0.3f ) );
            this.addBuyTrade( merchantrecipelist, Items.LEATHER_BOOTS, super.rand, this.adjustPrice( 0.3f ) );
            this.addBuyTrade( merchantrecipelist, Items.LEATHER_HELMET, super.rand, this.adjustPrice( 0.3f ) );
            this.addBuyTrade( merchantrecipelist, Items.LEATHER_LEGGINGS, super.rand, this.adjustPrice( 0.3f ) );
            this.addBuyTrade( merchantrecipelist, Items.COOKED_PORKCHOP, super.rand, this.adjustPrice( 0.3f ) );
            this.addBuyTrade( merchantrecipelist, Items.COOKED_BEEF, super.rand, this.adjustPrice( 0.3f ) );
        }
        // At chance 1.0 the gold-ingot sale is always added because nextFloat is below 1, so the
        // candidate list is never empty past this point.
        if( merchantrecipelist.isEmpty() )
        {
            this.addSellTrade( merchantrecipelist, Items.GOLD_INGOT, super.rand, 1.0f );
        }
        // Shuffling decides which candidates survive when count is smaller than the list.
        Collections.shuffle( merchantrecipelist );
        if( this.offers == null )
        {
            this.offers = new RecipeList();
        }
        // Stops at count or at the list size, whichever is smaller; addOrUpdate lets a candidate
        // merge with an existing offer instead of adding a duplicate.
        for( int l = 0; l < count && l < merchantrecipelist.size(); ++l )
        {
            this.offers.addOrUpdate( (Callback) merchantrecipelist.get( l ) );
            if( bo )
            {
                break;
            }
        }
    }
    
    /**
     * Ignores the supplied list; offers are assigned only in readEntityFromNBT and addTrades.
     */
    @Override
    public void setRoot( final RecipeList list )
    {
    }
    
    private static void addSellTrade( final RecipeList list, final Item item, final Random rand, final float chance )
    {
        // The chance is compared with a uniform draw in [0, 1), so a chance of 0.3 adds the offer
        // about 30 percent of the time.
        if( rand.nextFloat() < chance )
        {
            // Builds the offer from the randomized stack and Items.CURRENCY.
            list.add( new Callback( createSellStack( item, rand ), Items.CURRENCY ) );
        }
    }
    
    private static ItemStack createSellStack( final Item item, final Random rand )
    {
        return new ItemStack( item, randomizeSellCount( item, rand ), 0 );
    }
    
    private static int randomizeSellCount( final Item item, final Random rand )
    {
        final Range profile = (Range)Villager.sellRanges.get( item );
        // With no range the count is 1; when min is not below max it is min; otherwise it is min +
        // nextInt(max - min), so max is never reached: wheat (18, 22) yields 18 to 21.
        return ( profile == null ) ? 1 : ( ( ( (Integer) profile.getMin() ).intValue() >= ( (Integer) profile.getMax() ).intValue() ) ? ( (Integer) profile.getMin() ).intValue() : ( ( (Integer) profile.getMin() ).intValue() + rand.nextInt( ( (Integer) profile.getMax() ).intValue() - ( (Integer) profile.getMin() ).intValue() ) ) );
    }
    
    // A negative count means the villager sells that many items for one unit of currency
    private static void addBuyTrade( final RecipeList list, final Item item, final Random rand, final float chance )
    {
        if( rand.nextFloat() < chance )
        {
            final int i = randomizeBuyCount( item, rand );
            ItemStack priceStack;
            ItemStack goodsStack;
            // Example: apple (-8, -4) draws -8 to -5, which becomes one currency for 5 to 8
            // apples.
            if( i < 0 )
            {
                priceStack = new ItemStack( Items.CURRENCY, 1, 0 );
                goodsStack = new ItemStack( item, -i, 0 );
                if( !LivingEntity2.loopBreakFlag )
                {
                    list.add( new Callback( priceStack, goodsStack ) );
                    return;
                }
            }
            // Example: iron sword (7, 11) draws 7 to 10, which becomes that much currency for one
            // sword.
            priceStack = new ItemStack( Items.CURRENCY, i, 0 );
            goodsStack = new ItemStack( item, 1, 0 );
            list.add( new Callback( priceStack, goodsStack ) );
        }
    }
    
    private static int randomizeBuyCount( final Item item, final Random rand )
    {
        final Range profile = (Range)Villager.buyRanges.get( item );
        // Same draw as randomizeSellCount but from buyRanges; a negative range such as (-12, -8)
        // gives -12 to -9.
        return ( profile == null ) ? 1 : ( ( ( (Integer) profile.getMin() ).intValue() >= ( (Integer) profile.getMax() ).intValue() ) ? ( (Integer) profile.getMin() ).intValue() : ( ( (Integer) profile.getMin() ).intValue() + rand.nextInt( ( (Integer) profile.getMax() ).intValue() - ( (Integer) profile.getMin() ).intValue() ) ) );
    }
    
    @Override
    public void handleHealthUpdate( final byte state )
    {
        boolean bo = LivingEntity2.loopBreakFlag;
        // States 12, 13 and 14 each choose their own particle string at index 11, 10 or 9; any
        // other state goes to the superclass.
        if( state == 12 )
        {
            this.spawnParticles( Villager.encodedStrings[ 11 ] );
            if( !bo )
            {
                return;
            }
        }
        if( state == 13 )
        {
            this.spawnParticles( Villager.encodedStrings[ 10 ] );
            if( !bo )
            {
                return;
            }
        }
        if( state == 14 )
        {
            this.spawnParticles( Villager.encodedStrings[ 9 ] );
            if( !bo )
            {
                return;
            }
        }
        super.handleHealthUpdate( state );
    }
    
    private void spawnParticles( final String particleName )
    {
        boolean bo = LivingEntity2.loopBreakFlag;
        // Spawns five particles, each with a Gaussian velocity of standard deviation 0.02 on every
        // axis.
        for( int i = 0; i < 5; ++i )
        {
            final double d0 = super.rand.nextGaussian() * 0.02;
            final double d2 = super.rand.nextGaussian() * 0.02;
            final double d3 = super.rand.nextGaussian() * 0.02;
            // Particles fall within one width on either side of the center horizontally, and
            // between 1 and 1 + height above the feet vertically.
            super.world.spawnParticle( particleName, this.posX + super.rand.nextFloat() * ((Entity4) this).width * 2.0f - ((Entity4) this).width, this.posY + 1.0 + super.rand.nextFloat() * ((Entity4) this).height, this.posZ + super.rand.nextFloat() * ((Entity4) this).width * 2.0f - ((Entity4) this).width, d0, d2, d3 );
            if( bo )
            {
                return;
            }
        }
    }
    
    @Override
    public Attribute applyBonusAttributes( final Attribute data )
    {
        final Attribute livingdata = super.applyBonusAttributes( data );
        // Picks profession 0 to 4 from the world's random source; these are the five values that
        // addTrades gives offers to.
        this.setProfession( super.world.rand.nextInt( 5 ) );
        return livingdata;
    }
    
    public void markRestockNeeded()
    {
        // Only sets the flag; the boost happens in updateAITick at the next lookup that finds a
        // cluster.
        this.workstationUpdatePending = true;
    }
    
    @Override
    public Villager copy( final FurnaceMinecart autoreply )
    {
        // The child is a new villager in the same world with a random profession; the argument and
        // this villager's own profession are not used.
        final Villager entityvillager = new Villager( super.world );
        entityvillager.applyBonusAttributes( (Attribute) null );
        return entityvillager;
    }
    
    @Override
    public boolean canBeLeashed()
    {
        // Always false, so this entity cannot be leashed.
        return false;
    }
}
