// Stand-in for the host game's game rules: the values set under their names.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts with no rules, unlike the host's rules, which come with their defaults defined; a name
 * never set reads as false.
 */
public class GameRules {
    private final Map<String, String> values = new HashMap<String, String>();

    public void setOrCreateGameRule(String name, String value) {
        this.values.put(name, value);
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(this.values.get(name));
    }

    public boolean getGameRuleBooleanValue(String name) {
        return this.getBoolean(name);
    }

    public boolean getBooleanValue(String name) {
        return this.getBoolean(name);
    }

    public boolean hasKey(String name) {
        return this.values.containsKey(name);
    }

    public String getValue(String name) {
        return this.values.get(name);
    }

    public String[] getKeys() {
        return this.values.keySet().toArray(new String[0]);
    }
}
