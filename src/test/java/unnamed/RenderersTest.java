package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RenderersTest {

    static class TrappedChest extends TileChest {
    }

    @Test
    void aChestIsDrawnByTheChestRendererThatItsDispatcherJoined() {
        RenderRegistry dispatcher = new RenderRegistry();
        dispatcher.fontRenderer = new FontRenderer();
        TileEntityRendererBase renderer = dispatcher.getRenderer(TileChest.class);

        assertInstanceOf(ChestRenderer2.class, renderer);
        assertSame(dispatcher.fontRenderer, renderer.getWorld());
        assertSame(renderer, dispatcher.getRenderer(TrappedChest.class));
        assertTrue(dispatcher.hasRenderer(new TrappedChest()));
        assertFalse(dispatcher.hasRenderer(new TileEntity()));
    }
}
