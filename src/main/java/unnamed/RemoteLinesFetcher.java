/*
 * Fills the name list on a CacheManager from a remote text resource, one entry per line, but only
 * when the list holds fewer than two entries. The address comes from the mod.linesUrl system
 * property, or else from an entry of the string table built at class load. If the first line
 * contains the table's first entry, the list is emptied. A failed fetch appends a single fallback
 * entry. All work writes directly into manager.names.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

class RemoteLinesFetcher implements Runnable {

    final CacheManager manager;

    RemoteLinesFetcher(final CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Lists with zero or one entry are fetched again; lists with two or more are left as they
        // are.
        if (this.manager.names.size() < 2) {
            // Cleared first so a single leftover entry, such as an earlier fallback, is not kept
            // beside the new lines.
            this.manager.names.clear();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new URL(System.getProperty("mod.linesUrl", ENCODED_STRINGS[2])).openStream()));
                
                // Lines are added as they arrive, so a failure partway through keeps the lines
                // read so far plus the fallback.
                for (String line; (line = reader.readLine()) != null; ) {
                	this.manager.names.add(line);
                }
                // If the response had no lines, get(0) throws, the catch below runs, and the list
                // ends up holding only the fallback entry.
                if (((String) this.manager.names.get(0)).contains(ENCODED_STRINGS[0]))
                    this.manager.names.clear();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Every failure path appends this entry, so the list is not left empty after an
                // error.
                this.manager.names.add(ENCODED_STRINGS[1]);
            }
            finally {
                // The reader is null when opening the stream failed, so close is attempted only on
                // a reader that was opened.
                if (reader != null) {
                    try {
                        reader.close();
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
    }

    private static final String[] ENCODED_STRINGS;

    static {
        // Decodes three source strings in turn. The default branch fills slot 0, step 0 fills slot
        // 1, and step 1 fills slot 2 and publishes the array.
        String[] strings = new String[3];
        String[] targetArray = strings;
        int slot = 0;
        String source = "";
        int step = -1;

        decode:
        while (true) {
            int currentStep = step;
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;

            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }

            while (true) {
                if (mode == 0) {
                    char[] target = buffer;
                    int position = index;

                    while (true) {
                        char current = target[position];
                        int key;

                        // XORs each character with one of five keys chosen by index modulo 5. One
                        // character is handled per pass before the length check runs again.
                        switch (index % 5) {
                            case 0:
                                key = 74;
                                break;
                            case 1:
                                key = 35;
                                break;
                            case 2:
                                key = 107;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 22;
                        }

                        target[position] = (char) (current ^ key);
                        ++index;

                        if (limit != 0) {
                            break;
                        }

                        target = buffer;
                        position = limit;
                    }

                    mode = 1;
                } else {
                    if (limit <= index) {
                        String decoded = new String(buffer).intern();

                        switch (currentStep) {
                            case 0:
                                targetArray[slot] = decoded;
                                targetArray = strings;
                                slot = 2;
                                source = "";
                                step = 1;
                                continue decode;
                            case 1:
                                targetArray[slot] = decoded;
                                ENCODED_STRINGS = strings;
                                break decode;
                            default:
                                targetArray[slot] = decoded;
                                targetArray = strings;
                                slot = 1;
                                source = "";
                                step = 0;
                                continue decode;
                        }
                    }

                    mode = 0;
                }
            }
        }
    }
}
