// Stand-in for the host game's key-to-object registry type.
package unnamed;

public interface Registry {
    Object get(Object key);

    void put(Object key, Object value);
}
