package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FurnaceRecipes {
    private static final FurnaceRecipes instance = new FurnaceRecipes();
    private Map recipes = new HashMap();
    private Map experience = new HashMap();
   private static final String DECODED_TEXT = decodeText();

    public static FurnaceRecipes getInstance() {
      return instance;
   }

    private FurnaceRecipes() {
      this.addRecipe(Blocks.IRON_ORE, new ItemStack(Items.IRON_INGOT), 0.7F);
      this.addRecipe(Blocks.GOLD_ORE, new ItemStack(Items.GOLD_INGOT), 1.0F);
      this.addRecipe(Blocks.CLAY, new ItemStack(Items.CLAY_BALL), 1.0F);
      this.addRecipe(Blocks.STONE, new ItemStack(Blocks.SMOOTH_STONE), 0.1F);
      this.addRecipe(Items.RAW_PORKCHOP, new ItemStack(Items.COOKED_PORKCHOP), 0.35F);
      this.addRecipe(Items.RAW_BEEF, new ItemStack(Items.STEAK), 0.35F);
      this.addRecipe(Items.RAW_CHICKEN, new ItemStack(Items.COOKED_CHICKEN), 0.35F);
      this.addRecipe(Blocks.SAND, new ItemStack(Blocks.GLASS), 0.1F);
      this.addRecipe(Items.RAW_FISH, new ItemStack(Items.COOKED_FISH), 0.3F);
      this.addRecipe(Blocks.NETHERRACK, new ItemStack(Blocks.NETHER_BRICK), 0.35F);
      this.addRecipe(Blocks.CACTUS, new ItemStack(Items.DYE, 1, 2), 0.2F);
      this.addRecipe(Blocks.LOG, new ItemStack(Items.COAL, 1, 1), 0.15F);
      this.addRecipe(Blocks.LOG2, new ItemStack(Items.COAL, 1, 1), 0.15F);
      this.addRecipe(Blocks.EMERALD_ORE, new ItemStack(Items.EMERALD), 1.0F);
      this.addRecipe(Items.POTATO, new ItemStack(Items.BAKED_POTATO), 0.35F);
      this.addRecipe(Blocks.NETHER_QUARTZ_ORE, new ItemStack(Items.QUARTZ), 0.1F);
      DyeColor[] colors = DyeColor.values();
      int count = colors.length;

      for(int index = 0; index < count; ++index) {
         DyeColor color = colors[index];
         if (color.isDyeable()) {
            this.addRecipe(new ItemStack(Items.TERRACOTTA, 1, color.getMetadata()), new ItemStack(Items.GLAZED_TERRACOTTA, 1, color.getMetadata()), 0.35F);
         }
      }

      this.addRecipe(Blocks.COAL_ORE, new ItemStack(Items.COAL), 0.1F);
      this.addRecipe(Blocks.SPONGE, new ItemStack(Items.DRIED_SPONGE), 0.7F);
      this.addRecipe(Blocks.LAPIS_ORE, new ItemStack(Items.DYE, 1, 4), 0.2F);
      this.addRecipe(Blocks.RED_SAND, new ItemStack(Items.GLASS), 0.2F);
   }

    public void addRecipe(Block block, ItemStack result, float xp) {
      this.addRecipe(Item.getItemFromBlock(block), result, xp);
   }

    public void addRecipe(Item item, ItemStack result, float xp) {
      this.addRecipe(new ItemStack(item, 1, 32767), result, xp);
   }

    public void addRecipe(ItemStack input, ItemStack result, float xp) {
      this.recipes.put(input, result);
      this.experience.put(result, xp);
   }

    public ItemStack getResult(ItemStack stack) {
      Iterator iterator = this.recipes.entrySet().iterator();

      Map.Entry entry;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (Map.Entry)iterator.next();
      } while(!this.matches(stack, (ItemStack)entry.getKey()));

      return (ItemStack)entry.getValue();
   }

    // 32767 in the key acts as a wildcard damage value
    private boolean matches(ItemStack stack, ItemStack key) {
      return key.getItem() != stack.getItem() ? false : key.getRawDamage() == 32767 || key.getRawDamage() == stack.getRawDamage();
   }

    public Map getRecipes() {
      return this.recipes;
   }

    public float getExperience(ItemStack stack) {
      Iterator iterator = this.experience.entrySet().iterator();

      Map.Entry entry;
      do {
         if (!iterator.hasNext()) {
            return 0.0F;
         }

         entry = (Map.Entry)iterator.next();
      } while(!this.matches(stack, (ItemStack)entry.getKey()));

      return (Float)entry.getValue();
   }

   // XOR-decodes the embedded string with a five-value key
   private static String decodeText() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      int limit;
      for(limit = length; limit > index; index++) {
         char current = chars[index];
         byte key;
         switch (index % 5) {
            case 0:
               key = 74;
               break;
            case 1:
               key = 37;
               break;
            case 2:
               key = 38;
               break;
            case 3:
               key = 70;
               break;
            default:
               key = 89;
         }

         chars[index] = (char)(current ^ key);
      }

        String decoded = new String(chars);
        return decoded.intern();
   }
}
