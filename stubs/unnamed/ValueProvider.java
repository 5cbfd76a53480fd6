// Stand-in for the host game's object a statistic carries, written as JSON.
package unnamed;

import com.google.gson.JsonElement;

public interface ValueProvider {
    JsonElement getValue();
}
