package unnamed;

/**
 * Contract for an object that reports completion, a maximum value, a name, and a fraction computed
 * from a value.
 */
public interface Sized {
   boolean isComplete();

   double getFraction(double value);

   double getMaxValue();

   String getName();
}
