/*
 * Renders Llama entities: it scales the model by variant, picks a texture and draws the model,
 * while the generic LivingEntity2 and Entity4 overrides cast to Llama and forward to the typed
 * methods. Entities without the default look get one of five fixed textures chosen by variant.
 * Entities with it get a skin texture built from their description and cached in a static map
 * shared by all renderers. The static initializer decodes the five texture paths and a prefix
 * before any renderer is used.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.glScalef;

import com.google.common.collect.Maps;

import java.util.Map;

public class VillagerRenderer extends LivingEntityRenderer
{
    /**
     * Maps a description string to its registered texture location, so each description's skin is
     * loaded into the texture manager only once.
     */
    private static final Map skinCache = Maps.newHashMap();

    private static final ResourceLocation defaultTexture;
    private static final ResourceLocation profession2Texture;
    private static final ResourceLocation profession1Texture;
    private static final ResourceLocation profession3Texture;
    private static final ResourceLocation profession4Texture;
    private static final String keyPrefix;
    private static final String[] lookupKeys;

    public VillagerRenderer(final CustomModelBase model,
                            final float    shadowSize)
    {
        super(model, shadowSize);
    }

    /**
     * Variant 1 shrinks the model to 0.87 and variant 2 to 0.92; any other variant keeps full
     * size. The scale goes on the GL matrix before super.preRenderCallback runs.
     */
    protected void applyScale(final Llama llama, final float partialTick)
    {
        float scale = 1.0F;
        final int variant = llama.getVariant();

        if (variant == 1)
        {
            scale *= 0.87F;

            if (!LivingEntity2.loopBreakFlag)
            {
                glScalef(scale, scale, scale);
                super.preRenderCallback(llama, partialTick);
                return;
            }
        }

        if (variant == 2)
        {
            scale *= 0.92F;
        }

        glScalef(scale, scale, scale);
        super.preRenderCallback(llama, partialTick);
    }

    protected void renderModel(final Llama llama,
                               final float     limbSwing,
                               final float     limbSwingAmount,
                               final float     ageInTicks,
                               final float     netHeadYaw,
                               final float     headPitch,
                               final float     scale)
    {
        // A saddled llama is drawn with renderWithTransform and no texture bind here; the other
        // path binds this entity's texture first.
        if (llama.isSaddled())
        {
            mainModel.renderWithTransform(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, llama);

            if (!LivingEntity2.loopBreakFlag)
            {
                return;
            }
        }

        bindEntityTexture(llama);
        mainModel.renderModel(llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    protected ResourceLocation getTexture(final Llama llama)
    {
        // hasDefaultLook chooses between the description-based skin and the fixed textures;
        // variants outside 1 to 4, including 0, fall back to defaultTexture.
        if (!llama.hasDefaultLook())
        {
            switch (llama.getVariant())
            {
                case 1:
                    return VillagerRenderer.profession1Texture;

                case 2:
                    return VillagerRenderer.profession2Texture;

                case 3:
                    return VillagerRenderer.profession3Texture;

                case 4:
                    return VillagerRenderer.profession4Texture;

                default:
                    return VillagerRenderer.defaultTexture;
            }
        }
        else
        {
            return getSkinTexture(llama);
        }
    }

    /**
     * On a cache miss the description itself becomes the texture location, and a SkinImage built
     * from the description parts is registered under it; later calls with an equal description get
     * the cached location.
     */
    private ResourceLocation getSkinTexture(final Llama llama)
    {
        final String description = llama.getDescription();
        ResourceLocation resourcelocation =
            (ResourceLocation)skinCache.get(description);

        if (resourcelocation == null)
        {
            resourcelocation = new ResourceLocation(description);
            GameClient.getInstance().getTextureManager().loadTexture(resourcelocation,
                                                        new SkinImage(
                                                            llama.getDescriptionParts()));
            skinCache.put(description, resourcelocation);
        }

        return resourcelocation;
    }

    /**
     * Requires a Llama; the cast throws for any other entity.
     */
    @Override
    protected void preRenderCallback(final LivingEntity2 entity,
                                     final float      partialTick)
    {
        applyScale((Llama)entity, partialTick);
    }

    @Override
    protected void renderModel(final LivingEntity2 entity,
                               final float      limbSwing,
                               final float      limbSwingAmount,
                               final float      ageInTicks,
                               final float      netHeadYaw,
                               final float      headPitch,
                               final float      scale)
    {
        renderModel((Llama)entity, limbSwing, limbSwingAmount, ageInTicks,
                    netHeadYaw, headPitch, scale);
    }

    /**
     * Requires a Llama; the cast throws for any other entity.
     */
    @Override
    protected ResourceLocation getEntityTexture(final Entity4 entity)
    {
        return getTexture((Llama)entity);
    }

    // Decodes the class's string constants.
    static
    {
        // The loop runs six times: the first pass (stateId 4) gives keyPrefix, then the default
        // case and cases 0 to 3 fill lookupKeys[0] to lookupKeys[4], and case 3 exits.
        String[] strings = new String[5];
        int stringIndex = 0;
        String textStr = "";
        int stateId = 4;
        String lastText = null;

stringDecrypt0:
        while (true)
        {
            char[] chars = textStr.toCharArray();
            int decryptI = 0;
            int decryptN = chars.length;
            int decryptM = decryptN == 1 ? 0 : 1;

            while (true)
            {
                if (decryptM != 0)
                {
                    if (decryptI >= decryptN)
                    {
                        break;
                    }

                    decryptM = decryptI;
                }

                char decryptC = chars[decryptI];
                int decryptJ = decryptI;
                int rawKey;

                switch (decryptJ % 5)
                {
                    case 0:
                        rawKey = 101;
                        break;
                    case 1:
                        rawKey = 75;
                        break;
                    case 2:
                        rawKey = 80;
                        break;
                    case 3:
                        rawKey = 89;
                        break;
                    default:
                        rawKey = 123;
                }

                chars[decryptI++] = (char)(decryptC ^ rawKey);
                decryptM = decryptN;
            }

            String decryptValue = (new String(chars)).intern();

            switch (stateId)
            {
                case 0:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 1;
                    break;

                case 1:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 2;
                    break;

                case 2:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 3;
                    break;

                case 3:
                    strings[stringIndex++] = decryptValue;
                    break stringDecrypt0;

                case 4:
                    lastText = decryptValue;
                    textStr = "";
                    stateId = -1;
                    break;

                default:
                    strings[stringIndex++] = decryptValue;
                    textStr = "";
                    stateId = 0;
            }
        }

        keyPrefix = lastText;
        lookupKeys = strings;
        // Array slots map to textures out of order: default uses [4], variant 1 uses [3], variant
        // 2 uses [1], variant 3 uses [0] and variant 4 uses [2].
        defaultTexture = new ResourceLocation(lookupKeys[4]);
        profession2Texture = new ResourceLocation(lookupKeys[1]);
        profession1Texture = new ResourceLocation(lookupKeys[3]);
        profession3Texture = new ResourceLocation(lookupKeys[0]);
        profession4Texture = new ResourceLocation(lookupKeys[2]);
    }
}
