/*
 * A TypedValue that also stores an extra payload object, which this class never reads.
 */
package unnamed;

public class WrappedValue extends TypedValue {
   private Object payload;

   public WrappedValue(Object payload, Object value) {
      super(value);
      this.payload = payload;
   }
}
