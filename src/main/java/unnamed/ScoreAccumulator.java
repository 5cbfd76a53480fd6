/*
 * Sums effect values over visited enchantment properties: each accumulate call adds the property's
 * value for the given level and the current source to total. Nothing here resets total or sets
 * source, so both must be prepared before a visit. The Object-taking constructor ignores its
 * argument.
 */
package unnamed;

final class ScoreAccumulator
  implements EnchantmentEffectVisitor
{
  private static final String ENCODED_KEY = decode("");
  public int total;
  public DamageSource source;
  
  private ScoreAccumulator() {}
  
  ScoreAccumulator(Object unused)
  {
    this();
  }
  
  @Override
  public void accumulate(BlockProperty property, int level)
  {
    // A null source is passed through unchanged to getEffectValue.
    total += property.getEffectValue(level, source);
  }
  
  // Strings are stored XOR-ed with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 94;
        break;
      case 1: 
        key = 36;
        break;
      case 2: 
        key = 7;
        break;
      case 3: 
        key = 42;
        break;
      default: 
        key = 5;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
