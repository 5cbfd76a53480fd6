// Stand-in for the host game's resource metadata section reader base.
package unnamed;

import com.google.gson.JsonDeserializer;

public abstract class ConfigBase implements JsonDeserializer {
    public abstract String getTypeName();
}
