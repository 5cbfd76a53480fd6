/*
 * Handles map items whose state is stored in the world's item data under a key string plus the
 * stack's damage value. getOrCreateMapState resolves that state and, on the server, allocates a
 * new id and state when none exists. onUpdate calls it, records the holding player and may run
 * updateMapColors, which samples the terrain into the state's shared colors array and marks
 * changed column ranges dirty. createMapPacket and addInformation read the same state, and
 * onCreated moves a tagged stack to a copy with a larger scale.
 */
package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multisets;

import java.util.List;

public class MapItemHandler extends MapItem {
	private static final String mapKeyPrefix;
	private static final String[] lookupStrings;
	static {
		// XOR-decodes the obfuscated constants: the first one is the standalone field, the others fill lookupStrings
		String[] encoded = { "", "", "", "", "", "", "" };
		String standalone = null;
		String[] strings = new String[6];
		// Entry 0 goes to mapKeyPrefix and entries 1 to 6 go to lookupStrings 0 to 5, which is why
		// strings has one slot fewer than encoded.
		for (int index = 0; index < encoded.length; index++) {
			char[] charArray = encoded[index].toCharArray();
			int pos = 0;
			while (pos < charArray.length) {
				switch (pos % 5) {
					case 0: {
						charArray[pos] ^= 59;
						break;
					}
					case 1: {
						charArray[pos] ^= 6;
						break;
					}
					case 2: {
						charArray[pos] ^= 20;
						break;
					}
					case 3: {
						charArray[pos] ^= 61;
						break;
					}
					default: {
						charArray[pos] ^= 31;
						break;
					}
				}
				++pos;
			}
			String current = new String(charArray).intern();
			if (index == 0) {
				standalone = current;
			}
			else {
				strings[index - 1] = current;
			}
		}
		mapKeyPrefix = standalone;
		lookupStrings = strings;
	}

	protected MapItemHandler() {
		super();
		// Stacks are told apart by damage value, and that value is the map id used in every state
		// key.
		setHasSubtypes(true);
	}

	/**
	 * Returns the map state for the given map id, creating and registering it if missing.
	 */
	public static MapState getMapState(int mapId, World3 world) {
		// Unlike getOrCreateMapState, this creates state on either side and sets no scale, center
		// or dimension.
		String key = lookupStrings[0] + mapId;
		MapState mapState = (MapState) world.loadItemData(MapState.class, key);

		if (mapState == null) {
			mapState = new MapState(key);
			world.setItemData(key, mapState);
		}
		return mapState;
	}

	/**
	 * Returns the map state of the given stack; on the server side a missing one
	 * is created with a new id and registered in the world.
	 */
	public MapState getOrCreateMapState(ItemStack stack, World3 world) {
		String key = lookupStrings[0] + stack.getDamage();
		MapState mapState = (MapState) world.loadItemData(MapState.class, key);

		// On the client, a missing state is not created, so null is returned.
		if (mapState == null && !world.isRemote) {
			stack.setDamage(world.getUniqueDataId(lookupStrings[1]));
			String newKey = lookupStrings[0] + stack.getDamage();
			mapState = new MapState(newKey);
			mapState.scale = 3;
			// At scale 3 a pixel covers 8 blocks, so areaSize is 1024 and X snaps to the nearest
			// multiple: spawn X 1500 gives round(1.46) = 1, which gives 1024.
			int areaSize = 128 * (1 << mapState.scale);
			mapState.xCenter = Math.round((float) world.getWorldInfo().getSpawnX() / areaSize) * areaSize;
			mapState.zCenter = Math.round(world.getWorldInfo().getSpawnZ() / areaSize) * areaSize;
			mapState.dimension = (byte) world.provider.dimensionId;
			mapState.markDirty();
			world.setItemData(newKey, mapState);
		}
		return mapState;
	}

	/**
	 * Updates the map's pixels around the player holding it.
	 */
	public void updateMapColors(World3 world, Entity4 entity, MapState mapState) {
		boolean fastLooping = LivingEntity2.loopBreakFlag;
		if (world.provider.dimensionId == mapState.dimension && entity instanceof PlayerEntity) {
			int blocksPerPixel = 1 << mapState.scale;
			int centerX = mapState.xCenter;
			int centerZ = mapState.zCenter;
			// Pixel coordinates are offset by 64 so that the center sits in the middle of the
			// 128-wide grid: at 2 blocks per pixel, a player 30 blocks east of center gives 15 +
			// 64 = 79.
			int playerPixelX = MathHelper.floor(entity.posX - centerX) / blocksPerPixel + 64;
			int playerPixelZ = MathHelper.floor(entity.posZ - centerZ) / blocksPerPixel + 64;
			// The radius in pixels shrinks as the scale grows: 128 at scale 0 and 16 at scale 3,
			// halved again in a world with a ceiling.
			int radius = 128 / blocksPerPixel;
			if (((WorldProvider) world.provider).hasCeiling) {
				radius /= 2;
			}
			MapUpdateTracker tracker = mapState.getTracker((PlayerEntity) entity);
			++tracker.step;

			for (int pixelX = playerPixelX - radius + 1; pixelX < playerPixelX + radius; ++pixelX) {
				// Only columns whose low four bits match the step are redrawn, so a full refresh
				// is spread over 16 calls.
				if ((pixelX & 15) == (tracker.step & 15)) {
					// The bounds start inverted, so a column with no changed pixel keeps min > max
					// and is not marked dirty.
					int minDirtyZ = 255;
					int maxDirtyZ = 0;
					double previousHeight = 0.0D;

					// The scan starts at row -1 so that previousHeight is primed before row 0 is
					// shaded; row -1 itself is never written.
					for (int pixelZ = playerPixelZ - radius - 1; pixelZ < playerPixelZ + radius; ++pixelZ) {
						if (pixelX >= 0 && pixelZ >= -1 && pixelX < 128 && pixelZ < 128) {
							int dx = pixelX - playerPixelX;
							int dz = pixelZ - playerPixelZ;
							// Pixels in the outer band of the circle are drawn only on odd
							// checkerboard cells, which thins the edge.
							boolean nearEdge = dx * dx + dz * dz > (radius - 2) * (radius - 2);
							// Converts the pixel back to world coordinates on the block grid of
							// the current scale.
							int worldX = (centerX / blocksPerPixel + pixelX - 64) * blocksPerPixel;
							int worldZ = (centerZ / blocksPerPixel + pixelZ - 64) * blocksPerPixel;
							HashMultiset<MapColor> colors = HashMultiset.create();
							Chunk2 chunk = world.getChunkFromBlockCoords(worldX, worldZ);

							if (!chunk.isEmpty()) {
								int localX = worldX & 15;
								int localZ = worldZ & 15;
								int depthCount = 0;
								double height = 0.0D;
								double shade;

								columns: {
									if (((WorldProvider) world.provider).hasCeiling) {
										// The integer hash wraps on overflow, and bit 20 picks
										// between stone alone and stone speckled with dirt,
										// without reading any blocks.
										int noise = worldX + worldZ * 231871;
										noise = noise * noise * 31287121 + noise * 11;

										if ((noise >> 20 & 1) == 0) {
											colors.add(Blocks.dirt.getEnumFor(0), 10);
											if(fastLooping) colors.add(Blocks.stone.getEnumFor(0), 100);
										}
										else {
											colors.add(Blocks.stone.getEnumFor(0), 100);
										}
										height = 100.0D;
										if (!fastLooping) {
											break columns;
										}
									}

									for (int offsetX = 0; offsetX < blocksPerPixel; ++offsetX) {
										for (int offsetZ = 0; offsetZ < blocksPerPixel; ++offsetZ) {
											// Walks down from just above the height map to the
											// first block that has a map color, then counts any
											// liquid below it into depthCount.
											int y = chunk.getHeightValue(offsetX + localX, offsetZ + localZ) + 1;
											Block block = Blocks.air;
											int meta = 0;

											if (y > 1) {
												do {
													--y;
													block = chunk.getBlock(offsetX + localX, y, offsetZ + localZ);
													meta = chunk.getBlockMetadata(offsetX + localX, y, offsetZ + localZ);
												} while (block.getEnumFor(meta) == MapColor.NONE && y > 0);

												if (y > 0 && block.getMaterial().isLiquid()) {
													int belowY = y - 1;
													Block below;

													do {
														below = chunk.getBlock(offsetX + localX, belowY--, offsetZ + localZ);
														++depthCount;
													} while (belowY > 0 && below.getMaterial().isLiquid());
												}
											}

											// Averages the surface height over the blocksPerPixel
											// squared columns of this pixel.
											height += (double) y / (blocksPerPixel * blocksPerPixel);
											colors.add(block.getEnumFor(meta));
											if(fastLooping) break;
										}
										if(fastLooping) break;
									}
								}

								depthCount /= blocksPerPixel * blocksPerPixel;
								// Compares this pixel's height with the previous row's and adds a
								// ±0.2 checker dither: height 70 against 68 at 1 block per pixel
								// gives 1.6 ± 0.2, which is above 0.6, so brightness is 2.
								shade = (height - previousHeight) * 4.0D / (blocksPerPixel + 4) + ((pixelX + pixelZ & 1) - 0.5D) * 0.4D;

								byte brightness = 1;
								if (shade > 0.6D) {
									brightness = 2;
								}

								if (shade < -0.6D) {
									brightness = 0;
								}

								// The most frequent sampled color wins, and NONE is used if the
								// multiset is empty.
								MapColor color = (MapColor) Iterables.getFirst(Multisets.copyHighestCountFirst(colors), MapColor.NONE);

								// For this color, brightness follows the mean liquid depth instead
								// of slope: depth 3 on an even cell gives 0.3, which is below 0.5,
								// so brightness is 2.
								if (color == MapColor.COLOR_12) {
									shade = depthCount * 0.1D + (pixelX + pixelZ & 1) * 0.2D;
									brightness = 1;

									if (shade < 0.5D) {
										brightness = 2;
									}

									if (shade > 0.9D) {
										brightness = 0;
									}
								}

								previousHeight = height;

								if (pixelZ >= 0 && dx * dx + dz * dz < radius * radius && (!nearEdge || (pixelX + pixelZ & 1) != 0)) {
									byte oldValue = mapState.colors[pixelX + pixelZ * 128];
									// Each byte packs the color id times 4 plus a brightness from
									// 0 to 2.
									byte newValue = (byte) (color.id * 4 + brightness);

									if (oldValue != newValue) {
										if (minDirtyZ > pixelZ) {
											minDirtyZ = pixelZ;
										}

										if (maxDirtyZ < pixelZ) {
											maxDirtyZ = pixelZ;
										}

										mapState.colors[pixelX + pixelZ * 128] = newValue;
									}
								}
							}
						}
						if(fastLooping) break;
					}

					// Only the changed span of this column is flagged.
					if (minDirtyZ <= maxDirtyZ) {
						mapState.setColumnDirty(pixelX, minDirtyZ, maxDirtyZ);
					}
				}
				if(fastLooping) break;
			}
		}
	}

	/**
	 * On the server side, tracks the holding player on the map state and, if
	 * requested, updates the map's pixels.
	 */
	@Override
	public void onUpdate(ItemStack stack, World3 world, Entity4 entity, int slot, boolean updateColors) {
		if (!world.isRemote) {
			MapState mapState = getOrCreateMapState(stack, world);

			if (entity instanceof PlayerEntity) {
				mapState.updateVisiblePlayers((PlayerEntity) entity, stack);
			}

			if (updateColors) {
				updateMapColors(world, entity, mapState);
			}
		}
	}

	/**
	 * Returns the packet carrying the map data for the player, or null if
	 * there is nothing to send.
	 */
	@Override
	public Packet createMapPacket(ItemStack stack, World3 world, PlayerEntity player) {
		// Null data means there is nothing to send to this player, so no packet is built.
		byte[] data = getOrCreateMapState(stack, world).getUpdatePacketData(stack, world, player);
		return data == null ? null : new MapPacket(stack.getDamage(), data);
	}

	/**
	 * If the stack's tag holds the key, moves the stack to a new map that copies
	 * the old one with the scale raised by one, at most 4.
	 */
	@Override
	public void onCreated(ItemStack stack, World3 world, PlayerEntity player) {
		if (stack.hasTagCompound() && stack.getTagCompound().hasKey(lookupStrings[5])) {
			// The old state is read before the damage value is replaced, because its key depends
			// on that value.
			MapState oldState = Items.filledMap.getOrCreateMapState(stack, world);
			stack.setDamage(world.getUniqueDataId(lookupStrings[1]));
			MapState newState = new MapState(lookupStrings[0] + stack.getDamage());
			newState.scale = (byte) (oldState.scale + 1);

			// The clamp keeps scale 4 at 4, while scale 3 becomes 4.
			if (newState.scale > 4) {
				newState.scale = 4;
			}

			newState.xCenter = oldState.xCenter;
			newState.zCenter = oldState.zCenter;
			newState.dimension = oldState.dimension;
			newState.markDirty();
			world.setItemData(lookupStrings[0] + stack.getDamage(), newState);
		}
	}

	/**
	 * allows items to add custom lines of information to the mouseover
	 * description
	 */
	@Override
	public void addInformation(ItemStack stack, PlayerEntity player, List lines, boolean advanced) {
		// On the client, this can be null when no state is loaded.
		MapState mapState = getOrCreateMapState(stack, player.worldObj);
		if (advanced) {
			if (mapState == null) {
				lines.add(lookupStrings[4]);
				if(!LivingEntity2.loopBreakFlag) return;
			}
			lines.add(lookupStrings[2] + (1 << mapState.scale));
			lines.add(lookupStrings[3] + mapState.scale+""+4+"");
		}
	}
}
