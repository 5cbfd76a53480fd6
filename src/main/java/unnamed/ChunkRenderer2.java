/*
 * Builds the geometry of one 16x16x16 world section into OpenGL display lists, with two render
 * passes per section and a double-buffered pair of list bases. rebuildChunk walks every block in
 * the section. The first non-air block of a pass opens that pass's list through startCompile, and
 * finishCompile closes it. Meanwhile sideDirty records which passes stayed empty, and the tile
 * entities that need special rendering are collected. swapLists then makes the freshly built base
 * the displayed one, empties stale lists and compiles the bounds list that render calls.
 * rebuildIfNeeded runs the build and then the swap, in that order.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ChunkRenderer2 extends RenderChunk {
	/**
	 * Per pass, true means the last build produced no geometry: every entry is set to true when a
	 * build starts and cleared when a block in that pass renders.
	 */
	public boolean[] sideDirty = new boolean[2];
	/**
	 * Vertex data sorted for pass 1 by finishCompile when caching is on; it is reset to null on
	 * each build and handed to the world field in swapLists.
	 */
	public VertexBuffer cachedBuffer;
	/**
	 * List id that render calls; swapLists compiles it around the Holder2.record call for the
	 * section's 16-block box.
	 */
	private int compiledListId;
	/**
	 * Back list base: startCompile writes pass lists at displayListBase2 + pass, and swapLists
	 * exchanges this base with displayListBase.
	 */
	private int displayListBase2;
	private Tessellator currentTask = null;

	public ChunkRenderer2(World3 world, List entityList, int chunkX, int chunkY, int chunkZ, int height, int sectionIndex) {
		super(world, entityList, chunkX, chunkY, chunkZ, height);
		// Each section gets two consecutive ids starting sectionIndex*2 past the render-distance
		// value; for example, 8 and section 3 give 14 and 15.
		displayListBase2 = GameClient.getInstance().options.renderDistance + sectionIndex * 2;
		// Reads the inherited base after super has run and sits two past it.
		compiledListId = displayListBase + 2;
	}

	@Override
	public void setOrigin(int chunkX, int chunkY, int chunkZ) {
		// Pending chunk updates are finished before the origin changes.
		if (rebuildRequested) {
			ChunkUpdates.finishPending();
		}
		super.setOrigin(chunkX, chunkY, chunkZ);
	}

	public void rebuildIfNeeded() {
		if (worldRef != null) {
			this.rebuildChunk((EventListener)null);
			this.swapLists();
		}

	}

	public void rebuildChunk(EventListener listener) {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		if (this.worldRef != null) {
			dirty = false;
			int startX = originX;
			int startY = originY;
			int startZ = originZ;
			int endX = originX + 16;
			int endY = originY + 16;
			int endZ = originZ + 16;

			for (int i = 0; i < sideDirty.length; ++i) {
				sideDirty[i] = true;
				if (loopBreak) {
					break;
				}
			}

			Chunk2.specialFlag = false;
			// Snapshot of the previous tile entity set, compared at the end with the newly
			// collected one.
			HashSet addedTileEntities = new HashSet();
			addedTileEntities.addAll(tileEntities);
			tileEntities.clear();
			LivingEntity2 activeEntity = GameClient.getInstance().player;
			int blockX = MathHelper.floor(activeEntity.posX);
			int blockY = MathHelper.floor(activeEntity.posY);
			int blockZ = MathHelper.floor(activeEntity.posZ);
			// The region reaches one block past the section on every side.
			int buffer = 1;
			ChunkRegion chunkReg = new ChunkRegion(worldRef, startX - buffer, startY - buffer, startZ - buffer, endX + buffer, endY + buffer, endZ + buffer, buffer);
			// Geometry is built only when isComplete returns false; otherwise only the tile entity
			// bookkeeping after this block runs.
			if (!chunkReg.isComplete()) {
				++buildCount;
				ChunkRenderContext renderContext = new ChunkRenderContext(chunkReg);
				vertexCount = 0;
				cachedBuffer = null;
				renderer = Tessellator.instance;
				boolean smoothLightingEnabled = GLStateManager.smoothLighting.isEnabled();
				RenderBatch batch = new RenderBatch();

				// Runs pass 0 and then pass 1; the loop stops after pass 0 if no block reported a
				// render pass above 0.
				for (int pass = 0; pass < 2; ++pass) {
					batch.setLayer(pass);
					boolean passHasBlocks = false;
					boolean foundBlocks = false;
					boolean initializedBuffer = false;

					for (int y = startY; y < endY; ++y) {
						// Once geometry exists, the listener receives the batch at the start of
						// each later y layer.
						if (foundBlocks && listener != null) {
							listener.handle(batch);
							renderer = Tessellator.instance;
						}

						for (int z = startZ; z < endZ; ++z) {
							for (int x = startX; x < endX; ++x) {
								Block isFloor = chunkReg.getBlock(x, y, z);
								GameBootstrap.getSettings().record(PooledEntry.obtain(isFloor, x, y, z));
								// Air is skipped, and the first non-air block of a pass opens its
								// list, so a pass of only air compiles no list.
								if (isFloor.getMaterial() != Material.AIR) {
									if (!initializedBuffer) {
										initializedBuffer = true;
										this.startCompile(pass);
									}

									boolean isFloor1;
									if (smoothLightingEnabled) {
										isFloor1 = GLStateManager.checkState(isFloor, GLStateManager.ambientKey, chunkReg.getMetadata(x, y, z));
										if (loopBreak) {
											isFloor1 = isFloor.isOpaque();
										}
									} else {
										isFloor1 = isFloor.isOpaque();
									}

									// Tile entities are collected only in pass 0, only for blocks
									// that pass the check above, and only when a renderer is
									// registered for them.
									if (pass == 0 && isFloor1) {
										TileEntity isAbove = chunkReg.getTileEntity(x, y, z);
										if (RenderRegistry.instance.hasRenderer(isAbove)) {
											tileEntities.add(isAbove);
										}
									}

									int properties = isFloor.getRenderPass();
									if (properties > pass) {
										passHasBlocks = true;
									}

									// A block renders in the pass equal to its render pass, unless
									// fancy mode hands the choice to GLStateManager.
									boolean renderedBlocks = properties == pass;
									if (GLStateManager.fancyMode.isEnabled()) {
										renderedBlocks = GLStateManager.checkState(isFloor, GLStateManager.fancyMode, pass);
									}

									if (renderedBlocks) {
										foundBlocks |= renderContext.renderBlock(isFloor, x, y, z);
										// A render-type-0 block at the player's floored position
										// is rendered a second time with both pass flags set, then
										// the flags are cleared.
										if (isFloor.getRenderType() == 0 && x == blockX && y == blockY && z == blockZ) {
											renderContext.setFirstPass(true);
											renderContext.setSecondPass(true);
											renderContext.renderBlock(isFloor, x, y, z);
											renderContext.setFirstPass(false);
											renderContext.setSecondPass(false);
										}
									}
								}

								if (loopBreak) {
									break;
								}
							}

							if (loopBreak) {
								break;
							}
						}

						if (loopBreak) {
							break;
						}
					}

					if (foundBlocks) {
						sideDirty[pass] = false;
					}

					if (initializedBuffer) {
						if (listener != null) {
							listener.handle(batch);
						}

						renderer = Tessellator.instance;
						// The dispatcher's player gives the sort position that finishCompile uses.
						this.finishCompile(pass, dispatcher.player);
					}

					if (!passHasBlocks && !loopBreak) {
						break;
					}

					if (loopBreak) {
						break;
					}
				}
			}

			// New minus old is added to renderedTileEntities, then old minus new is removed from
			// it; for example, old {A,B} and new {B,C} add C and remove A, and B is left as it
			// was.
			HashSet added = new HashSet();
			added.addAll(tileEntities);
			added.removeAll(addedTileEntities);
			renderedTileEntities.addAll(added);
			addedTileEntities.removeAll(tileEntities);
			renderedTileEntities.removeAll(addedTileEntities);
			hasSpecialRender = Chunk2.specialFlag;
			built = true;
		}

	}

	protected void startCompile(int pass) {
		// Compiles into the back base, not the one currently displayed.
		GL11.glNewList(displayListBase2 + pass, GL11.GL_COMPILE);
		renderer.setFastMode(true);
		// With vertex buffers, no matrix is pushed and the offset uses only camera x and z;
		// otherwise the section is translated, scaled by 1.000001 about (8,8,8) and offset by
		// minus its origin.
		if (Config2.isVertexBufferEnabled()) {
			renderer.startQuads();
			renderer.setOffset(-cameraOffsetX, 0.0D, -cameraOffsetZ);
			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}

		GL11.glPushMatrix();
		this.translateToLocal();
		float scale = 1.000001F;
		GL11.glTranslatef(-8.0F, -8.0F, -8.0F);
		GL11.glScalef(scale, scale, scale);
		GL11.glTranslatef(8.0F, 8.0F, 8.0F);
		renderer.startQuads();
		renderer.setOffset((double)(-originX), (double)(-originY), (double)(-originZ));
	}

	protected void finishCompile(int pass, LivingEntity2 sortEntity) {
		// Only pass 1 is sorted, only when it has geometry and only when caching is enabled.
		if (Config2.isCacheEnabled() && pass == 1 && !sideDirty[pass]) {
			cachedBuffer = renderer.sortVertices((float)sortEntity.posX, (float)sortEntity.posY, (float)sortEntity.posZ);
		}

		vertexCount += renderer.flush();
		renderer.setFastMode(false);
		// Pops the matrix that startCompile pushed on its non-vertex-buffer path, so the two
		// checks must agree.
		if (!Config2.isVertexBufferEnabled()) {
			GL11.glPopMatrix();
		}

		GL11.glEndList();
		renderer.setOffset(0.0D, 0.0D, 0.0D);
	}

	public void swapLists() {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		// Front and back bases trade places, so the lists just built become the displayed ones.
		int temp = displayListBase;
		displayListBase = displayListBase2;
		displayListBase2 = temp;

		int i;
		for (i = 0; i < 2; ++i) {
			// These are still the previous build's flags: lists in the new back base that held
			// geometry are replaced with empty ones.
			if (!layerNeedsRender[i]) {
				GL11.glNewList(displayListBase2 + i, GL11.GL_COMPILE);
				GL11.glEndList();
			}

			if (loopBreak) {
				break;
			}
		}

		for (i = 0; i < 2; ++i) {
			layerNeedsRender[i] = sideDirty[i];
			if (loopBreak) {
				break;
			}
		}

		// emptyFlag is set only when both passes produced nothing.
		emptyFlag = layerNeedsRender[0] && layerNeedsRender[1];
		// The bounds list is compiled once per needsCompile request and is skipped for empty
		// sections.
		if (needsCompile && !isEmpty()) {
			GL11.glNewList(compiledListId, GL11.GL_COMPILE);
			Holder2.record(AxisAlignedBB.create().setBounds((double)this.localX, (double)localY, (double)localZ, (double)(this.localX + 16), (double)(localY + 16), (double)(localZ + 16)));
			GL11.glEndList();
			needsCompile = false;
		}

		world = cachedBuffer;
		compiled = true;
		scheduled = false;
		if (GLStateManager.bufferCaching.isEnabled()) {
			GLStateManager.setBlendFunc(GLStateManager.toGlConstant(GLStateManager.SRC_ALPHA), GLStateManager.DST_ALPHA);
			GLStateManager.setBlendMode(GLStateManager.DEFAULT_BLEND);
		}

		this.requestUpdate();
	}

	@Override
	public void render() {
		// Draws only the bounds list, not the pass lists.
		GL11.glCallList(compiledListId);
	}
}
