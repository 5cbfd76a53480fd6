// Stand-in for the host game's translated chat component (a key and its arguments).
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class TranslatableText extends CompositeComponent {
    private final String format;
    private final Object[] args;

    public TranslatableText(String format, Object... args) {
        this.format = format;
        this.args = args;
    }

    public String getFormat() {
        return this.format;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public String getName() {
        return this.format;
    }

    public CaptureResult copy() {
        TranslatableText copy = new TranslatableText(this.format, this.args);
        copy.setData(this.getData().duplicate());
        for (Iterator i = this.children.iterator(); i.hasNext(); ) {
            copy.addChild(((CaptureResult) i.next()).copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TranslatableText && this.format.equals(((TranslatableText) other).format)
                && Arrays.equals(this.args, ((TranslatableText) other).args) && super.equals(other);
    }
}
