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
    protected void entityInit()
    {
        super.entityInit();
        this.dataWatcher.addObject(16, new Byte((byte)0));
    }

    @Override
    public void onUpdateEntity()
    {
        super.onUpdateEntity();

        if(!this.world.isRemote)
            this.setSaddled(this.collidedHorizontally);
    }

    @Override
    protected void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        this.getAttribute(AttributeModifierFactory.maxHealth).setBaseValue(16.0D);
        this.getAttribute(AttributeModifierFactory.movementSpeed).setBaseValue(0.800000011920929D);
    }

    @Override
    protected Entity4 getDeathLoot()
    {
        return this.getBrightness(1.0F)<0.5F ? this.world.getClosestPlayer(this, 16.0D) : null;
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
        if(this.getBrightness(1.0F)>0.5F&&this.rand.nextInt(100)==0) {
            this.entityToAttack = null;
            if(!skipLoop) return;
        }

        if(distance>2.0F&&distance<6.0F&&this.rand.nextInt(10)==0) {
            if(!this.onGround) return;
            // leap towards the target
            double xDist=target.posX-this.posX;
            double zDist=target.posZ-this.posZ;
            float horizontalDist=MathHelper.sqrt(xDist*xDist+zDist*zDist);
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
    protected void dropFewItems(boolean playerKill, int looting)
    {
        super.dropFewItems(playerKill, looting);
        if(playerKill&&(this.rand.nextInt(3)==0||this.rand.nextInt(1+looting)>0))
            this.dropItem(Items.spiderEye, 1);
    }

    @Override
    public boolean canBeSteered()
    {
        return this.isSaddled();
    }

    @Override
    public void handleFallDamage()
    {
    }

    @Override
    public CreatureAttribute getCreatureAttribute()
    {
        return CreatureAttribute.arthropod;
    }

    @Override
    public boolean canTakeItem(EffectSlot effect)
    {
        return effect.getType()==StatusEffect.POISON.effectId ? false : super.canTakeItem(effect);
    }

    public boolean isSaddled()
    {
        return (this.dataWatcher.getByte(16)&1)!=0;
    }

    public void setSaddled(boolean saddled)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        byte flags=this.dataWatcher.getByte(16);
        if(saddled) {
            flags=(byte)(flags|1);
            if(skipLoop) flags=(byte)(flags&-2);
        } else {
            flags=(byte)(flags&-2);
        }

        this.dataWatcher.updateObject(16, Byte.valueOf(flags));
    }

    @Override
    public Attribute dropLoot(Attribute loot)
    {
        Attribute result = super.dropLoot(loot);

        if(this.world.rand.nextInt(100)==0) {
            CowEntity clonedEntity = new CowEntity(this.world);
            clonedEntity.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
            clonedEntity.dropLoot((Attribute) null);

            this.world.spawnEntity(clonedEntity);
            clonedEntity.mountEntity(this);
        }

        if(result==null) {
            result=new EffectGroupData();

            if(this.world.difficulty==Difficulty.hard&&this.world.rand.nextFloat()<0.1F*this.world.getDifficultyFactor(this.posX, this.posY, this.posZ))
                ((EffectGroupData)result).pickEffect(this.world.rand);
        }

        if(result instanceof EffectGroupData) {
            int potionId=((EffectGroupData)result).potionId;

            if(potionId>0&&StatusEffect.VALUES[potionId]!=null)
                this.addEffect(new EffectSlot(potionId, Integer.MAX_VALUE));
        }

        return result;
    }
}
