// Stand-in for the host game's chat component.
package unnamed;

import java.util.List;

public interface CaptureResult {
    JsonElement2 getData();

    void setData(JsonElement2 data);

    List getChildren();

    void addChild(CaptureResult child);

    String getName();

    CaptureResult copy();

    CaptureResult appendText(String text);

    // The component's text with its children's, without styles.
    default String getText() {
        StringBuilder text = new StringBuilder(this.getName());
        for (Object child : this.getChildren()) {
            text.append(((CaptureResult) child).getText());
        }
        return text.toString();
    }
}
