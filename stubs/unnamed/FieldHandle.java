// Stand-in for the host's reflection handle on a field: holds the field once one is set; none is found by name.
package unnamed;

import java.lang.reflect.Field;

public class FieldHandle {
    public final ClassHolder owner;
    public final String name;
    public Field field;

    public FieldHandle(ClassHolder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public boolean exists() {
        return this.field != null;
    }

    public boolean tryResolve() {
        return exists();
    }
}
