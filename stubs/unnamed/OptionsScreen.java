// Stand-in for the host game's screen that picks a world to upload: its client, its worlds and the one selected.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class OptionsScreen {
    static final Logger logger = LogManager.getLogger();
    GameClient client;
    final List<Item> items = new ArrayList<Item>();
    int selected;
    void finish() {
    }

    static class Item {
        String value;
    }
}
