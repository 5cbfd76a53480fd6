// Stand-in for the host game's chat style: the colour, flags, click and hover events set on it, and the style it falls back to.
package unnamed;

import java.util.Objects;

public class JsonElement2 {
    ChatColors key;
    Boolean flag;
    Boolean enabled;
    Boolean visible;
    Boolean locked;
    Boolean active;
    ListValue list;
    ChatStyleEvent object;
    private JsonElement2 parent;
    private static final JsonElement2 ROOT = new JsonNull();

    // The style an unset part is asked of: the one set through setValue, else the tree's root style.
    public JsonElement2 withDefaults() {
        return this.parent != null ? this.parent : ROOT;
    }

    public String getText() {
        return this.withDefaults().getText();
    }

    public boolean isEmpty() {
        return this.key == null && this.flag == null && this.enabled == null && this.visible == null && this.locked == null
                && this.active == null && this.list == null && this.object == null;
    }

    public boolean isAbsent() {
        return this.flag != null ? this.flag : this.withDefaults().isAbsent();
    }

    public boolean isNumeric() {
        return this.enabled != null ? this.enabled : this.withDefaults().isNumeric();
    }

    public boolean isString() {
        return this.visible != null ? this.visible : this.withDefaults().isString();
    }

    public boolean isObject() {
        return this.locked != null ? this.locked : this.withDefaults().isObject();
    }

    public ListValue getArray() {
        return this.list != null ? this.list : this.withDefaults().getArray();
    }

    public ChatStyleEvent getObject() {
        return this.object != null ? this.object : this.withDefaults().getObject();
    }

    public ChatColors getKey() {
        return this.key != null ? this.key : this.withDefaults().getKey();
    }

    public JsonElement2 setKey(ChatColors key) {
        this.key = key;
        return this;
    }

    public JsonElement2 setFlag(Boolean flag) {
        this.flag = flag;
        return this;
    }

    public JsonElement2 setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public JsonElement2 setVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public JsonElement2 setLocked(Boolean locked) {
        this.locked = locked;
        return this;
    }

    public JsonElement2 setActive(Boolean active) {
        this.active = active;
        return this;
    }

    public JsonElement2 setList(ListValue list) {
        this.list = list;
        return this;
    }

    public JsonElement2 setObject(ChatStyleEvent object) {
        this.object = object;
        return this;
    }

    public JsonElement2 setValue(JsonElement2 parent) {
        this.parent = parent;
        return this;
    }

    public JsonElement2 asImmutable() {
        return this.duplicate();
    }

    public JsonElement2 duplicate() {
        JsonElement2 copy = new JsonElement2();
        copy.key = this.key;
        copy.flag = this.flag;
        copy.enabled = this.enabled;
        copy.visible = this.visible;
        copy.locked = this.locked;
        copy.active = this.active;
        copy.list = this.list;
        copy.object = this.object;
        copy.parent = this.parent;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JsonElement2)) {
            return false;
        }
        JsonElement2 style = (JsonElement2) other;
        // Only the values set on each style are compared here, not the parent or what is inherited
        // from it, so two styles that differ only by what they inherit count as equal. The host
        // game's style compares the values it resolves.
        return this.key == style.key && Objects.equals(this.flag, style.flag) && Objects.equals(this.enabled, style.enabled)
                && Objects.equals(this.visible, style.visible) && Objects.equals(this.locked, style.locked)
                && Objects.equals(this.active, style.active) && Objects.equals(this.list, style.list)
                && Objects.equals(this.object, style.object);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.flag, this.enabled, this.visible, this.locked, this.active, this.list, this.object);
    }
}
