/*
 * Block base whose metadata packs a subtype into the low two bits and an axis into bits 4 and 8;
 * the axis is set from the clicked side on placement. getIcon uses the axis to show the
 * getVariantState icon on the two faces along it and the subclass's getStateForVariant icon on the
 * other faces. Drops and stacked items keep only the subtype.
 */
package unnamed;

public abstract class VariantBlockBase extends Block
{
    protected IIcon defaultState;
    private static final String lookupName = "".intern();

    protected VariantBlockBase(Material material)
    {
        super(material);
    }

    @Override
    public int getRenderType()
    {
        return 31;
    }

    /**
     * Sides 0 or 1 give 0, sides 2 or 3 give 8, sides 4 or 5 give 4, and any other value gives 0.
     * Placing subtype 2 on side 5, for example, returns 2|4 = 6.
     */
    @Override
    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
    {
        boolean skipLoop=LivingEntity2.loopBreakFlag;
        // low two bits keep the subtype, bits 4 and 8 hold the orientation
        int subtype=meta&3;
        int orientation=0;
        switch(side) {
            case 0:
            case 1:
                orientation=0;
                if(skipLoop) break;
                return subtype|orientation;
            case 2:
            case 3:
                break;
            case 4:
            case 5:
                return subtype|4;
            default:
                return subtype|orientation;
        }

        orientation=8;
        if(!skipLoop) return subtype|orientation;
        orientation=4;
        return subtype|orientation;
    }

    @Override
    public IIcon getIcon(int side, int meta)
    {
        // With meta 9 (8|1), sides 2 and 3 get getVariantState(1) and every other side gets
        // getStateForVariant(1). With both axis bits set (12), no case matches and
        // getStateForVariant is used on every side.
        int variantType=meta&12;
        int subtype=meta&3;
        return variantType==0&&(side==1||side==0)
                ? getVariantState(subtype)
                : (variantType==4&&(side==5||side==4)
                ? getVariantState(subtype) : (variantType==8&&(side==2||side==3)
                ? getVariantState(subtype)
                : getStateForVariant(subtype)));
    }

    protected abstract IIcon getStateForVariant(int subtype);

    /**
     * Ignores the subtype and returns the shared defaultState; subclasses override it for
     * per-subtype icons.
     */
    protected IIcon getVariantState(int subtype)
    {
        return defaultState;
    }

    @Override
    public int damageDropped(int meta)
    {
        return meta&3;
    }

    public int extractSubtype(int meta)
    {
        return meta&3;
    }

    @Override
    protected ItemStack createStackedBlock(int meta)
    {
        // Goes through extractSubtype, so a subclass overriding it changes the stack damage, while
        // damageDropped stays meta&3.
        return new ItemStack(Item.fromBlock(this), 1, this.extractSubtype(meta));
    }
}
