/*
 * Mob whose bit 0 of watched byte 16 is copied from its horizontal-collision state on every server
 * update; isOnLadder reports that bit, so it climbs while pressed against a wall. It picks the
 * closest player within 16 blocks only in dim light, leaps at targets from mid range, takes no
 * fall damage and refuses poison. When given bonus attributes it may carry a CowEntity rider and a
 * permanent effect.
 */
package unnamed;

public class PigEntity extends MonsterEntity
{
    private static final String lookupKey = "".intern();
    private static final String[] soundNames = new String[] {"".intern(), "".intern(), "".intern()};

    public PigEntity(World3 world)
    {
        super(world);
        this.setSize(1.4F, 0.9F);
    }

    @Override
    protected void initDataTracker()
    {
        super.initDataTracker();
        // Byte 16 holds flag bits. It starts at 0 and must be registered here before setSaddled or
        // isSaddled touch it.
        this.dataWatcher.setValue(16, new Byte((byte)0));
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();

        // Only the server updates the flag from collision; the remote side only reads it.
        if(!this.world.isRemote)
            this.setSaddled(this.isCollidedHorizontally);
    }

    @Override
    protected void registerAttributes()
    {
        super.registerAttributes();
        this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(16.0D);
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.800000011920929D);
    }

    @Override
    protected Entity4 getDeathLoot()
    {
        // Returns the nearest player within 16 blocks only when brightness is below 0.5, otherwise
        // null.
        return this.getBrightness(1.0F)<0.5F ? this.world.getClosestPlayerToEntity(this, 16.0D) : null;
    }

    @Override
    protected String getLivingSound()
    {
        return soundNames[1];
    }

    @Override
    protected String getHurtSound()
    {
        return soundNames[1];
    }

    @Override
    protected String getDeathSound()
    {
        return soundNames[0];
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block)
    {
        this.playSound(soundNames[2], 0.15F, 1.0F);
    }

    @Override
    protected void attackEntity(Entity4 target, float distance)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        // In light above 0.5 there is a 1-in-100 chance per call to drop the current target.
        if(this.getBrightness(1.0F)>0.5F&&this.rand.nextInt(100)==0) {
            this.entityToAttack = null;
            if(!skipLoop) return;
        }

        if(distance>2.0F&&distance<6.0F&&this.rand.nextInt(10)==0) {
            // A leap only starts from the ground. In the air this call returns without reaching
            // super.attackEntity.
            if(!this.onGround) return;
            // leap towards the target
            double xDist=target.posX-this.posX;
            double zDist=target.posZ-this.posZ;
            float horizontalDist=MathHelper.sqrt(xDist*xDist+zDist*zDist);
            // The horizontal direction is normalised and scaled by 0.5*0.8 = 0.4, plus 20% of the
            // current motion. A target 3 blocks along +x and 4 along +z (distance 5) gives motionX
            // = 0.24 + 0.2*old and motionZ = 0.32 + 0.2*old, with a fixed upward 0.4.
            this.motionX=xDist/(double)horizontalDist*0.5D*0.800000011920929D+this.motionX*0.20000000298023224D;
            this.motionZ=zDist/(double)horizontalDist*0.5D*0.800000011920929D+this.motionZ*0.20000000298023224D;
            this.motionY=0.4000000059604645D;
            if(!skipLoop) return;
        }

        super.attackEntity(target, distance);
    }

    @Override
    protected Item getDropItem()
    {
        return Items.string;
    }

    @Override
    protected void dropEquipment(boolean playerKill, int looting)
    {
        super.dropEquipment(playerKill, looting);
        // After the parent drops, a player kill adds Items.spiderEye when a 1-in-3 roll succeeds
        // or nextInt(1+looting) is above 0. With looting 0 that second roll is always 0, so the
        // odds stay 1 in 3; looting 1 raises them to 1 - (2/3)(1/2) = 2/3.
        if(playerKill&&(this.rand.nextInt(3)==0||this.rand.nextInt(1+looting)>0))
            this.dropItem(Items.spiderEye, 1);
    }

    @Override
    public boolean isOnLadder()
    {
        return this.isSaddled();
    }

    /**
     * Empty override, so no fall damage is applied.
     */
    @Override
    public void handleFallDamage()
    {
    }

    @Override
    public CreatureAttribute getCreatureAttribute()
    {
        return CreatureAttribute.ARTHROPOD;
    }

    @Override
    public boolean canBeAffected(EffectSlot effect)
    {
        // Poison is refused; every other effect follows the parent rule.
        return effect.getType()==StatusEffect.POISON.effectId ? false : super.canBeAffected(effect);
    }

    public boolean isSaddled()
    {
        return (this.dataWatcher.getByte(16)&1)!=0;
    }

    public void setSaddled(boolean saddled)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        // Read-modify-write of byte 16, so bits other than bit 0 keep their values.
        byte flags=this.dataWatcher.getByte(16);
        if(saddled) {
            flags=(byte)(flags|1);
            if(skipLoop) flags=(byte)(flags&-2);
        } else {
            flags=(byte)(flags&-2);
        }

        this.dataWatcher.updateValue(16, Byte.valueOf(flags));
    }

    @Override
    public Attribute applyBonusAttributes(Attribute loot)
    {
        Attribute result = super.applyBonusAttributes(loot);

        // On one call in 100, a CowEntity is created at this position and yaw, given bonus
        // attributes with a null argument, spawned and mounted on this entity.
        if(this.world.rand.nextInt(100)==0) {
            CowEntity clonedEntity = new CowEntity(this.world);
            clonedEntity.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
            clonedEntity.applyBonusAttributes((Attribute) null);

            this.world.spawnEntity(clonedEntity);
            clonedEntity.mountEntity(this);
        }

        // When the parent returns nothing, a new EffectGroupData is made. On hard difficulty it
        // picks an effect with probability 0.1 times the local difficulty value; for example, a
        // value of 2.0 gives 0.2.
        if(result==null) {
            result=new EffectGroupData();

            if(this.world.difficulty==Difficulty.HARD&&this.world.rand.nextFloat()<0.1F*this.world.getDifficultyAt(this.posX, this.posY, this.posZ))
                ((EffectGroupData)result).pickEffect(this.world.rand);
        }

        // Any EffectGroupData, whether from the parent or made here, applies its potion for
        // Integer.MAX_VALUE ticks when the id is above 0 and registered in StatusEffect.VALUES. An
        // id of 0 means no effect.
        if(result instanceof EffectGroupData) {
            int potionId=((EffectGroupData)result).potionId;

            if(potionId>0&&StatusEffect.VALUES[potionId]!=null)
                this.addEffect(new EffectSlot(potionId, Integer.MAX_VALUE));
        }

        return result;
    }
}
