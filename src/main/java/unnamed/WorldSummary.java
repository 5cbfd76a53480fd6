package unnamed;

/**
 * One rule of the mod's name list: a name ending, the name it maps to, and whether it applies
 */
public final class WorldSummary {
   private final String key;
   private final String value;
   private final boolean enabled;

   public WorldSummary(String key, String value, boolean enabled) {
      this.key = key;
      this.value = value;
      this.enabled = enabled;
   }

   public String getKey() {
      return this.key;
   }

   public String getValue() {
      return this.value;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
