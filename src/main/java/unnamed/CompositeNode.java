/*
 * Holds a list of child Element objects and serializes them by converting each child to its own
 * NBT form and appending the results to one NBTTagList, in list order. A label string is built
 * once at class load by a character-by-character XOR pass whose key depends on the character's
 * position modulo 5.
 */
package unnamed;

import java.util.ArrayList;

class CompositeNode extends Element {
    /**
     * Raw list: toNbt casts it to ArrayList<Element>, so anything added here must be an Element or
     * iteration throws ClassCastException.
     */
    protected ArrayList children = new ArrayList<>();
    private static final String label;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        // Strings of length 0 or 1 start in the transform state; longer ones start in the end
        // check, which then switches to the transform state.
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        // Each pass of state 0 XORs the single character at pos and advances pos by one, then
        // state 1 checks whether pos has reached the end, so every character is transformed
        // exactly once.
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int at = pos;
                while (at < limit) {
                    char c = work[at];
                    int key;
                    // The key cycles with period 5 over positions, e.g. the character at position
                    // 7 uses 7 % 5 = 2, giving key 8.
                    switch (pos % 5) {
                        case 0:
                            key = 116;
                            break;
                        case 1:
                            key = 48;
                            break;
                        case 2:
                            key = 8;
                            break;
                        case 3:
                            key = 85;
                            break;
                        default:
                            key = 76;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= pos) {
                // Interned, so equal decoded strings share one instance.
                String value = new String(buffer).intern();
                label = value;
                break;
            }
            state = 0;
        }
    }

    /**
     * Only the inherited text field is set; the child list starts empty and is filled by other
     * code.
     */
    public CompositeNode(String string) {
        this.text = string;
    }

    @Override
    public NbtBase toNbt() {
        // Read once before the loop; when the shared flag is set, only the first child is appended
        // and the rest are skipped.
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        NBTTagList nBTTagList = new NBTTagList();

        for (Element child : (ArrayList<Element>) this.children) {
            nBTTagList.appendTag(child.toNbt());
            if (loopBreakFlag) {
                break;
            }
        }

        // With no children, an empty tag list is returned.
        return nBTTagList;
    }
}
