// Stand-in for the host game's chat click event: its action and value.
package unnamed;

import java.util.Objects;

public class ListValue {
    public final ParamType action;
    public final String value;

    public ListValue(ParamType action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListValue && this.action == ((ListValue) other).action
                && Objects.equals(this.value, ((ListValue) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.action, this.value);
    }
}
