/*
 * Event handler with code 1 that draws every waypoint in the manager as a spinning, bobbing marker
 * box, a line from the view origin, and a label that faces the camera and shows the name and
 * rounded distance. Positions are taken relative to the player's position interpolated by the
 * event's value, so drawing happens in camera-relative space. Nothing is drawn when the list is
 * empty or the event's flag is true; a null flag counts as false.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

class WaypointRenderer extends TypedHandler<ValueCache> {
	final WaypointManager waypointManager;
	/**
	 * Placed between the waypoint name and the rounded distance in each label.
	 */
	private static final String labelInfix;

	WaypointRenderer(final WaypointManager manager) {
		this.waypointManager = manager;
	}

	@Override
	public byte getCode() {
		return 1;
	}

	@Override
	public void handle(final ValueCache event) {
		if (!this.waypointManager.waypoints.isEmpty() && (event.getFlag() == null || !event.getFlag().booleanValue())) {
			final PlayerEntity player = GameInstance.getPlayer();
			GL11.glLineWidth(0.5f);
			final Iterator<Waypoint> iterator = this.waypointManager.waypoints.iterator();
			while (iterator.hasNext()) {
				final Waypoint waypoint = iterator.next();
				GL11.glColor4f(waypoint.red, waypoint.green, waypoint.blue, 0.3f);
				// Interpolates prev + (pos - prev) * t; for example, prev 10, pos 11 and t 0.25
				// give 10.25. The offsets of -0.5, -0.1 and +0.5 then shift the marker within the
				// block.
				final float renderX = (float)(waypoint.x - (player.prevPosX + (player.posX - player.prevPosX) * event.getValue())) - 0.5f;
				final float renderY = (float)(waypoint.y - (player.prevPosY + (player.posY - player.prevPosY) * event.getValue())) - 0.1f;
				final float renderZ = (float)(waypoint.z - (player.prevPosZ + (player.posZ - player.prevPosZ) * event.getValue())) + 0.5f;
				// bobbing, spinning marker above the waypoint
				GL11.glPushMatrix();
				// The ms value modulo 2500, times 0.0025, spans 0 to 6.25 radians, nearly one
				// cosine cycle; divided by 10, the marker bobs by ±0.1.
				GL11.glTranslatef(renderX, renderY + (float)(Math.cos(0.0025 * (System.currentTimeMillis() % 2500L)) / 10.0) - 0.1f, renderZ);
				GL11.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
				GL11.glScalef(1.0f, 1.2f, 1.0f);
				// Integer division maps ms modulo 3240 onto 0 to 359 degrees, one full turn every
				// 3.24 seconds.
				GL11.glRotatef(System.currentTimeMillis() % 3240L / 9L, 0.0f, 1.0f, 0.0f);
				GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
				Renderable.boxOutlineRenderer.bindVbo(Renderable.boxOutlineRenderer.getTriangleVbo());
				GL11.glVertexPointer(3, GL11.GL_FLOAT, 0, 0L);
				GL11.glDrawElements(GL11.GL_TRIANGLES, Renderable.boxOutlineRenderer.getTriangleBuffer());
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				// The same indices are drawn again as white lines to outline the translucent
				// faces.
				GL11.glDrawElements(GL11.GL_LINES, Renderable.boxOutlineRenderer.getTriangleBuffer());
				GL11.glColor4f(waypoint.red, waypoint.green, waypoint.blue, 0.3f);
				// This rotation adds -2r on top of the first rotation r (for example, r = 90
				// becomes 90 - 180 = -90), so the second box spins the opposite way at the same
				// speed.
				GL11.glRotatef(System.currentTimeMillis() % 3240L / -4.5f, 0.0f, 1.0f, 0.0f);
				GL11.glDrawElements(GL11.GL_TRIANGLES, Renderable.boxOutlineRenderer.getTriangleBuffer());
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				GL11.glDrawElements(GL11.GL_LINES, Renderable.boxOutlineRenderer.getTriangleBuffer());
				Renderable.boxOutlineRenderer.bindVbo(0);
				GL11.glPopMatrix();
				// line from the view position to the waypoint
				GL11.glColor4f(waypoint.red, waypoint.green, waypoint.blue, 1.0f);
				// Thin line from the view origin to the waypoint; it is redrawn below at width 3
				// and alpha 0.3 as a wider translucent pass.
				DrawUtil.buffer.addVertex(0.0f, 0.0f, 0.0f).addVertex(renderX, renderY, renderZ).bindPointers().draw(GL11.GL_LINES);
				GL11.glColor4f(waypoint.red, waypoint.green, waypoint.blue, 0.3f);
				GL11.glLineWidth(3.0f);
				DrawUtil.buffer.draw(GL11.GL_LINES).reset();
				// Uses the current position without interpolation, unlike the render offsets
				// above.
				final float distance = (float)Math.sqrt((player.posX - waypoint.x) * (player.posX - waypoint.x) + (player.posY - waypoint.y) * (player.posY - waypoint.y) + (player.posZ - waypoint.z) * (player.posZ - waypoint.z));
				final FontRenderer fontRenderer = GameInstance.getInstance().fontRenderer;
				GL11.glPushMatrix();
				// beyond a distance of 6 the label grows with the distance
				float scale;
				if (distance > 6.0f) {
					// Beyond 6 the scale grows linearly, so at distance 12 it doubles and the
					// label lifts to 12/24 + 0.45 = 0.95. At exactly 6 both branches agree: 6/24 +
					// 0.45 = 0.7.
					scale = 0.021666666f * distance / 6.0f;
					GL11.glTranslatef(renderX + 0.0f, renderY + distance / 24.0f + 0.45f, renderZ);
					// While loopBreakFlag is set, the scale returns to the near value and a second
					// translation is applied on top of the first.
					if (LivingEntity2.loopBreakFlag) {
						scale = 0.021666666f;
						GL11.glTranslatef(renderX + 0.0f, renderY + 0.7f, renderZ);
					}
				}
				else {
					scale = 0.021666666f;
					GL11.glTranslatef(renderX + 0.0f, renderY + 0.7f, renderZ);
				}
				GL11.glNormal3f(0.0f, 1.0f, 0.0f);
				GL11.glRotatef(-RenderManager.instance.viewYaw, 0.0f, 1.0f, 0.0f);
				GL11.glRotatef(RenderManager.instance.viewPitch, 1.0f, 0.0f, 0.0f);
				GL11.glScalef(-scale, -scale, scale);
				final String label = waypoint.name + WaypointRenderer.labelInfix + Math.round(distance);
				final int halfWidth = fontRenderer.getStringWidth(label) / 2;
				GL11.glColor4f(0.3f, 0.3f, 0.3f, 1.0f);
				Renderable.drawUtil.drawRect(GL11.GL_QUADS, -halfWidth - 1, 0.0f, halfWidth + 2, 10.0f);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				GL11.glLineWidth(1.5f);
				// Outlines the background using whatever vertices drawRect left in
				// DrawUtil.buffer, then clears the buffer.
				GL11.glDrawArrays(GL11.GL_LINE_LOOP, 0, DrawUtil.buffer.getVertexCount());
				DrawUtil.buffer.reset();
				Renderable.drawUtil.disableClientState(GL11.GL_VERTEX_ARRAY);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				// The label is drawn twice at the same spot, with the colour value 553648127 first
				// and then -1.
				fontRenderer.drawString(label, -halfWidth, 1, 553648127);
				fontRenderer.drawString(label, -halfWidth, 1, -1);
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				GL11.glPopMatrix();
				// While loopBreakFlag is set, only the first waypoint is drawn.
				if (LivingEntity2.loopBreakFlag) {
					return;
				}
				continue;
			}
		}
	}

	static {
		// Builds labelInfix by XORing each character with a key chosen by its position modulo 5,
		// then interning the result.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int end = length;
		char[] buffer = chars;
		int state = (length == 1) ? 0 : 1;
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					final char c = target[position];
					int key;
					switch (index % 5) {
						case 0: {
							key = 124;
							break;
						}
						case 1: {
							key = 39;
							break;
						}
						case 2: {
							key = 25;
							break;
						}
						case 3: {
							key = 64;
							break;
						}
						default: {
							key = 7;
							break;
						}
					}
					target[position] = (char)(c ^ key);
					index++;
					if (end != 0) {
						break;
					}
					target = buffer;
					position = end;
				}
				state = 1;
				continue;
			}
			if (end <= index) {
				labelInfix = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}
}
