/*
 * Background thread that removes the selected server entry from a ServerSelectionScreen. It looks
 * up the entry by the screen's selectedId, builds an EntryFetcher from the game session, a fixed
 * string and the client proxy, and drops the entry from the shared inviteStore and the screen's
 * list. It then sends the entry's label through fetch and updates the screen's selection. A
 * FetchException is logged with a fixed message and not rethrown. A label and a two-entry string
 * table are built at class load.
 */
package unnamed;

class ReportThread extends Thread {
    /**
     * Set from the first decoded string, at step 1 of the static block.
     */
    private static String label;
    /**
     * Screen whose state run reads and changes from this background thread.
     */
    final ServerSelectionScreen owner;
    private static final String[] strings;

    // Builds the obfuscated string table.
    static {
        // Steps run 1, -1, 0: step 1 sets label, step -1 fills slot 0, and step 0 fills slot 1 and
        // publishes the table.
        String[] table = new String[2];
        String[] target = table;
        int index = 0;
        String encoded = "";
        int next = 1;
        decode:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    // This loop's guard tests pos rather than at; both start equal.
                    while (pos < limit) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 29;
                                break;
                            case 1:
                                key = 93;
                                break;
                            case 2:
                                key = 46;
                                break;
                            case 3:
                                key = 26;
                                break;
                            default:
                                key = 87;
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
                    String value = new String(buffer).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            strings = table;
                            break decode;
                        case 1:
                            label = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    ReportThread(ServerSelectionScreen screen, String name) {
        super(name);
        this.owner = screen;
    }

    @Override
    public void run() {
        try {
            // If no entry matches the selected id, the thread does nothing.
            ServerEntry entry = this.owner.findEntry(this.owner.selectedId);
            if (entry != null) {
                SessionProfile session = this.owner.game.getSession();
                EntryFetcher fetcher = new EntryFetcher(session.toSerialized(), session.getUsername(), strings[0], GameClient.getInstance().getProxy());
                // The entry is removed before fetch and again after it, so neither the store nor
                // the list holds it while fetch runs. If fetch throws, it stays removed and
                // adjustSelection is skipped.
                ServerSelectionScreen.inviteStore.remove(entry);
                this.owner.entries.remove(entry);
                fetcher.fetch(entry.label);
                ServerSelectionScreen.inviteStore.remove(entry);
                this.owner.entries.remove(entry);
                this.owner.adjustSelection();
            }
        } catch (FetchException ignored) {
            // Only the fixed message is logged; the exception object is dropped.
            ServerSelectionScreen.logger.error(strings[1]);
        }
    }
}
