/*
 * Names one model entry and looks up its baked model in the loader's modelCache by location on
 * every call, so results follow the cache at call time. A missing model gives a count of 0 and the
 * loader's fallbackModel as item data.
 */
package unnamed;

class ModelReference implements Copyable {

    final ResourceLocation location;

    static {
        KEY = decode("");
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

   ModelReference(ModelLoader loader, String name, ModelEntry spec) {
      this.loader = loader;
      this.name = name;
      this.spec = spec;
      // location is built from name and spec, so those two fields must be assigned before it.
      this.location = new ResourceLocation(this.name, this.spec.getPath());
   }

   final String name;

   final ModelEntry spec;

   @Override
   public int getCount() {
      BakedModel model = (BakedModel)this.loader.modelCache.get(this.location);
      return model == null?0:model.getSize();
   }

   final ModelLoader loader;

   public ItemData getItemData() {
      BakedModel model = (BakedModel)this.loader.modelCache.get(this.location);
      return model == null?ModelLoader.fallbackModel:model.getItemData();
   }

   private static final String KEY;

   @Override
   public Object copyAsObject() {
      // Returns the item data looked up now, not a copy of this reference.
      return this.getItemData();
   }
}
