/*
 * On each render pass event, turns off 2D texturing. Unless the current screen is a GameScreen, it
 * also shrinks every expanded panel on the event bus to zero size. It then turns texturing back
 * on.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

class DisableTextureHandler extends TypedHandler<RenderPassEvent> {

    final RenderHandler owner;

    DisableTextureHandler(RenderHandler owner) {
        this.owner = owner;
    }

    @Override
    public byte getCode() {
        return 1;
    }

    @Override
    public void handle(RenderPassEvent event) {
        GameBootstrap.drawUtil.pushClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GameBootstrap.drawUtil.popClientState();

        if (!(game.getSession().currentScreen instanceof GameScreen)) {
            Iterator iterator = GameBootstrap.getEventBus().panels.iterator();
            while (iterator.hasNext()) {
                ExpandablePanel panel = (ExpandablePanel) iterator.next();
                // Only expanded panels are set to 0 by 0; collapsed ones keep their bounds.
                if (panel.expanded) {
                    panel.setBounds2D(0, 0);
                }

                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
            }
        }

        // Runs on every path, including after an early loop break, so texturing is never left
        // disabled.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
