package unnamed;

import java.util.ArrayList;

/**
 * The rules of a RuleListFile; a change empties the file's cache of matched names
 */
final class RuleEntryList extends ArrayList<WorldSummary> {
   private final RuleListFile owner;

   RuleEntryList(RuleListFile owner) {
      this.owner = owner;
   }

   @Override
   public boolean add(WorldSummary entry) {
      this.owner.matchCache.clear();
      return super.add(entry);
   }

   @Override
   public WorldSummary set(int index, WorldSummary entry) {
      this.owner.matchCache.clear();
      return super.set(index, entry);
   }

   @Override
   public boolean remove(Object entry) {
      this.owner.matchCache.clear();
      return super.remove(entry);
   }

   @Override
   public void clear() {
      this.owner.matchCache.clear();
      super.clear();
   }
}
