/*
 * Draws the block a moving piston tile entity carries, shifted along its travel by the
 * interpolated progress. render casts the tile entity and hands off to renderFallingBlock. That
 * method sets blend, culling and shading state, batches quads into the shared Tessellator, then
 * flushes and restores state. The ChunkRenderContext that builds the block geometry is created in
 * onResourceReload, so that call must happen with a world before the first render.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class FallingBlockRenderer extends TileEntityRendererBase
{
	/**
	 * Null until onResourceReload runs; every drawing branch below dereferences it.
	 */
	private ChunkRenderContext blockRenderer;
	
	private static final String resourceKey;
	
	public void renderFallingBlock(TileEntityPiston piston, double x, double y, double z, float delta)
	{
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		Block block = piston.getStoredBlock();
		// Air blocks and finished moves (progress 1.0 or more) draw nothing and change no GL
		// state.
		if (block.getMaterial() != Material.air && piston.getProgress(delta) < 1.0F)
		{
			Tessellator tessellator = Tessellator.instance;
			this.sendPacket(BlockTextures.atlasLocation);
			GLState.begin();
			// Alpha blending is on and face culling off for the whole batch; both sit between
			// GLState.begin and end.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glDisable(GL11.GL_CULL_FACE);
			if (GameClient.useSmoothShading())
			{
				GL11.glShadeModel(GL11.GL_SMOOTH);
				
				if (loopBreakFlag)
				{
					GL11.glShadeModel(GL11.GL_FLAT);
				}
			}
			else
			{
				GL11.glShadeModel(GL11.GL_FLAT);
			}
			
			tessellator.startQuads();
			// The offset turns world block coordinates into camera-relative ones and adds the
			// piston's shift; e.g. x 2.0, xCoord 10, offset 0.25 gives -7.75, so block x 10 lands
			// at 2.25.
			tessellator.setOffset((double)((float)x - piston.xCoord + piston.getOffsetX(delta)), (double)((float)y - piston.yCoord + piston.getOffsetY(delta)), (double)((float)z - piston.zCoord + piston.getOffsetZ(delta)));
			tessellator.setColorRgbFloat(1.0F, 1.0F, 1.0F);
			done:
			{
				// A bare piston head in the first half of its move is drawn as a head only, with
				// the last flag false.
				if (block == Blocks.pistonHead && piston.getProgress(delta) < 0.5F)
				{
					this.blockRenderer.renderPistonHead(block, piston.xCoord, piston.yCoord, piston.zCoord, false);
					if (!loopBreakFlag)
					{
						break done;
					}
				}
				
				// A retracting piston that should show its head draws the head, temporarily capped
				// with the base's icon, and then the base.
				if (!piston.isExtending() && piston.shouldRenderHead())
				{
					Blocks.pistonHead.setCap(((PistonBlock)block).getBaseIcon());
					this.blockRenderer.renderPistonHead(Blocks.pistonHead, piston.xCoord, piston.yCoord, piston.zCoord, piston.getProgress(delta) < 0.5F);
					// The cap was set on the shared Blocks.pistonHead instance, so it is cleared
					// right after this single draw.
					Blocks.pistonHead.clearCap();
					// The base does not move, so its offset drops the interpolated shift.
					tessellator.setOffset((double)((float)x - piston.xCoord), (double)((float)y - piston.yCoord), (double)((float)z - piston.zCoord));
					this.blockRenderer.renderPistonBase(block, piston.xCoord, piston.yCoord, piston.zCoord);
					if (loopBreakFlag)
					{
						this.blockRenderer.renderBlockAllFaces(block, piston.xCoord, piston.yCoord, piston.zCoord);
					}
				}
				else
				{
					this.blockRenderer.renderBlockAllFaces(block, piston.xCoord, piston.yCoord, piston.zCoord);
				}
			}
			
			// The offset goes back to zero so later users of the shared Tessellator start clean;
			// flush then sends the batched quads.
			tessellator.setOffset(0.0D, 0.0D, 0.0D);
			tessellator.flush();
			GLState.end();
		}
	}
	
	@Override
	public void onResourceReload(World3 world)
	{
		// A new context for each world, so the geometry built while drawing looks up blocks in the
		// current world.
		this.blockRenderer = new ChunkRenderContext(world);
	}
	
	@Override
	public void render(TileEntity entity, double x, double y, double z, float delta)
	{
		this.renderFallingBlock((TileEntityPiston)entity, x, y, z, delta);
	}
	
	// Decodes the XOR-masked string constant.
	static
	{
		char[] chars = "".toCharArray();
		int len = chars.length;
		int pos = 0;
		int end = len;
		char[] chars1 = chars;
		int xorPending;
		if (len == 1)
		{
			xorPending = 0;
		}
		else
		{
			xorPending = 1;
		}
		
		while (true)
		{
			if (xorPending == 0)
			{
				char[] current = chars1;
				int index = pos;
				while (true)
				{
					char ch = current[index];
					int key;
					switch (pos % 5)
					{
						case 0:
							key = 26;
							break;
						
						case 1:
							key = 39;
							break;
						
						case 2:
							key = 118;
							break;
						
						case 3:
							key = 102;
							break;
						
						default:
							key = 120;
							break;
					}
					
					current[index] = (char)(ch ^ key);
					pos += 1;
					if ((end = end) != 0)
					{
						break;
					}
					
					current = chars1;
					index = end;
				}
				
				xorPending = 1;
				continue;
			}
			
			if ((end = end) <= pos)
			{
				String result = new String(chars1).intern();
				int index = end;
				resourceKey = result;
				break;
			}
			
			xorPending = 0;
		}
	}
}
