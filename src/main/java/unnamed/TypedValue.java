/*
 * Holds one object and returns it cast to a requested class, or null if it is not an instance of
 * that class.
 */
package unnamed;

public class TypedValue {

    private Object value;

    public TypedValue(Object value) {
        this.value = value;
    }

    public <T> T castTo(Class<T> cls) {
        return cls.isInstance(this.value) ? cls.cast(this.value) : null;
    }
}
