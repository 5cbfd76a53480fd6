/*
 * Connects a Swing-style action event to its Screen by calling onButtonClick on each action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScreenButtonListener implements ActionListener {
    final Screen owner;

    ScreenButtonListener(Screen owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ignores the event details; every action triggers the same callback.
        owner.onButtonClick();
    }
}
