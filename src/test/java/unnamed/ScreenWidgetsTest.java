/*
 * Tests the screen widgets and the tessellator on one client, built once for the class over a
 * temporary directory. The tests cover button hit tests and hover states, a slider that sets an
 * option from the mouse, the sound handler stopping a sound at zero master volume, and the
 * tessellator's start rules, depth sort and state restore. All tests share the client, so an
 * option set in one keeps its value for the ones after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Proxy;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The parts the screens are built of, on a client made as Main.launch makes it: what a click changes, and the tessellator's rules.
class ScreenWidgetsTest {
    static GameClient client;

    @BeforeAll
    static void start() throws Exception {
        File dir = Files.createTempDirectory("gui").toFile();
        // The same temporary directory is passed for all three File arguments.
        client = new GameClient(new SessionProfile("Alice", "id", "t"), 854, 480, false, false, dir, dir, dir, Proxy.NO_PROXY, "test");
    }

    @Test
    void aButtonTakesClicksInsideItsBoundsOnlyWhileEnabledAndVisible() {
        Button button = new Button(3, 10, 20, 100, 20, "");
        assertTrue(button.isMouseOver(client, 10, 20));
        // The bounds run from x 10 to 109 and from y 20 to 39, so 10 + 100 and 20 + 20 are the
        // first points outside.
        assertTrue(button.isMouseOver(client, 109, 39));
        assertFalse(button.isMouseOver(client, 110, 30));
        assertFalse(button.isMouseOver(client, 50, 40));
        // The hover state is 2 when hovered and 1 when not, and it drops to 0 once the button is
        // disabled.
        assertEquals(2, button.getHoverState(true));
        assertEquals(1, button.getHoverState(false));

        button.enabled = false;
        assertFalse(button.isMouseOver(client, 50, 30));
        assertEquals(0, button.getHoverState(true));
        button.enabled = true;
        button.visible = false;
        assertFalse(button.isMouseOver(client, 50, 30));
    }

    @Test
    void aSliderClickSetsItsOptionFromTheMouseClampedAndReleaseEndsTheDrag() {
        SliderButton slider = new SliderButton(7, 0, 0, GameOption.GAMMA);
        assertTrue(slider.isMouseOver(client, 75, 10));
        // A hit on the slider also sets the option from the mouse and starts a drag, and onDrag
        // ends that drag here.
        assertEquals(0.5F, client.navigation.getFloatValue(GameOption.GAMMA), 0.001F);
        assertTrue(slider.dragging);
        slider.onDrag(75, 10);
        assertFalse(slider.dragging);

        // x 149 and x 1 lie past the ends, so the value clamps to 1.0 and 0.0.
        assertTrue(slider.isMouseOver(client, 149, 10));
        assertEquals(1.0F, client.navigation.getFloatValue(GameOption.GAMMA), 0.001F);
        assertTrue(slider.isMouseOver(client, 1, 10));
        assertEquals(0.0F, client.navigation.getFloatValue(GameOption.GAMMA), 0.001F);

        // y 25 is below the slider, so the miss leaves gamma where it was.
        assertFalse(slider.isMouseOver(client, 75, 25));
        assertEquals(0.0F, client.navigation.getFloatValue(GameOption.GAMMA), 0.001F);
    }

    @Test
    void turningTheMasterVolumeDownStopsWhatTheSoundHandlerPlays() {
        ModelLoader sounds = client.getSoundHandler();
        SoundFactory click = SoundFactory.create(new ResourceLocation("click"), 1.0F);
        sounds.addBlock(click);
        // Setting a new ParentNode to zero leaves the sound playing, and only DEFAULT at zero
        // removes it.
        sounds.applyChange(new ParentNode(), 0.0F);
        assertTrue(sounds.containsBlock(click));
        sounds.applyChange(ParentNode.DEFAULT, 0.5F);
        assertTrue(sounds.containsBlock(click));
        sounds.applyChange(ParentNode.DEFAULT, 0.0F);
        assertFalse(sounds.containsBlock(click));
        assertNull(sounds.getRandomModel(ParentNode.DEFAULT));
    }

    @Test
    void theTessellatorRefusesADoubleStartAndADrawWithoutStart() {
        Tessellator tessellator = new Tessellator(1024);
        // A flush before any start throws, and so does a second start.
        assertThrows(IllegalStateException.class, tessellator::flush);
        tessellator.startQuads();
        assertThrows(IllegalStateException.class, tessellator::startQuads);
    }

    @Test
    void theTessellatorSortsQuadsFarthestFirstAndRestoresASavedState() {
        Tessellator tessellator = new Tessellator(1024);
        tessellator.startQuads();
        quad(tessellator, 1.0);
        quad(tessellator, 10.0);
        // Seen from the origin, the quad at z 10 is farther and comes first.
        VertexBuffer sorted = tessellator.sortVertices(0.0F, 0.0F, 0.0F);
        // Index 2 holds the first vertex's z and index 32 + 2 the fifth vertex's z, so a quad
        // takes 32 ints, eight per vertex.
        assertEquals(10.0F, Float.intBitsToFloat(sorted.getVertexData()[2]));
        assertEquals(1.0F, Float.intBitsToFloat(sorted.getVertexData()[32 + 2]));
        assertEquals(8, sorted.getVertexCount());

        Tessellator other = new Tessellator(1024);
        other.restore(sorted);
        // From z 100 the quad at z 1 is now the farther one, so after the restore the z 10 quad
        // sorts second.
        assertEquals(10.0F, Float.intBitsToFloat(other.sortVertices(0.0F, 0.0F, 100.0F).getVertexData()[32 + 2]));
    }

    /**
     * Adds the four corners of a unit square at depth z, one quad.
     */
    private static void quad(Tessellator tessellator, double z) {
        tessellator.addVertex(0.0, 0.0, z);
        tessellator.addVertex(1.0, 0.0, z);
        tessellator.addVertex(1.0, 1.0, z);
        tessellator.addVertex(0.0, 1.0, z);
    }
}
