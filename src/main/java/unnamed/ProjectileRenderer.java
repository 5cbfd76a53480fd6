/*
 * Returns one fixed texture for every entity it draws, built once from a path decoded in the
 * static initializer. The model and shadow size are passed to the LivingEntityRenderer superclass.
 */
package unnamed;

public class ProjectileRenderer extends LivingEntityRenderer {

    private static final ResourceLocation entityTexture;

    public ProjectileRenderer(CustomModelBase model, float shadowSize) {
        super(model, shadowSize);
    }

    protected ResourceLocation getTexture(Cow cow) { return entityTexture; }

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity) {
        // The cast to Cow throws ClassCastException for any other entity type, even though the
        // same texture comes back for every entity.
        return this.getTexture((Cow)entity);
    }

    private static final String lookupKey;
    private static final String texturePath;

    static {
        // texturePath must be decoded before entityTexture is built at the end; each char is XORed
        // with a key chosen by its index mod 5.
        char[] chars0 = "".toCharArray();
        int len0 = chars0.length;
        int idx0 = 0;
        while (idx0 < len0) {
            char c0 = chars0[idx0];
            char decoded0;
            switch (idx0 % 5) {
                case 0: decoded0 = (char)(c0 ^ ' '); break;
                case 1: decoded0 = (char)(c0 ^ 24);  break;
                case 2: decoded0 = (char)(c0 ^ 7);   break;
                case 3: decoded0 = (char)(c0 ^ 36);  break;
                default: decoded0 = (char)(c0 ^ '%');
            }
            chars0[idx0] = decoded0;
            ++idx0;
        }
        texturePath = new String(chars0).intern();

        char[] chars1 = "".toCharArray();
        int len1 = chars1.length;
        int idx1 = 0;
        while (idx1 < len1) {
            char c1 = chars1[idx1];
            char decoded1;
            switch (idx1 % 5) {
                case 0: decoded1 = (char)(c1 ^ ' '); break;
                case 1: decoded1 = (char)(c1 ^ 24);  break;
                case 2: decoded1 = (char)(c1 ^ 7);   break;
                case 3: decoded1 = (char)(c1 ^ 36);  break;
                default: decoded1 = (char)(c1 ^ '%');
            }
            chars1[idx1] = decoded1;
            ++idx1;
        }
        lookupKey = new String(chars1).intern();

        entityTexture = new ResourceLocation(texturePath);
    }
}
