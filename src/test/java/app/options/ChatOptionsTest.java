/*
 * Drives the mod's chat commands end to end through a client started once for the class. The setup
 * registers a module holding a slider, a key-options module and a second module. Each test sends
 * chat lines or calls the handler, then checks the option values, key states, chat lines and
 * packets that result. The client and options are static, so a value set in one test (such as the
 * slider at 6.0 or the module key at 30) is still there in any test that runs after it.
 */
package app.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import unnamed.ChatMessage;
import unnamed.GameBootstrap;
import unnamed.GameClient;
import unnamed.ModClient;

// Chat lines typed into the client with the mod's prefix; the options carry the test's names (the mod's own are hidden).
class ChatOptionsTest {
    static GameClient client;
    static Module fly;
    static SliderOption speed;
    static KeyOptions keys;

    /**
     * Runs once before all tests. OPTION_TEXTS[0] and the KeyOptions MESSAGES naming are
     * overwritten before any option is built, so the words 'key', 'release', 'reset' and 'press'
     * in the chat lines below name those actions.
     */
    @BeforeAll
    static void addNamedOptions() throws Exception {
        client = ModClient.start();
        KeyBinding.OPTION_TEXTS[0] = "key";
        ModClient.name(KeyOptions.class, "MESSAGES", "", "", "", "", "", "release", "reset", "press");
        // The slider goes into the module's command list, so '.fly speed' reaches it through the
        // module. 'fog' gives the completion test a second registered name starting with f.
        fly = new Module("fly", "", 0, 0);
        speed = new SliderOption("speed", "", 1.0D, 0, 10);
        fly.getCommands().add(speed);
        keys = new KeyOptions("keys", "", 0, 0);
        GameBootstrap.getRegistry().add(fly);
        GameBootstrap.getRegistry().add(keys);
        GameBootstrap.getRegistry().add(new Module("fog", "", 0, 0));
    }

    @Test
    void prefixedLinesRunTheOptionsTheyName() {
        // A key name and a raw number are both taken: 'R' is looked up as LWJGL's KEY_R, while
        // '30' is stored as 30.
        client.sendChatMessage(".fly key R");
        assertEquals(Keyboard.KEY_R, fly.getValue());
        client.sendChatMessage(".fly key 30");
        assertEquals(30, fly.getValue());

        client.sendChatMessage(".fly speed 7.5");
        assertEquals(7.5D, speed.getValue());
        // The upper-case module name together with 11, above the slider's maximum of 10, leaves
        // the value at 7.5.
        client.sendChatMessage(".FLY speed 11");
        assertEquals(7.5D, speed.getValue());
        // '$' is a regular-expression sign, so this checks that the prefix is matched as a plain
        // character. The prefix is put back to '.' before the assertion, so a failure can't leave
        // '$' set for the lines and tests after it.
        GameBootstrap.getHandler().setPrefix('$');
        client.sendChatMessage("$fly speed 6");
        GameBootstrap.getHandler().setPrefix('.');
        assertEquals(6.0D, speed.getValue(), "a prefix that is a pattern sign");

        // Several keys may follow one action. An unknown word such as 'nokey' is skipped, and the
        // keys after it still apply.
        client.sendChatMessage(".keys press F G");
        assertTrue(keys.getKeyStates()[Keyboard.KEY_F] && keys.getKeyStates()[Keyboard.KEY_G]);
        client.sendChatMessage(".keys release F");
        assertFalse(keys.getKeyStates()[Keyboard.KEY_F]);
        client.sendChatMessage(".keys press J nokey K");
        assertTrue(keys.getKeyStates()[Keyboard.KEY_J] && keys.getKeyStates()[Keyboard.KEY_K]);
        client.sendChatMessage(".keys release J nokey K");
        assertFalse(keys.getKeyStates()[Keyboard.KEY_J] || keys.getKeyStates()[Keyboard.KEY_K]);
        // 'reset' releases G, the one key still held from the lines above.
        client.sendChatMessage(".keys reset");
        assertFalse(keys.getKeyStates()[Keyboard.KEY_G]);
        assertEquals(256, client.processedKeys.get(client.processedKeys.size() - 1));

        // An unknown prefixed command adds exactly one chat line and sends no packet. A line
        // without the prefix is then sent unchanged as the next packet, at the index the count had
        // before.
        int packets = client.sentPackets.size();
        int lines = client.chatLines.size();
        client.sendChatMessage(".nosuch 1");
        assertEquals(lines + 1, client.chatLines.size());
        assertEquals(packets, client.sentPackets.size());

        client.sendChatMessage("hello");
        assertEquals("hello", ((ChatMessage) client.sentPackets.get(packets)).message);
    }

    @Test
    void sliderTakesValuesWithinItsRangeEdgesIncluded() {
        // Both ends of the range 2..8 are accepted. 1.99 and 8.01 are each turned down, so the
        // value stays at 8.0 from the call before.
        SliderOption option = new SliderOption("s", "", 5.0D, 2, 8);
        option.execute("", java.util.List.of("2"));
        assertEquals(2.0D, option.getValue());
        option.execute("", java.util.List.of("8"));
        assertEquals(8.0D, option.getValue());
        option.execute("", java.util.List.of("1.99"));
        option.execute("", java.util.List.of("8.01"));
        assertEquals(8.0D, option.getValue());
    }

    @Test
    void completionNamesTheOneMatchOrListsThemAll() {
        // One match gives the prefix and its name. Several matches give prefix plus name for each,
        // run together. No match gives an empty string.
        assertEquals(".fly", GameBootstrap.getHandler().complete("fl"));
        assertEquals(".fly.fog", GameBootstrap.getHandler().complete("f"));
        assertEquals("", GameBootstrap.getHandler().complete("zz"));
    }

    @Test
    void unknownLineGoesOnToTheServerWhenTheStateSaysSo() {
        // With chatEnabled set, an unknown prefixed line goes to the server with the prefix
        // removed, so '.nosuch' arrives as 'nosuch'. The flag is cleared before the assertion so
        // later lines see it off again.
        GameBootstrap.getScheduler().getHandler().chatEnabled = true;
        int packets = client.sentPackets.size();
        client.sendChatMessage(".nosuch");
        GameBootstrap.getScheduler().getHandler().chatEnabled = false;
        assertEquals("nosuch", ((ChatMessage) client.sentPackets.get(packets)).message);
    }
}
