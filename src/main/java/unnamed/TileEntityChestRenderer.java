/*
 * Draws a chest tile entity: hands the chest texture location to sendPacket, orients the model by
 * the block's metadata, and swings the lid from the interpolated lid angle. The GL matrix is
 * pushed and popped around the drawing so its transforms do not carry into later renders, and the
 * color is reset to white afterward.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class TileEntityChestRenderer extends TileEntityRendererBase {
	private static final ResourceLocation chestTexture;

	private static final String[] obfKeys = decode(new int[] { 56, 41, 117, 67, 44 }, "", "");

	static {
		ResourceLocation location = new ResourceLocation(obfKeys[1]);

		chestTexture = location;
	}

	private ModelChest chestModel = new ModelChest();

	public TileEntityChestRenderer() {

	}

	public void renderTileEntityAt(ChestEntity chest, double x, double y, double z, float partialTicks) {
		// Without a world the metadata stays 0, which matches no facing case and leaves the
		// rotation at 0.
		int i = 0;

		if (chest.hasWorld()) {
			i = chest.getBlockMetadata();
		}

		sendPacket(chestTexture);

		GL11.glPushMatrix();
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// Moving up and forward one block and then flipping Y and Z with a negative scale sets the
		// model's axes; the half-block translations around glRotatef make the turn happen about
		// the block's center.
		GL11.glTranslatef((float) x, (float) y + 1.0F, (float) z + 1.0F);
		GL11.glScalef(1.0F, -1.0F, -1.0F);
		GL11.glTranslatef(0.5F, 0.5F, 0.5F);
		int rot = 0;

		if (i == 2) {
			rot = 180;
		}

		if (i == 3) {
			rot = 0;
		}

		if (i == 4) {
			rot = 90;
		}

		if (i == 5) {
			rot = -90;
		}

		GL11.glRotatef(rot, 0.0F, 1.0F, 0.0F);
		GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
		// The lid angle is interpolated between ticks and then eased as 1-(1-a)^3. At a = 0.5 this
		// gives 1 - 0.125 = 0.875, so the lid opens fast and slows near the end, and times pi/2 it
		// swings up to 90 degrees.
		float f1 = chest.prevLidAngle + (chest.lidAngle - chest.prevLidAngle) * partialTicks;
		f1 = 1.0F - f1;
		f1 = 1.0F - f1 * f1 * f1;
		chestModel.lid.rotateAngleX = -(f1 * (float) Math.PI / 2.0F);
		chestModel.render();
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glPopMatrix();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	@Override
	public void render(TileEntity te, double x, double y, double z, float partialTicks) {
		renderTileEntityAt((ChestEntity) te, x, y, z, partialTicks);
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}
}
