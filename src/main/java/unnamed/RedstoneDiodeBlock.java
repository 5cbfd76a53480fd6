/*
 * Base behaviour for a flat, direction-facing redstone diode that swaps between an idle and an
 * active block variant supplied by subclasses. A neighbour change goes from onNeighborBlockChange
 * to updateState. That compares the block's own powered flag with the input read in the direction
 * held in its metadata, and if they differ it schedules a tick. updateTick then replaces the block
 * with the other variant and passes the metadata on unchanged. Subclasses supply the two variants
 * and the delay for each metadata value.
 */
package unnamed;

import java.util.Random;

public abstract class RedstoneDiodeBlock extends BlockTileEntity{
    protected final boolean powered;
    private static final String key="";
    protected RedstoneDiodeBlock(boolean p){
        super(Material.circuits);
        powered=p;
        // Full width and depth, but only one eighth of a block tall.
        setBlockBounds(0.0f,0.0f,0.0f,1.0f,1/8f,1.0f);
    }
    @Override
    public boolean isOpaqueCube(){
        return false;
    }
    @Override
    public boolean canPlaceBlockAt(World3 world,int x,int y,int z){
        // Needs a solid top surface on the block directly below, in addition to the parent's
        // placement rules.
        return World3.doesBlockHaveSolidTopSurface(world,x,y-1,z)&&super.canPlaceBlockAt(world,x,y,z);
    }
    @Override
    public boolean canBlockStay(World3 world,int x,int y,int z){
        return World3.doesBlockHaveSolidTopSurface(world,x,y-1,z)&&super.canBlockStay(world,x,y,z);
    }
    @Override
    public void updateTick(World3 world,int x,int y,int z,Random random){
        int dir=world.getBlockMetadata(x,y,z);
        // isLocked is always false here, so the input is always evaluated unless a subclass
        // overrides it.
        if(!isLocked(world,x,y,z,dir)){
            boolean isPowered=isPowered(world,x,y,z,dir);
            // The active variant has lost its input, so it reverts to the idle variant with the
            // same metadata.
            if(powered&&!isPowered){
                world.setBlock(x,y,z,getIdleBlock(),dir,2);
                return;
            }
            // The idle variant turns active. If the input has already dropped, it also schedules a
            // tick on the active variant after the delay for its metadata, so it can switch back.
            if(!powered){
                world.setBlock(x,y,z,getActiveBlock(),dir,2);
                if(!isPowered){world.scheduleBlockUpdate(x,y,z,getActiveBlock(),getDelayForMeta(dir),-1);}
            }
        }
    }
    @Override
    public IIcon getIcon(int i,int j){
        // Side 0 shows the lit or unlit torch side texture depending on powered, side 1 shows the
        // block's own icon, and every other side shows the double stone slab side.
        return i==0?(powered?Blocks.litTorch.getSideIcon(i):Blocks.unlitTorch.getSideIcon(i)):i==1?blockIcon:Blocks.doubleStoneSlab.getSideIcon(1);
    }
    public boolean canConnectRedstone(IBlockAccess world,int x,int y,int z,int k){
        // Only k values 0 and 1 are refused; every other side connects.
        return k!=0&&k!=1;
    }
    @Override
    public int getRenderType(){
        return 36;
    }
    protected boolean isRepeater(int j){
        return powered;
    }
    @Override
    public int getWeakPower(IBlockAccess world,int x,int y,int z,int j){
        return getStrongPower(world,x,y,z,j);
    }
    @Override
    public int getStrongPower(IBlockAccess world,int x,int y,int z,int j){
        // Emits only when isRepeater holds, which here means the powered variant. Output goes to
        // the single side j paired with its direction (0→3, 1→4, 2→2, 3→5) at strength getDelay,
        // which defaults to 15. For example, direction 1 queried on side 4 gives 15, and on side 5
        // gives 0.
        int k=world.getBlockMetadata(x,y,z);
        if(!isRepeater(k)){
            return 0;
        }
        int l=getDirection(k);
        return l==0&&j==3?getDelay(world,x,y,z,k):l==1&&j==4?getDelay(world,x,y,z,k):l==2&&j==2?getDelay(world,x,y,z,k):l==3&&j==5?getDelay(world,x,y,z,k):0;
    }
    @Override
    public void onNeighborBlockChange(World3 world,int x,int y,int z,Block block){
        if(canBlockStay(world,x,y,z)){
            updateState(world,x,y,z,block);
            return;
        }
        // The block can no longer stay, so it drops as an item with its metadata, is cleared, and
        // then notifies all six neighbours.
        dropBlockAsItem(world,x,y,z,world.getBlockMetadata(x,y,z),0);
        world.setBlockToAir(x,y,z);
        world.notifyBlocksOfNeighborChange(x+1,y,z,this);
        world.notifyBlocksOfNeighborChange(x-1,y,z,this);
        world.notifyBlocksOfNeighborChange(x,y,z+1,this);
        world.notifyBlocksOfNeighborChange(x,y,z-1,this);
        world.notifyBlocksOfNeighborChange(x,y-1,z,this);
        world.notifyBlocksOfNeighborChange(x,y+1,z,this);
    }
    protected void updateState(World3 world,int x,int y,int z,Block block){
        int dir=world.getBlockMetadata(x,y,z);
        if(!isLocked(world,x,y,z,dir)){
            boolean isPowered=isPowered(world,x,y,z,dir);
            // Acts only when the stored state disagrees with the input and no tick is already
            // pending, so repeated neighbour changes don't stack ticks.
            if(powered&&!isPowered||!powered&&isPowered){
                if(!world.isBlockTickScheduled(x,y,z,this)){
                    // The last argument to scheduleBlockUpdate is -3 when hasSideInput holds, -2
                    // for a powered diode losing input, and -1 otherwise.
                    int p=-1;
                    if(hasSideInput(world,x,y,z,dir)){
                        p=-3;
                    }else if(powered){
                        p=-2;
                    }
                    world.scheduleBlockUpdate(x,y,z,this,getDelayFromMeta(dir),p);
                }
            }
        }
    }
    public boolean isLocked(IBlockAccess world,int x,int y,int z,int dir){
        return false;
    }
    protected boolean isPowered(World3 world,int x,int y,int z,int dir){
        return getInputStrength(world,x,y,z,dir)>0;
    }
    protected int getInputStrength(World3 world,int x,int y,int z,int dir){
        int dir2=getDirection(dir);
        int x2=x+Direction.offsetX[dir2];
        int z2=z+Direction.offsetZ[dir2];
        // Reads indirect power from the neighbour in the input direction. Below 15 it also takes
        // redstone wire metadata there, keeping the larger value. For example, power 0 beside wire
        // with metadata 7 gives 7.
        int power=world.getIndirectPower(x2,y,z2,Direction.facingToSide[dir2]);
        return power>=15?power:Math.max(power,world.getBlock(x2,y,z2)==Blocks.redstoneWire?world.getBlockMetadata(x2,y,z2):0);
    }
    protected int getInputPower(IBlockAccess world,int x,int y,int z,int dir){
        // Takes the larger of the two perpendicular neighbours: x±1 for directions 0 and 2, z±1
        // for directions 1 and 3. Any other value gives 0.
        switch(getDirection(dir)){
            case 0:
            case 2:
                return Math.max(getPowerAt(world,x-1,y,z,4),getPowerAt(world,x+1,y,z,5));
            case 1:
            case 3:
                return Math.max(getPowerAt(world,x,y,z+1,3),getPowerAt(world,x,y,z-1,2));
        }
        return 0;
    }
    protected int getPowerAt(IBlockAccess world,int x,int y,int z,int j){
        Block block=world.getBlock(x,y,z);
        // Blocks that are not full cubes give 0. Wire gives its metadata, and any other block
        // gives its weak power toward side j.
        return isSolid(block)?block==Blocks.redstoneWire?world.getBlockMetadata(x,y,z):block.isProvidingWeakPower(world,x,y,z,j):0;
    }
    @Override
    public boolean isFullCube(){
        return true;
    }
    @Override
    public void onBlockPlacedBy(World3 world,int x,int y,int z,LivingEntity2 living,ItemStack itemStack){
        // Turns the placer's yaw into a quarter index from 0 to 3 and stores the opposite value.
        // For example, yaw 90 gives floor(1.5)=1, stored as (1+2)%4=3. If input is already
        // present, a tick follows after 1.
        int l=MathHelper.floor(living.rotationYaw*4/360+0.5)&3;
        world.setBlockMetadataWithNotify(x,y,z,((l+2)%4),3);
        if(isPowered(world,x,y,z,((l+2)%4))){
            world.scheduleBlockUpdate(x,y,z,this,1);
        }
    }
    @Override
    public void onBlockAdded(World3 world,int x,int y,int z){
        notifyNeighbors(world,x,y,z);
    }
    protected void notifyNeighbors(World3 world,int x,int y,int z){
        int dir=world.getBlockMetadata(x,y,z);
        int direction=getDirection(dir);
        // Only one neighbour is touched, chosen by direction (1→x+1, 3→x-1, 2→z+1, 0→z-1). Each
        // also gets a scheduled neighbour update carrying its side value.
        if(direction==1){
            world.notifyBlockOfNeighborChange(x+1,y,z,this);
            world.scheduleNeighborUpdate(x+1,y,z,this,4);
        }
        if(direction==3){
            world.notifyBlockOfNeighborChange(x-1,y,z,this);
            world.scheduleNeighborUpdate(x-1,y,z,this,5);
        }
        if(direction==2){
            world.notifyBlockOfNeighborChange(x,y,z+1,this);
            world.scheduleNeighborUpdate(x,y,z+1,this,2);
        }
        if(direction==0){
            world.notifyBlockOfNeighborChange(x,y,z-1,this);
            world.scheduleNeighborUpdate(x,y,z-1,this,3);
        }
    }
    @Override
    public void breakBlock(World3 world,int x,int y,int z,Block block,int i){
        // Only the powered variant notifies its neighbours, because getStrongPower returns 0
        // whenever isRepeater, which is the powered flag, is false.
        if(powered){
            world.notifyBlocksOfNeighborChange(x+1,y,z,this);
            world.notifyBlocksOfNeighborChange(x-1,y,z,this);
            world.notifyBlocksOfNeighborChange(x,y,z+1,this);
            world.notifyBlocksOfNeighborChange(x,y,z-1,this);
            world.notifyBlocksOfNeighborChange(x,y-1,z,this);
            world.notifyBlocksOfNeighborChange(x,y+1,z,this);
        }
        super.breakBlock(world,x,y,z,block,i);
    }
    @Override
    public boolean hasTileEntity(){
        return false;
    }
    protected boolean isSolid(Block block){
        return block.isFullCube();
    }
    protected int getDelay(IBlockAccess world,int x,int y,int z,int dir){
        return 15;
    }
    protected abstract int getDelayFromMeta(int meta);
    public static boolean isDiodeBlock(Block block){
        // True for either variant of the repeater or the comparator.
        return Blocks.repeater.isSameDiode(block)||Blocks.comparator.isSameDiode(block);
    }
    public boolean isSameDiode(Block block){
        return block==getIdleBlock()||block==getActiveBlock();
    }
    public boolean hasSideInput(World3 world,int x,int y,int z,int dir){
        int direction=getDirection(dir);
        // Checks the block one step against the direction offsets. A diode there whose own
        // direction differs counts as side input.
        if(RedstoneDiodeBlock.isDiodeBlock(world.getBlock(x-Direction.offsetX[direction],y,z-Direction.offsetZ[direction]))){
            int l1=getDirection(world.getBlockMetadata(x-Direction.offsetX[direction],y,z-Direction.offsetZ[direction]));
            return l1!=direction;
        }
        return false;
    }
    /**
     * Used by updateTick when an idle diode turns on; it defaults to getDelayFromMeta.
     */
    protected int getDelayForMeta(int i){
        return getDelayFromMeta(i);
    }
    protected abstract RedstoneDiodeBlock getIdleBlock();
    protected abstract RedstoneDiodeBlock getActiveBlock();
    public boolean canConnectTo(Block block){
        return isSameDiode(block);
    }
}
