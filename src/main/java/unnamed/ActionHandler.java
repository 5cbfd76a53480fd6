/*
 * Forwards each AWT action event to the held screen's handleAction, without reading the event
 * itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {

   final Screen screen;


   ActionHandler(Screen screen) {
      this.screen = screen;
   }

   public void actionPerformed(ActionEvent event) {
      this.screen.handleAction();
   }
}
