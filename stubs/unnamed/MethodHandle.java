// Stand-in for the host's reflection handle on a method (an optional hook): holds the method once one is set; none is found by name.
package unnamed;

import java.lang.reflect.Method;

public class MethodHandle {
    public final ClassHolder owner;
    public final String name;
    public Method method;

    public MethodHandle(ClassHolder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public boolean exists() {
        return this.method != null;
    }

    public boolean isEnabled() {
        return exists();
    }

    public boolean tryResolve() {
        return exists();
    }
}
