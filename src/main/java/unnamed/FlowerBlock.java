/*
 * A plant block that stands only on sand, dirt, hardened clay or stained hardened clay, drops no
 * item when broken normally, and yields a dead bush stack with a break stat when harvested with
 * shears on the server.
 */
package unnamed;

import java.util.Random;

public class FlowerBlock extends BlockAttached {

    protected FlowerBlock () {
        super ( Material.plants );
        float f = 0.4F;
        // With f = 0.4 the box spans 0.1 to 0.9 on x and z and 0 to 0.8 in height.
        this.setBlockBounds ( 0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.8F, 0.5F + f );
    }

    @Override
    protected boolean isSupportBlock ( Block iBlockState )
    {
        // Compares identity against four blocks; any other block, grass included, fails.
        return iBlockState == Blocks.sand || iBlockState == Blocks.hardenedClay || iBlockState == Blocks.stainedHardenedClay || iBlockState == Blocks.dirt;
    }

    @Override
    public Item getItemDropped ( int meta, Random rand, int fortune ) {
        // A null item means ordinary breaking yields nothing.
        return null;
    }

    @Override
    public void harvest ( World3 worldIn, PlayerEntity player, int posX, int posY, int posZ, int placement ) {
        // Server side only, with shears in the main hand; an empty hand goes straight to the
        // superclass.
        if ( !worldIn.isRemote && player.getMainHandItem () != null && player.getMainHandItem ()
                .getItem () == Items.shears ) {
            player.addStat ( KeyRegistry.breakStats[ Block.getIdFromBlock ( this ) ], 1 );
            // The placement argument becomes the stack's damage value.
            this.dropStack ( worldIn, posX, posY, posZ, new ItemStack (Blocks.deadBush, 1, placement)  );
            if ( !LivingEntity2.loopBreakFlag ) return;
        }
        super.harvest ( worldIn, player, posX, posY, posZ, placement );
    }

    private static final String blockName;

    static {
        blockName = decode ( "" );
    }

    // XORs each character with a repeating five-value key.
    private static String decode ( String encoded ) {
        char[] chars = encoded.toCharArray();
        int count = 0;
        while (count < chars.length) {
            int n3;
            switch (count % 5) {
                case 0: {
                    n3 = 15;
                    break;
                }
                case 1: {
                    n3 = 20;
                    break;
                }
                case 2: {
                    n3 = 106;
                    break;
                }
                case 3: {
                    n3 = 8;
                    break;
                }
                default: {
                    n3 = 23;
                    break;
                }
            }
            chars[count] = (char) (chars[count] ^ n3);
            count++;
        }
        return new String(chars).intern();
    }
}
