/*
 * A background thread that uploads the entry currently selected in an OptionsScreen and then tells
 * the screen it is done. run takes the client's session and passes its serialized form, its
 * username, strings[1] and the game directory to an Uploader. The screen's finish is called only
 * when upload returns normally; an IOFailure instead logs strings[0] through the screen's logger.
 */
package unnamed;

class ExportThread extends Thread {
    private static String threadName;
    private static final String[] strings;

    // XOR-decodes the class's string constants
    static {
        // Passes run in mode order 1, -1, 0. The first sets threadName, the second fills
        // strings[0], and the last fills strings[1] and publishes the array.
        String[] tables = new String[2];
        String[] tableRef = tables;
        int slot = 0;
        String chunk = "";
        int nextMode = 1;
        l1: while (true) {
            int mode = nextMode;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int needsDecode;
            if (length == 1) {
                needsDecode = 0;
            } else {
                needsDecode = 1;
            }
            while (true) {
                if (needsDecode == 0) {
                    char[] chars2 = chars1;
                    int idx = pos;
                    while (true) {
                        char ch = chars2[idx];
                        int key;
                        // Keys repeat every five positions; for example, position 8 uses 8 % 5 =
                        // 3, which is key 99.
                        switch (pos % 5) {
                            case 0:
                                key = 104;
                                break;
                            case 1:
                                key = 2;
                                break;
                            case 2:
                                key = 11;
                                break;
                            case 3:
                                key = 99;
                                break;
                            default:
                                key = 27;
                                break;
                        }
                        chars2[idx] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        idx = end;
                    }
                    needsDecode = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String text = new String(chars1).intern();
                    int idx = end;
                    switch (mode) {
                        case 0:
                            tableRef[slot] = text;
                            strings = tables;
                            break l1;
                        case 1:
                            threadName = text;
                            chunk = "";
                            nextMode = -1;
                            continue l1;
                        default:
                            tableRef[slot] = text;
                            tableRef = tables;
                            slot = 1;
                            chunk = "";
                            nextMode = 0;
                            continue l1;
                    }
                }
                needsDecode = 0;
            }
        }
    }

    /**
     * run reads this screen's client, items and selected fields on the new thread.
     */
    final OptionsScreen manager;

    ExportThread(OptionsScreen screen, String name) {
        super(name);
        this.manager = screen;
    }

    @Override
    public void run() {
        try {
            SessionProfile session = this.manager.client.getSession();
            // selected must be a valid index into items; the upload uses that entry's value.
            new Uploader(session.toSerialized(), session.getUsername(), strings[1], GameClient.getInstance().gameDir).upload(this.manager.items.get(this.manager.selected).value);
            this.manager.finish();
        } catch (IOFailure ex) {
            // Only IOFailure is caught. finish is not called on this path, and any other exception
            // ends the thread without calling it.
            OptionsScreen.logger.error(strings[0]);
        }
    }
}
