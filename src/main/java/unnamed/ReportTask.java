/*
 * A Callable that builds one text line from the server's player list. The line holds the current
 * player count, then separator parts[0], then the maximum player count, then separator parts[1],
 * then the players collection's string form. call simply returns report().
 */
package unnamed;

import java.util.concurrent.Callable;

class ReportTask implements Callable
{
    final GameServer server;

    ReportTask(GameServer server)
    {
        this.server = server;
    }

    public String report()
    {
        // Each call reads playerList again, so the report reflects the counts at the moment it is
        // called.
        return this.server.playerList.getCurrentPlayerCount() + parts[0]
                + this.server.playerList.getMaxPlayers() + parts[1]
                + this.server.playerList.players;
    }

    private static final String[] parts;

    private static final String label;

    static
    {
        label = xor("");
        parts = new String[]{
                xor(""),
                xor("")
        };
    }

    /**
     * Decodes a string masked with a repeating five-value XOR key.
     */
    private static String xor(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 11 : (i % 5 == 1 ? 65 : (i % 5 == 2 ? 77 : (i % 5 == 3 ? 118 : 98)))));
        }
        return new String(chars).intern();
    }

    @Override
    public Object call() throws Exception {
        return report();
    }
}
