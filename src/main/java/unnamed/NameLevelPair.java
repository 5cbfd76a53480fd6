/*
 * Immutable pair of a string label and an integer level, exposed through the IKeyLevel getters.
 * Both fields are set once in the constructor and never change. The static initializer fills
 * EXTRA_STRING when the class loads, before any instance exists.
 */
package unnamed;

public class NameLevelPair implements IKeyLevel
{
    private final String label;
    private final int level;
    private static final String EXTRA_STRING;

    public NameLevelPair(String name, int lvl)
    {
        this.label = name;
        this.level = lvl;
    }

    public String getLabel()
    {
        return label;
    }

    public int getLevel()
    {
        return level;
    }

    // Decodes the class's string constant
    static
    {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int end = length;
        char[] buffer = chars;
        int mode;

        // An empty or one-character buffer starts in the XOR step; longer ones first pass the end
        // check, which sends them to that step.
        if (length <= 1)
        {
            mode = 0;
        }
        else
        {
            mode = 1;
        }

        while (true)
        {
            if (mode == 0)
            {
                char[] work = buffer;
                int charIndex = position;

                while (charIndex < end)
                {
                    char original = work[charIndex];
                    int key;

                    // Each character is XORed with a value picked from five fixed keys by its
                    // position modulo 5.
                    switch (position % 5)
                    {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 122;
                            break;
                        case 2:
                            key = 122;
                            break;
                        case 3:
                            key = 111;
                            break;
                        default:
                            key = 61;
                            break;
                    }

                    work[charIndex] = (char)(original ^ key);
                    position++;

                    if (end != 0)
                    {
                        break;
                    }

                    work = buffer;
                    charIndex = end;
                }

                mode = 1;
                continue;
            }

            // Once position reaches the end, the processed buffer is interned, stored, and the
            // loop stops.
            if (end <= position)
            {
                String decoded = new String(buffer).intern();
                EXTRA_STRING = decoded;
                break;
            }

            mode = 0;
        }
    }
}
