// Stand-in for the host game's value of one statistic: a number and the object it may carry.
package unnamed;

public class TrackedValue {
    private int value;
    private ValueProvider provider;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ValueProvider getProvider() {
        return this.provider;
    }

    public void setProvider(ValueProvider provider) {
        this.provider = provider;
    }
}
