// Stand-in for the host game's function giving a resource pack's name (for the resource manager's log line).
package unnamed;

import com.google.common.base.Function;

public class ToNameFunction implements Function {
    final DomainResourceManager owner;

    public ToNameFunction(DomainResourceManager owner) {
        this.owner = owner;
    }

    public Object apply(Object pack) {
        return ((ResourcePack) pack).getPackName();
    }
}
