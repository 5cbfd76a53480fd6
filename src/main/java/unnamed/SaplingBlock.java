/*
 * Implements a sapling with six variants in the low three metadata bits and a growth stage in bit
 * 8. Random ticks and bonemeal both call grow, which first sets the stage bit and on a later call
 * hands off to generateTree. generateTree picks a generator by variant, and for variants 1, 3 and
 * 5 it searches for a 2x2 square of matching saplings. It clears the saplings before generating
 * and puts them back if generation fails.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class SaplingBlock extends BlockAttached implements Fertilizable{
    public static final String[] variantNames =new String[]{"","","","","",""};
    private static final String key="";
    private static final IIcon[] icons=new IIcon[variantNames.length];
    protected SaplingBlock(){
        float f=0.4f;
        // With f=0.4 the box spans 0.1 to 0.9 horizontally and is 0.8 tall.
        setBlockBounds(0.5f-f,0.0f,0.5f-f,0.5f+f,f*2,0.5f+f);
        setCreativeTab(CreativeTabs.decorations);
    }
    @Override
    public void updateTick(World3 world,int x,int y,int z,Random random){
        // Growth runs only when isRemote is false. It also needs light level 9 or more above and a
        // 1-in-7 roll.
        if(!world.isRemote){
            super.updateTick(world,x,y,z,random);
            if(world.getBlockLightValue(x,y+1,z)>=9&&random.nextInt(7)==0)
                grow(world,x,y,z,random);
        }
    }
    @Override
    public IIcon getIcon(int side,int meta){
        // Only the variant bits pick the icon, and values 6 and 7 clamp to 5, so the stage bit
        // never changes the icon.
        return icons[MathHelper.clamp(meta&7,0,5)];
    }
    public void grow(World3 world,int x,int y,int z,Random random){
        int l=world.getBlockMetadata(x,y,z);
        // The first call only sets the stage bit. A call on an already marked sapling grows the
        // tree.
        if((l&8)==0){
            world.setBlockMetadataWithNotify(x,y,z,l|8,4);
        }else{
            generateTree(world,x,y,z,random);
        }
    }
    public void generateTree(World3 world,int x,int y,int z,Random random){
        int l=world.getBlockMetadata(x,y,z)&7;
        WorldGenerator treeGenerator;
        // mx and mz offset the corner of the 2x2 square from this sapling, each 0 or -1. They stay
        // 0,0 for a single tree.
        int mx=0;
        int mz=0;
        boolean flag=false;
        // This default applies to variant 0 and to any variant without a case, with a 1-in-10
        // chance of the fancy generator.
        if(random.nextInt(10)==0){
            treeGenerator=new FancyTreeGenerator(true);
        }else{
            treeGenerator=new TreeGenerator(true);
        }
        switch(l){
            case 1:{
                // look for a 2x2 square of saplings of the same type
                search:
                for(mx=0;mx>=-1;--mx){
                    for(mz=0;mz>=-1;--mz){
                        // Tests the four squares that contain this sapling. For example, mx=-1 and
                        // mz=0 checks x-1..x by z..z+1, and the first complete square wins.
                        if(isMatchingSapling(world,x+mx,y,z+mz,1)&&isMatchingSapling(world,x+mx+1,y,z+mz,1)&&isMatchingSapling(world,x+mx,y,z+mz+1,1)&&isMatchingSapling(world,x+mx+1,y,z+mz+1,1)){
                            treeGenerator=new BigTreeGenerator2(false,random.nextBoolean());
                            flag=true;
                            break search;
                        }
                    }
                }
                if(!flag){
                    // After a failed search the loops leave both offsets at -2, so they are reset
                    // before growing a single tree.
                    mz=mx=0;
                    treeGenerator=new BasicTreeFeature(true);
                }
                break;
            }
            case 2:{
                treeGenerator=new TreeFeature(true,false);
                break;
            }
            case 3:{
                search:
                for(mx=0;mx>=-1;--mx){
                    for(mz=0;mz>=-1;--mz){
                        if(isMatchingSapling(world,x+mx,y,z+mz,3)&&isMatchingSapling(world,x+mx+1,y,z+mz,3)&&isMatchingSapling(world,x+mx,y,z+mz+1,3)&&isMatchingSapling(world,x+mx+1,y,z+mz+1,3)){
                            treeGenerator=new LargeTreeFeature(true,10,20,3,3);
                            flag=true;
                            break search;
                        }
                    }
                }
                if(!flag){
                    mz=mx=0;
                    // A single variant-3 tree of height 4 to 10, since 4+nextInt(7) ranges over
                    // 4..10.
                    treeGenerator=new TreeGenerator(true,4+random.nextInt(7),3,3,false);
                }
                break;
            }
            case 4:{
                treeGenerator=new BranchingTreeGenerator(true);
                break;
            }
            case 5:{
                search:
                for(mx=0;mx>=-1;--mx){
                    for(mz=0;mz>=-1;--mz){
                        if(isMatchingSapling(world,x+mx,y,z+mz,5)&&isMatchingSapling(world,x+mx+1,y,z+mz,5)&&isMatchingSapling(world,x+mx,y,z+mz+1,5)&&isMatchingSapling(world,x+mx+1,y,z+mz+1,5)){
                            treeGenerator=new BigTreeGenerator(true);
                            flag=true;
                            break search;
                        }
                    }
                }
                // A lone variant-5 sapling does not grow and stays as it is.
                if(!flag){
                    return;
                }
                break;
            }
        }
        Block block=Blocks.air;
        // Clears the whole square, or just this sapling, before generating at the corner x+mx,
        // z+mz.
        if(flag){
            world.setBlock(x+mx,y,z+mz,block,0,4);
            world.setBlock(x+mx+1,y,z+mz,block,0,4);
            world.setBlock(x+mx,y,z+mz+1,block,0,4);
            world.setBlock(x+mx+1,y,z+mz+1,block,0,4);
        }else{
            world.setBlock(x,y,z,block,0,4);
        }
        // On failure the saplings return with only the variant bits, so the stage bit set by grow
        // is cleared.
        if(!treeGenerator.generate(world,random,x+mx,y,z+mz)){
            if(flag){
                world.setBlock(x+mx,y,z+mz,this,l,4);
                world.setBlock(x+mx+1,y,z+mz,this,l,4);
                world.setBlock(x+mx,y,z+mz+1,this,l,4);
                world.setBlock(x+mx+1,y,z+mz+1,this,l,4);
            }else{
                world.setBlock(x,y,z,this,l,4);
            }
        }
    }
    public boolean isMatchingSapling(World3 world,int x,int y,int z,int type){
        // Compares only the variant bits, so saplings at either stage match.
        return world.getBlock(x,y,z)==this&&(world.getBlockMetadata(x,y,z)&7)==type;
    }
    @Override
    public int damageDropped(int meta){
        // Drops keep the variant and clear the stage bit.
        return MathHelper.clamp(meta&7,0,5);
    }
    @Override
    public void getSubBlocks(Item item,CreativeTabs tab,List list){
        list.add(new ItemStack(item,1,0));
        list.add(new ItemStack(item,1,1));
        list.add(new ItemStack(item,1,2));
        list.add(new ItemStack(item,1,3));
        list.add(new ItemStack(item,1,4));
        list.add(new ItemStack(item,1,5));
    }
    @Override
    public void registerIcons(NameResolver r){
        // Each icon name is the texture name followed by that variant's suffix.
        for(int i = 0; i < icons.length; i++)
            icons[i] = r.resolve(getTextureName() + "" + variantNames[i]);
    }
    @Override
    public boolean canGrow(World3 world,int x,int y,int z,boolean clientSide){
        return true;
    }
    @Override
    public boolean canUseBonemeal(World3 world,Random random,int x,int y,int z){
        // Succeeds with a 45% chance, drawn from world.rand rather than the random passed in.
        return world.rand.nextFloat()<0.45;
    }
    @Override
    public void growGrass(World3 world,Random random,int x,int y,int z){
        // Bonemeal goes through the same two-step grow as random ticks.
        grow(world,x,y,z,random);
    }
}
