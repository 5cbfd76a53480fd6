// Stand-in for the host game's pair of values (a price range's low and high end).
package unnamed;

public class Range {
    private final Object min;
    private final Object max;

    public Range(Object min, Object max) {
        this.min = min;
        this.max = max;
    }

    public Object getMin() {
        return this.min;
    }

    public Object getMax() {
        return this.max;
    }
}
