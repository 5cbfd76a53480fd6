// Stand-in for the host game's chat component base (children and style).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeComponent implements CaptureResult {
    protected List children = new ArrayList();
    private JsonElement2 data = new JsonElement2();

    public JsonElement2 getData() {
        return this.data;
    }

    public void setData(JsonElement2 data) {
        this.data = data;
    }

    public List getChildren() {
        return this.children;
    }

    public void addChild(CaptureResult child) {
        this.children.add(child);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompositeComponent && this.children.equals(((CompositeComponent) other).children)
                && this.data.equals(((CompositeComponent) other).data);
    }

    // its own text followed by its children's
    public String getText() {
        StringBuilder text = new StringBuilder(this.getName());
        for (Object child : this.children) {
            text.append(((CaptureResult) child).getText());
        }
        return text.toString();
    }

    // each part's style codes before its text, its own first, then its children's
    public String getFormatted() {
        StringBuilder text = new StringBuilder(this.getData().getText()).append(this.getName());
        for (Object child : this.children) {
            text.append(((CaptureResult) child).getFormatted());
        }
        return text.toString();
    }

    // Adds the text as a child component and returns this one.
    public CaptureResult appendText(String text) {
        this.addChild(new LabelledNode(text));
        return this;
    }
}
