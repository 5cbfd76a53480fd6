// Stand-in for the host game's object a statistic carries, written as JSON and read back from it.
package unnamed;

import com.google.gson.JsonElement;

public interface ValueProvider {
    JsonElement getValue();

    void setValue(JsonElement value);
}
