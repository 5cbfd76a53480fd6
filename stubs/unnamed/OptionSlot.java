// Stand-in for the host game's key binding: the key it is set to and the key it starts with.
package unnamed;

public class OptionSlot {
    public int keyCode;
    public int defaultKeyCode;

    public int getKeyCode() {
        return this.keyCode;
    }

    // the key it starts with
    public int getValue() {
        return this.defaultKeyCode;
    }

    // the key it is set to
    public int getPendingValue() {
        return this.keyCode;
    }

    public void setValue(int keyCode) {
        this.keyCode = keyCode;
    }

    // The host rebuilds its key lookup here; the stand-in keeps none.
    public static void save() {
    }
}
