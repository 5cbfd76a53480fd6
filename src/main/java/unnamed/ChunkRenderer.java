/*
 * Builds the geometry of one 16-block cube of the world into OpenGL display lists, with one pass
 * per render layer (0 and 1). updateChunk scans the padded block region layer by layer and can
 * stop once a nanoTime deadline passes, saving its loop state in renderCache and resuming at the
 * same layer and row on the next call. A layer can therefore fill up to 16 lists in the current
 * bank of displayLists. swapLists compiles a base list per layer that calls those lists, switches
 * to the other bank and empties its lists. Tile entities found during the scan are diffed against
 * the previous build to update renderedTileEntities.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ChunkRenderer extends RenderChunk
{
	/**
	 * Assigns 64 consecutive list ids starting at glListBase + listIndex * 64, laid out as
	 * [bank][layer][slot] with 32 ids per bank and 16 per layer; for example listIndex 3 starts at
	 * base + 192, and displayLists[1][0][5] becomes base + 192 + 32 + 0 + 5 = base + 229.
	 */
	public ChunkRenderer(World3 world, List list, int x, int y, int z, int displayList, int listIndex)
	{
		super(world, list, x, y, z, displayList);

		int i = GameClient.getInstance().dispatcher.glListBase + listIndex * 2 * 2 * 16;

		for (int j = 0; j < 2; j++)
		{
			int k = i + j * 2 * 16;

			for (int l = 0; l < 2; l++)
			{
				int i1 = k + l * 16;

				for (int j1 = 0; j1 < 16; j1++)
				{
					displayLists[j][l][j1] = i1 + j1;

					if (LivingEntity2.loopBreakFlag) break;
				}
				if (LivingEntity2.loopBreakFlag) break;
			}
			if (LivingEntity2.loopBreakFlag) break;
		}
	}

	private SessionData renderCache = new SessionData();
	/**
	 * Bank (0 or 1) of displayLists that beginLayer compiles into; swapLists flips it.
	 */
	public int currentList = 0;
	/**
	 * Per layer, the slot of the list being filled; it grows by one each time a timed build stops
	 * mid-layer, and swapLists resets it to 0.
	 */
	public int[] listCounts = new int[] { 0, 0 };
	public int[][][] displayLists = new int[2][2][16];
	/**
	 * Stays true until the layer renders at least one block in the current build.
	 */
	public boolean[] emptyLayers = new boolean[2];
	/**
	 * Sorted vertex data of layer 1, gathered by endLayer when cached layers are enabled and
	 * handed to world at the end of a build.
	 */
	public VertexBuffer layerBuffer;

	@Override
	public void setOrigin(int x, int y, int z)
	{
		// A split build keeps its region, context and loop position in renderCache for the current
		// origin, so the pending work goes through ChunkUpdates.finishPending before the origin
		// moves.
		if (rebuildRequested)
		{
			ChunkUpdates.finishPending();
		}

		super.setOrigin(x, y, z);
	}

	public void rebuild()
	{
		if (worldRef != null)
		{
			// A start time of 0 turns off the deadline check in updateChunk, so the whole build
			// finishes in this call before swapLists publishes it.
			updateChunk(0L);
			swapLists();
		}
	}

	/**
	 * Returns false only when the deadline passed mid-layer and the state was saved with
	 * rebuildRequested set; every other path, a null world included, returns true. startTime acts
	 * as a deadline, since System.nanoTime() - startTime > 0 holds once the current time is past
	 * it.
	 */
	public boolean updateChunk(long startTime)
	{
		if (worldRef == null)
		{
			return true;
		}
		else
		{
			dirty = false;
			int chunkX = originX;
			int chunkY = originY;
			int chunkZ = originZ;

			ChunkRegion region = null;
			ChunkRenderContext context = null;
			HashSet oldEntities = null;
			int playerBlockX = 0;
			int playerBlockY = 0;
			int playerBlockZ = 0;

			// Setup for a fresh build; when resuming, all of it is skipped and the locals are
			// restored inside the loop instead.
			if (!rebuildRequested)
			{
				if (needsCompile)
				{
					// Records the cube's bounding box into list displayListBase + 2 once, then
					// clears needsCompile.
					GL11.glNewList(displayListBase + 2, GL11.GL_COMPILE);

					Holder2.record(AxisAlignedBB.getPool().getBox(localX, localY, localZ, localX + 16, localY + 16, localZ + 16));
					GL11.glEndList();

					needsCompile = false;
				}

				if (GLStateManager.vboState.isEnabled())
				{
					GLStateManager.bindBuffer(GLStateManager.getBufferHandle(GLStateManager.bufferId), GLStateManager.bufferTarget);
					GLStateManager.unbindBuffer(GLStateManager.defaultBuffer);
				}

				Chunk2.specialFlag = false;
			}

			int startRegionX = chunkX;
			int startRegionY = chunkY;
			int startRegionZ = chunkZ;
			int endRegionX = chunkX + 16;
			int endRegionY = chunkY + 16;
			int endRegionZ = chunkZ + 16;

			byte regionPadding = 1;

			if (!rebuildRequested)
			{
				for (int layer = 0; layer < 2; layer++)
				{
					emptyLayers[layer] = true;
					if (LivingEntity2.loopBreakFlag) break;
				}

				layerBuffer = null;

				Entity4 cachedPlayer = GameClient.getInstance().renderViewEntity;

				// The player's block position stays fixed for the whole build, resumed calls
				// included, because it is saved with the rest of the state.
				playerBlockX = MathHelper.floor(cachedPlayer.posX);
				playerBlockY = MathHelper.floor(cachedPlayer.posY);
				playerBlockZ = MathHelper.floor(cachedPlayer.posZ);

				// The region reaches one block past each face of the cube; for origin (32, 0, 16)
				// it spans x 31 to 49, y -1 to 17 and z 15 to 33.
				region = new ChunkRegion(worldRef, startRegionX - regionPadding, startRegionY - regionPadding, startRegionZ - regionPadding, endRegionX + regionPadding, endRegionY + regionPadding, endRegionZ + regionPadding, regionPadding);

				context = new ChunkRenderContext(region);

				// The last build's tile entities are moved aside, so the scan can refill
				// tileEntities and the two sets can be diffed afterwards.
				oldEntities = new HashSet();

				oldEntities.addAll(tileEntities);

				tileEntities.clear();
			}

			// When resuming, region is still null here, so rebuildRequested must be tested first;
			// otherwise region.isComplete() chooses between the block scan and the else branch,
			// which only does bookkeeping.
			if (rebuildRequested || !region.isComplete())
			{
				vertexCount = 0;

				renderer = Tessellator.instance;

				boolean isSmooth = GLStateManager.lightmapState.isEnabled();

				for (int layer = 0; layer < 2; layer++)
				{
					boolean layerHasNext = false;
					boolean layerHasRendered = false;
					boolean layerDidStart = false;

					for (int y = startRegionY; y < endRegionY; y++)
					{
						resumeCheck:
						{
							// Resume a build that was split off in an earlier call.
							if (rebuildRequested)
							{
								// On the first row after a split, the saved locals overwrite the
								// loop variables, so layer and y jump to where the last call
								// stopped. If that layer had already begun, beginLayer opens the
								// next slot, because listCounts was raised when the old list was
								// closed.
								rebuildRequested = false;
								region = renderCache.owner;
								context = renderCache.info;
								oldEntities = renderCache.set;
								playerBlockX = renderCache.x;
								playerBlockY = renderCache.y;
								playerBlockZ = renderCache.z;
								layer = renderCache.width;
								y = renderCache.height;
								layerHasNext = renderCache.active;
								layerHasRendered = renderCache.visible;
								layerDidStart = renderCache.dirty;
								if (!layerDidStart)
								{
									break resumeCheck;
								}

								beginLayer(layer);

								if (!LivingEntity2.loopBreakFlag)
								{
									break resumeCheck;
								}
							}

							// Out of time: close the current list and save the state to continue later.
							if (layerDidStart && startTime != 0L)
							{
								if (System.nanoTime() - startTime > 0L)
								{
									// Splitting stops at slot 15 so the 16 slots are never
									// exceeded; after 15 splits the layer runs to its end in one
									// list. emptyLayers is set before endLayer because endLayer
									// reads it for layer 1.
									if (listCounts[layer] < 15)
									{
										if (layerHasRendered)
										{
											emptyLayers[layer] = false;
										}

										endLayer(layer, dispatcher.player, false);
										listCounts[layer] += 1;

										renderCache.owner = region;
										renderCache.info = context;
										renderCache.set = oldEntities;
										renderCache.x = playerBlockX;
										renderCache.y = playerBlockY;
										renderCache.z = playerBlockZ;
										renderCache.width = layer;
										// y is the row not yet scanned, so the resumed call begins
										// by scanning it.
										renderCache.height = y;
										renderCache.active = layerHasNext;
										renderCache.visible = layerHasRendered;
										renderCache.dirty = layerDidStart;

										rebuildRequested = true;

										return false;
									}
								}
							}
						}

						for (int z = startRegionZ; z < endRegionZ; z++)
						{
							for (int x = startRegionX; x < endRegionX; x++)
							{
								Block block = region.getBlock(x, y, z);

								GameBootstrap.getSettings().record(PooledEntry.obtain(block, x, y, z));

								if (block.getMaterial() != Material.air)
								{
									// A layer's list is opened only at its first non-air block, so
									// a layer that is all air compiles no list and stays empty.
									if (!layerDidStart)
									{
										layerDidStart = true;

										beginLayer(layer);
									}

									int blockLayer = block.getRenderPass();

									boolean renderInLayer = false;

									if (isSmooth)
									{
										renderInLayer = GLStateManager.checkState(block, GLStateManager.renderState, region.getMetadata(x, y, z));
										if (LivingEntity2.loopBreakFlag) renderInLayer = block.hasTileEntity();
									}
									else
									{
										renderInLayer = block.hasTileEntity();
									}

									// Tile entities are gathered only in the layer 0 pass, so each
									// one is added once.
									if (layer == 0 && renderInLayer)
									{
										TileEntity entity = region.getTileEntity(x, y, z);

										if (RenderRegistry.instance.hasRenderer(entity))
										{
											tileEntities.add(entity);
										}
									}

									// Any block that belongs to a later layer forces another pass;
									// without one, the layer loop ends after layer 0.
									if (blockLayer > layer)
									{
										layerHasNext = true;
									}

									boolean canRender = blockLayer == layer;

									// While occlusionState is enabled, GLStateManager.checkState
									// replaces the plain layer match.
									if (GLStateManager.occlusionState.isEnabled())
									{
										canRender = GLStateManager.checkState(block, GLStateManager.occlusionState, layer);
									}

									if (canRender)
									{
										layerHasRendered |= context.renderBlock(block, x, y, z);

										// A render type 0 block at the player's own block position
										// is drawn a second time with both pass flags set, and
										// then the flags are cleared.
										if (block.getRenderType() == 0 && (x == playerBlockX && y == playerBlockY && z == playerBlockZ))
										{
											context.setFirstPass(true);
											context.setSecondPass(true);
											context.renderBlock(block, x, y, z);
											context.setFirstPass(false);
											context.setSecondPass(false);
										}
									}
								}
								if (LivingEntity2.loopBreakFlag) break;
							}
							if (LivingEntity2.loopBreakFlag) break;
						}
						if (LivingEntity2.loopBreakFlag) break;
					}
					if (layerHasRendered)
					{
						emptyLayers[layer] = false;
					}

					if (layerDidStart)
					{
						endLayer(layer, dispatcher.player, true);
					}

					if (!layerHasNext && !LivingEntity2.loopBreakFlag) break;
					if (LivingEntity2.loopBreakFlag) break;
				}

				// The set difference updates renderedTileEntities; with old {A, B} and new {B, C},
				// C is added and A is removed.
				HashSet addedEntities = new HashSet();
				addedEntities.addAll(tileEntities);
				addedEntities.removeAll(oldEntities);
				renderedTileEntities.addAll(addedEntities);
				oldEntities.removeAll(tileEntities);
				renderedTileEntities.removeAll(oldEntities);
				hasSpecialRender = Chunk2.specialFlag;
				built = true;
				buildCount++;
				compiled = true;
				scheduled = false;
				// layerNeedsRender takes the emptyLayers flags as they are, so true means the
				// layer drew nothing; emptyFlag is true only when both layers are empty.
				layerNeedsRender[0] = emptyLayers[0];
				layerNeedsRender[1] = emptyLayers[1];
				emptyFlag = layerNeedsRender[0] && layerNeedsRender[1];
				world = layerBuffer;
				rebuildRequested = false;
				requestUpdate();

				return true;
			}
			else
			{
				// tileEntities was cleared during setup and emptyLayers is still all true, so
				// every entity from the last build is removed from renderedTileEntities and both
				// layers are marked empty.
				HashSet addedEntities = new HashSet();

				addedEntities.addAll(tileEntities);
				addedEntities.removeAll(oldEntities);
				renderedTileEntities.addAll(addedEntities);
				oldEntities.removeAll(tileEntities);
				renderedTileEntities.removeAll(oldEntities);
				hasSpecialRender = Chunk2.specialFlag;
				built = true;
				buildCount++;
				compiled = true;
				scheduled = false;
				layerNeedsRender[0] = emptyLayers[0];
				layerNeedsRender[1] = emptyLayers[1];
				emptyFlag = layerNeedsRender[0] && layerNeedsRender[1];
				world = layerBuffer;
				rebuildRequested = false;
				requestUpdate();

				return true;
			}
		}
	}

	/**
	 * In vertex array mode, vertices are shifted only by the camera offset and no matrix is
	 * pushed; otherwise the matrix pushed here is popped in endLayer.
	 */
	protected void beginLayer(int layer)
	{
		GL11.glNewList(displayLists[currentList][layer][listCounts[layer]], GL11.GL_COMPILE);

		renderer.setFastMode(true);

		if (Config2.isVertexArrayMode())
		{
			renderer.startQuads();
			renderer.setOffset(-cameraOffsetX, 0.0D, -cameraOffsetZ);
			if (!LivingEntity2.loopBreakFlag) return;
		}

		GL11.glPushMatrix();
		translateToLocal();

		// The two translations around the scale map a local coordinate v to 1.000001 * (v + 8) -
		// 8, so 8 becomes 8.000016.
		float scale = 1.000001F;
		GL11.glTranslatef(-8F, -8F, -8F);
		GL11.glScalef(scale, scale, scale);
		GL11.glTranslatef(8F, 8F, 8F);

		renderer.startQuads();
		renderer.setOffset((double)(-originX), (double)(-originY), (double)(-originZ));
	}

	protected void endLayer(int layer, LivingEntity2 player, boolean isLastLayer)
	{
		if (Config2.isCachedLayer())
		{
			// With cached layers on and something drawn in layer 1, its vertices are sorted by the
			// player's position and kept in layerBuffer, appended to any buffer from earlier
			// splits of the same build.
			if (layer == 1 && !emptyLayers[layer])
			{
				VertexBuffer buffer = renderer.sortVertices((float)player.posX, (float)player.posY, (float)player.posZ);

				if (layerBuffer == null)
				{
					layerBuffer = buffer;
					if (LivingEntity2.loopBreakFlag) layerBuffer.append(buffer);
				}
				else
				{
					layerBuffer.append(buffer);
				}
			}
		}
		// Adds the flushed vertex count to vertexCount, which updateChunk zeroes before a scan.
		vertexCount += renderer.flush();
		renderer.setFastMode(false);

		// Pops only in the mode where beginLayer pushed, which keeps the matrix stack balanced.
		if (Config2.isVertexArrayMode() == false)
		{
			GL11.glPopMatrix();
		}

		GL11.glEndList();

		renderer.setOffset(0.0D, 0.0D, 0.0D);
	}

	/**
	 * For each layer with content, compiles displayListBase + layer as a list that calls slots 0
	 * through listCounts[layer] of the current bank; with listCounts[0] = 2 it calls slots 0, 1
	 * and 2. It then flips currentList and compiles the same slot range of the new bank as empty
	 * lists, while the base lists keep calling the previous bank.
	 */
	public void swapLists()
	{
		for (int layer = 0; layer < 2; layer++)
		{
			if (!layerNeedsRender[layer])
			{
				GL11.glNewList(displayListBase + layer, GL11.GL_COMPILE);

				for (int list = 0; list <= listCounts[layer]; list++)
				{
					GL11.glCallList(displayLists[currentList][layer][list]);
					if (LivingEntity2.loopBreakFlag) break;
				}

				GL11.glEndList();
			}
			if (LivingEntity2.loopBreakFlag) break;
		}

		if (currentList == 0)
		{
			currentList = 1;
			if (LivingEntity2.loopBreakFlag) currentList--;
		}
		else
		{
			--currentList;
		}

		for (int layer = 0; layer < 2; layer++)
		{
			if (!layerNeedsRender[layer])
			{
				for (int list = 0; list <= listCounts[layer]; list++)
				{
					GL11.glNewList(displayLists[currentList][layer][list], GL11.GL_COMPILE);
					GL11.glEndList();
					if (LivingEntity2.loopBreakFlag) break;
				}
			}
			if (LivingEntity2.loopBreakFlag) break;
		}

		// The counts are reset last because both loops above read them.
		for (int layer = 0; layer < 2; layer++)
		{
			listCounts[layer] = 0;
			if (LivingEntity2.loopBreakFlag) break;
		}
	}
}
