/*
 * Formats a status line from a GameTimeData owner: its game mode name and id, the hardcore flag
 * and the allow-commands flag, filled into a decoded format template. call simply returns
 * formatStatus, so the task can be handed to anything that takes a Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusTextTask implements Callable {

    final GameTimeData owner;

    StatusTextTask(GameTimeData nodeObj) {
        this.owner = nodeObj;
    }

    public String formatStatus() {
        // The mode is read twice, once for its name and once for its id; the four values must
        // match the template's placeholders in this order.
        return String.format(encodedTemplate, this.owner.getGameMode().name(), this.owner.getGameMode().getId(), this.owner.isHardcore(), this.owner.isAllowCommands());
    }

    @Override
    public Object call() throws Exception {
        return this.formatStatus();
    }

    /**
     * Both strings come from a two-pass XOR decode with a repeating five-value key in the static
     * block below; the first pass fills encodedTemplate and the second fills encodedFormat.
     */
    private static final String encodedFormat;
    private static final String encodedTemplate;
    static { String[] decoded = new String[2]; int phase = -1; do { int currentPhase = phase; char[] encodedChars = "".toCharArray(); for (int i = 0; (i < encodedChars.length); i++) { int keyByte; switch((i % 5)) { case 0: keyByte = 42; break; case 1: keyByte = 124; break; case 2: keyByte = 23; break; case 3: keyByte = 104; break; default: keyByte = 55; break; }; encodedChars[i] = ((char)(encodedChars[i] ^ keyByte)); }; switch(currentPhase) { case 0: decoded[1] = new String(encodedChars).intern(); phase = -1; break; default: decoded[0] = new String(encodedChars).intern(); phase = 0; } } while (phase != -1); encodedTemplate = decoded[0]; encodedFormat = decoded[1]; }

}
