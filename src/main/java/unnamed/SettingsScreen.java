/*
 * A Feature built from its strings table and fixed numeric arguments, supplying two handlers that
 * each receive this feature. Disabling it also clears the active flag on the GameInstance, but
 * only when findInstance returns one.
 */
package unnamed;

import client.module.core.base.Feature;

public class SettingsScreen extends Feature {
   double zoomLevel;
   boolean flagged = false;
   private static final String[] strings = new String[]{"".intern(), "".intern()};

   public SettingsScreen() {
      super(strings[1], strings[0], 0, 16436270);
   }

   @Override
   public void onDisable() {
      super.onDisable();
      if (GameInstance.findInstance() != null) {
         GameInstance.getInstance().active = false;
      }

   }

   @Override
   protected TypedHandler[] createHandlers() {
      return new TypedHandler[]{new BoostHandler(this), new ActionListener2(this)};
   }

}
