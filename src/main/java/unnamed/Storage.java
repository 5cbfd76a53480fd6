/*
 * Declares the named-record operations a storage backend provides: open or create, list, look up,
 * remove, save, set a key-value pair, check locks and flush. Only listKeys declares
 * SerializationException.
 */
package unnamed;

import java.util.List;

public interface Storage {

   WorldStorage openRecord(String name, boolean create);

   List listKeys() throws SerializationException;

   void flush();

   GameTimeData getRecord(String name);

   boolean remove(String name);

   void setValue(String key, String value);

   boolean contains(String name);

   boolean saveEntry(String name, TextWriter writer);

   boolean isLocked(String name);

}
