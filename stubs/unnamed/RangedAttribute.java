// Stand-in for the host game's attribute with a default value and a range.
package unnamed;

public class RangedAttribute implements Sized {
    private final String name;
    private final double defaultValue;
    private final double minimum;
    private final double maximum;
    private String description;
    private boolean shouldWatch;

    public RangedAttribute(String name, double defaultValue, double minimum, double maximum) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public RangedAttribute setDescription(String description) {
        this.description = description;
        return this;
    }

    public RangedAttribute setShouldWatch(boolean shouldWatch) {
        this.shouldWatch = shouldWatch;
        return this;
    }

    public boolean isComplete() {
        return this.shouldWatch;
    }

    public double getFraction(double value) {
        return value;
    }

    public double getMaxValue() {
        return this.defaultValue;
    }

    public String getName() {
        return this.name;
    }
}
