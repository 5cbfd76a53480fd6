/*
 * Handles render events. For an active event whose source is a player, it enables alpha blending
 * and sets a white draw colour whose alpha comes from that player's brightness as seen by the
 * local player. The GL state is left set for whatever is drawn next.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class OverlayRenderer extends TypedHandler<EventContext> {

	final GameTimer owner;

	OverlayRenderer(GameTimer owner) {
		this.owner = owner;
	}

	@Override
	public void handle(EventContext ctx) {
		if (!ctx.active) {
			return;
		}

		if (ctx.source instanceof PlayerEntity) {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			// For example, a brightness of 2.0 gives an alpha of (2.0 - 1.5) / 5 = 0.1.
			GL11.glColor4f(1.0F, 1.0F, 1.0F, (GameInstance.getPlayer().getEntityBrightness(
					(Entity4) ctx.source) - 1.5F) / 5.0F);
		}
	}
}
