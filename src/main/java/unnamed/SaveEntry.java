package unnamed;

public class SaveEntry {
    public String name;
    public String value;
    public String comment;
    public String author;
    public long timestamp;
    public int level = 4;
    public String label;
    public boolean enabled;
    public String description;
    private boolean optionalFlagUnset = true;
    private boolean optionalFlag;
    private boolean mainFlag;
    private String extra;
    private static final String sentinel;
    private static final String[] keys;

    public SaveEntry(String name, String value) {
        this.label = keys[5];
        this.name = name;
        this.value = value;
    }

    public NBTTagCompound toTag() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString(keys[1], name);
        tag.setString(keys[3], value);
        tag.setBoolean(keys[4], mainFlag);
        if (extra != null) {
            tag.setString(keys[2], extra);
        }
        if (!optionalFlagUnset) {
            tag.setBoolean(keys[0], optionalFlag);
        }
        return tag;
    }

    public boolean isOptionalFlag() {
        return optionalFlag;
    }

    public boolean isOptionalFlagUnset() {
        return optionalFlagUnset;
    }

    public void setOptionalFlag(boolean optionalFlag) {
        this.optionalFlag = optionalFlag;
        optionalFlagUnset = false;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    public void setMainFlag(boolean mainFlag) {
        this.mainFlag = mainFlag;
    }

    public static SaveEntry fromTag(NBTTagCompound tag) {
        SaveEntry entry = new SaveEntry(
                tag.getString(keys[1]),
                tag.getString(keys[3])
        );
        entry.mainFlag = tag.getBoolean(keys[4]);
        if (tag.hasKey(keys[2], 8)) {
            entry.setExtra(tag.getString(keys[2]));
        }
        if (tag.hasKey(keys[0], 99)) {
            entry.setOptionalFlag(tag.getBoolean(keys[0]));
        }
        return entry;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    static {
        String[] result = new String[6];
        String[] arr = result;
        int idx = 0;
        String token = "";
        int counter = 5;
        String sentinelValue = null;
        String[] keysValue;

        // decodes the string table one entry at a time
        decode:
        while (true) {
            int myId = counter;
            char[] buf = token.toCharArray();
            int end = buf.length;
            int pos = 0;
            int sz = end;
            char[] data = buf;
            boolean ready = end != 1;

            while (true) {
                if (!ready) {
                    char[] target = data;
                    int at = pos;
                    while (true) {
                        char orig = target[at];
                        char mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 'w';
                                break;
                            case 1:
                                mask = 'h';
                                break;
                            case 2:
                                mask = '5';
                                break;
                            case 3:
                                mask = '\u0006';
                                break;
                            default:
                                mask = 'S';
                                break;
                        }
                        target[at] = (char) (orig ^ mask);
                        pos++;
                        if (sz != 0) {
                            break;
                        }
                        target = data;
                        at = sz;
                    }
                    ready = true;
                    continue;
                }

                if (sz <= pos) {
                    String s = (new String(data)).intern();
                    switch (myId) {
                        case 0:
                            arr[idx] = s;
                            arr = result;
                            idx = 2;
                            token = "";
                            counter = 1;
                            continue decode;
                        case 1:
                            arr[idx] = s;
                            arr = result;
                            idx = 3;
                            token = "";
                            counter = 2;
                            continue decode;
                        case 2:
                            arr[idx] = s;
                            arr = result;
                            idx = 4;
                            token = "";
                            counter = 3;
                            continue decode;
                        case 3:
                            arr[idx] = s;
                            arr = result;
                            idx = 5;
                            token = "";
                            counter = 4;
                            continue decode;
                        case 4:
                            arr[idx] = s;
                            keysValue = result;
                            break decode;
                        case 5:
                            sentinelValue = s;
                            token = "";
                            counter = -1;
                            continue decode;
                        default:
                            arr[idx] = s;
                            arr = result;
                            idx = 1;
                            token = "";
                            counter = 0;
                            continue decode;
                    }
                }
                ready = false;
            }
        }
        sentinel = sentinelValue;
        keys = keysValue;
    }
}
