// Stand-in for the host game's chat style (holds no formatting here).
package unnamed;

public class JsonElement2 {
    public boolean isEmpty() {
        return true;
    }

    public JsonElement2 duplicate() {
        return new JsonElement2();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonElement2;
    }
}
