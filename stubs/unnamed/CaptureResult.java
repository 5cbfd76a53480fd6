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

    String getText();

    String getFormatted();
}
