package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The names of the players the mod treats as friends (its overlays draw them in their own colour)
 */
public class FriendList {
   final Set<String> names = new HashSet<String>();

   public boolean isFriend(String name) {
      return this.names.contains(name);
   }
}
