/*
 * Fire as a block that never collides, drops nothing and keeps an age from 0 to 15 in its
 * metadata, which grows over time, lowers its odds of spreading into air and lowers its odds of
 * relighting blocks it consumes. Two tables indexed by block id steer it: spreadChances decides
 * whether a neighbour keeps the fire alive and how strongly it pulls fire into nearby air, and
 * burnOdds decides how often an adjacent block is consumed. The tables are filled through
 * registerFireInfo, which writes into the shared Blocks.FIRE instance. onBlockAdded schedules the
 * first tick, and each updateTick that passes the game-rule check schedules the next one before
 * deciding whether the fire goes out.
 */
package unnamed;

import java.util.Random;

public class FireBlock extends Block {

	/**
	 * Per-id pull toward fire; any value above zero makes canBurn true, and block ids outside 0 to
	 * 255 throw when used as an index.
	 */
	private int[] spreadChances = new int[256];
	/**
	 * Per-id odds, compared against the bound given to trySpreadFire, that a neighbouring block is
	 * consumed.
	 */
	private int[] burnOdds = new int[256];
	/**
	 * Two entries set by registerIcons; null until that runs.
	 */
	private IIcon[] icons;
	private static final String fireTextureKey = unscramble("");
	/**
	 * Used by index: 0 is the particle name, 1 the sound, 2 and 3 texture suffixes, and 4 the game
	 * rule that gates ticking.
	 */
	private static final String[] particleNames = {unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble("")};

	protected FireBlock(){
		super(Material.FIRE);
		setTickRandomly(true);
	}

	/**
	 * Writes only into Blocks.FIRE, so that instance must exist first; until this runs every table
	 * entry is zero, so nothing counts as flammable and fire without a solid floor goes out.
	 */
	public static void registerFireInfo(){
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.LOG), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.LEAVES), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.LEAVES_2), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.FENCE), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.OAK_STAIRS), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.BOOKSHELF), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.WOOL), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.CARPET), 5, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.STONE), 5, 5);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.PLANKS_2), 5, 5);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.WOODEN_PRESSURE_PLATE), 30, 60);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.STONE_PRESSURE_PLATE), 30, 60);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.SLAB), 30, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.TNT), 15, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.WHEAT), 60, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.HAY_BLOCK), 60, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.COBWEB), 60, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.VINE), 60, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.MYCELIUM), 30, 60);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.SPONGE), 15, 100);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.SPONGE_ALT), 5, 5);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.FLOWER_RED), 60, 20);
		Blocks.FIRE.setFireOdds(getIdFromBlock(Blocks.FLOWER_YELLOW), 60, 20);
	}

	/**
	 * Overwrites both entries, so registering the same id twice keeps the last values.
	 */
	public void setFireOdds(int blockId, int encouragement, int flammability){
		spreadChances[blockId] = encouragement;
		burnOdds[blockId] = flammability;
	}

	@Override
	public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z){
		// A null box lets entities pass through the fire.
		return null;
	}

	@Override
	public boolean isOpaqueCube(){
		return false;
	}

	@Override
	public boolean isCollidable(){
		return false;
	}

	@Override
	public boolean renderAsNormalBlock(){
		return false;
	}

	@Override
	public int getRenderType(){
		return 3;
	}

	@Override
	public int quantityDropped(Random rand){
		return 0;
	}

	@Override
	public int getTickRate(World3 world){
		// Base delay only; callers add rand.nextInt(10), giving 30 to 39 ticks.
		return 30;
	}

	@Override
	public boolean isReplaceable(){
		return false;
	}

	@Override
	public void updateTick(World3 world, int x, int y, int z, Random rand){
		if(LivingEntity2.loopBreakFlag);
		// Returning here skips the reschedule below, so scheduled ticks stop while the rule is
		// off.
		if(!world.getGameRules().getGameRuleBooleanValue(particleNames[4])) return;
		// Netherrack below always sustains the fire; soul sand below does so only under a
		// HellProvider.
		boolean infiniteBurn = world.getBlock(x, y - 1, z) == Blocks.NETHERRACK;
		if(world.provider instanceof HellProvider && world.getBlock(x, y - 1, z) == Blocks.SOUL_SAND) infiniteBurn = true;
		// No return follows, so the rest of the tick still runs on the cleared cell.
		if(!canPlaceBlockAt(world, x, y, z)) world.setBlockToAir(x, y, z);
		// Rain puts out non-infinite fire if the sky check passes at the fire or at any of its
		// four horizontal neighbours.
		if(!infiniteBurn && world.isRaining() && (world.canLightningStrikeAt(x, y, z) || world.canLightningStrikeAt(x - 1, y, z) || world.canLightningStrikeAt(x + 1, y, z) || world.canLightningStrikeAt(x, y, z - 1) || world.canLightningStrikeAt(x, y, z + 1))){
			world.setBlockToAir(x, y, z);
			if(!LivingEntity2.loopBreakFlag) return;
		}
		int meta = world.getBlockMetadata(x, y, z);
		// nextInt(3)/2 yields 0, 0 or 1, so the age rises by one with chance 1 in 3, and never
		// past 15 because of the meta < 15 guard.
		if(meta < 15) world.setBlockMetadataWithNotify(x, y, z, meta + rand.nextInt(3) / 2, 4);
		world.scheduleBlockUpdate(x, y, z, this, getTickRate(world) + rand.nextInt(10));
		// Without a flammable neighbour, the fire survives only on a solid top surface while its
		// age is 3 or less.
		if(!infiniteBurn && !hasAdjacentFlammable(world, x, y, z)){
			if(World3.hasSolidTopSurface(world, x, y - 1, z) && meta <= 3) return;
			world.setBlockToAir(x, y, z);
			if(!LivingEntity2.loopBreakFlag) return;
		}
		// Fully aged fire over a non-flammable block dies with chance 1 in 4 per tick.
		if(!infiniteBurn && !canBurn(world, x, y - 1, z) && meta == 15 && rand.nextInt(4) == 0){
			world.setBlockToAir(x, y, z);
			if(!LivingEntity2.loopBreakFlag) return;
		}
		// A humid cell lowers each bound by 50, which makes trySpreadFire more likely to hit: a
		// log (burnOdds 20) sideways goes from 20/300 to 20/250.
		boolean humid = world.isHumidAt(x, y, z);
		int humidityPenalty = 0;
		if(humid) humidityPenalty = -50;
		trySpreadFire(world, x + 1, y, z, 300 + humidityPenalty, rand, meta);
		trySpreadFire(world, x - 1, y, z, 300 + humidityPenalty, rand, meta);
		trySpreadFire(world, x, y - 1, z, 250 + humidityPenalty, rand, meta);
		trySpreadFire(world, x, y + 1, z, 250 + humidityPenalty, rand, meta);
		trySpreadFire(world, x, y, z - 1, 300 + humidityPenalty, rand, meta);
		trySpreadFire(world, x, y, z + 1, 300 + humidityPenalty, rand, meta);

		// Visits the 3 by 3 columns from y-1 to y+4, 53 cells in all once the fire's own cell is
		// skipped.
		for(int nearX = x - 1; nearX <= x + 1; ++nearX){
			for(int currentZ = z - 1; currentZ <= z + 1; ++currentZ){
				for(int nearY = y - 1; nearY <= y + 4; ++nearY){
					if(nearX != x || nearY != y || currentZ != z){
						int spreadBound = 100;
						// Cells higher than y+1 get 100 more per level, so y+2 uses 200 and y+4
						// uses 400.
						if(nearY > y + 1) spreadBound += (nearY - (y + 1)) * 100;
						int neighborChance = getNeighborBurnChance(world, nearX, nearY, currentZ);
						if(neighborChance > 0){
							// Older fire divides by more. With a log neighbour (5), difficulty
							// value 2 and age 0: (5+40+14)/30 = 1, so nextInt(100) <= 1 succeeds 2
							// times in 100. If humid, that 1 halves to 0 and no spread happens.
							int spreadChance = (neighborChance + 40 + world.getWorldInfo().getDifficulty() * 7) / (meta + 30);
							if(humid) spreadChance /= 2;
							// The rain condition covers only the target cell; the four neighbour
							// sky checks apply in any weather.
							if(spreadChance > 0 && rand.nextInt(spreadBound) <= spreadChance && (!world.isRaining() || !world.canLightningStrikeAt(nearX, nearY, currentZ)) && !world.canLightningStrikeAt(nearX - 1, nearY, currentZ) && !world.canLightningStrikeAt(nearX + 1, nearY, currentZ) && !world.canLightningStrikeAt(nearX, nearY, currentZ - 1) && !world.canLightningStrikeAt(nearX, nearY, currentZ + 1)){
								// nextInt(5)/4 is 1 only for a roll of 4, so new fire is one step
								// older with chance 1 in 5, capped at 15.
								int newAge = meta + rand.nextInt(5) / 4;
								if(newAge > 15) newAge = 15;
								world.setBlock(nearX, nearY, currentZ, this, newAge, 3);
							}
						}
					}
					if(LivingEntity2.loopBreakFlag) break;
				}
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(LivingEntity2.loopBreakFlag) break;
		}
	}

	/**
	 * Reads burnOdds for the target. On a hit, the block becomes fire if nextInt(age+10) < 5 and
	 * the sky check fails there, otherwise it is cleared. At age 0 that is 5 in 10, at age 15 it
	 * is 5 in 25.
	 */
	private void trySpreadFire(World3 world, int x, int y, int z, int chance, Random rand, int age){
		int burnChance = burnOdds[getIdFromBlock(world.getBlock(x, y, z))];
		if(rand.nextInt(chance) < burnChance){
			// Read before the block is replaced, because afterwards the cell no longer holds TNT.
			boolean isTNT = world.getBlock(x, y, z) == Blocks.TNT;
			if(rand.nextInt(age + 10) < 5 && !world.canLightningStrikeAt(x, y, z)){
				int newAge = age + rand.nextInt(5) / 4;
				if(newAge > 15) newAge = 15;
				world.setBlock(x, y, z, this, newAge, 3);
				if(LivingEntity2.loopBreakFlag) world.setBlockToAir(x, y, z);
			}else world.setBlockToAir(x, y, z);
			if(isTNT) Blocks.TNT.onBlockEventReceived(world, x, y, z, 1);
		}
	}

	/**
	 * Checks the six face neighbours in order and stops at the first one with a positive
	 * spreadChances entry.
	 */
	private boolean hasAdjacentFlammable(World3 world, int x, int y, int z){
		return canBurn(world, x + 1, y, z) ? true : (canBurn(world, x - 1, y, z) ? true : (canBurn(world, x, y - 1, z) ? true : (canBurn(world, x, y + 1, z) ? true : (canBurn(world, x, y, z - 1) ? true : canBurn(world, x, y, z + 1)))));
	}

	/**
	 * Fire may only move into air, so any other block yields 0. For air it yields the highest
	 * spreadChances value among the six neighbours, and 0 when none is flammable.
	 */
	private int getNeighborBurnChance(World3 world, int x, int y, int z){
		int initial = 0;
		if(!world.isAirBlock(x, y, z)) return 0;
		int chance = maxBurnChance(world, x + 1, y, z, initial);
		chance = maxBurnChance(world, x - 1, y, z, chance);
		chance = maxBurnChance(world, x, y - 1, z, chance);
		chance = maxBurnChance(world, x, y + 1, z, chance);
		chance = maxBurnChance(world, x, y, z - 1, chance);
		chance = maxBurnChance(world, x, y, z + 1, chance);
		return chance;
	}

	@Override
	public boolean canPlaceBlockAt(World3 world, int x, int y, int z){
		// A solid top surface below or any flammable face neighbour is enough.
		return World3.hasSolidTopSurface(world, x, y - 1, z) || hasAdjacentFlammable(world, x, y, z);
	}

	@Override
	public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighborBlockId){
		// Uses the same test as canPlaceBlockAt, so fire that loses both supports is removed at
		// once.
		if(!World3.hasSolidTopSurface(world, x, y - 1, z) && !hasAdjacentFlammable(world, x, y, z)) world.setBlockToAir(x, y, z);
	}

	@Override
	public void onBlockAdded(World3 world, int x, int y, int z){
		// Checked against the tables of Blocks.SOUL_FIRE; when this holds in a dimension with id 0
		// or below, the method returns without scheduling any tick.
		if(world.provider.dimensionId <= 0 && Blocks.SOUL_FIRE.hasAdjacentFlammable(world, x, y, z)) return;
		if(!World3.hasSolidTopSurface(world, x, y - 1, z) && !hasAdjacentFlammable(world, x, y, z)){
			world.setBlockToAir(x, y, z);
			if(!LivingEntity2.loopBreakFlag) return;
		}
		// Starts the tick chain that updateTick then keeps going.
		world.scheduleBlockUpdate(x, y, z, this, getTickRate(world) + world.rand.nextInt(10));
	}

	public boolean canBurn(IBlockAccess blockAccess, int x, int y, int z){
		return spreadChances[getIdFromBlock(blockAccess.getBlock(x, y, z))] > 0;
	}

	/**
	 * One fold step: returns the larger of the block's spreadChances and the running maximum.
	 */
	public int maxBurnChance(World3 world, int x, int y, int z, int currentMax){
		int chance = spreadChances[getIdFromBlock(world.getBlock(x, y, z))];
		return chance > currentMax ? chance : currentMax;
	}

	@Override
	public MapColor getEnumFor(int meta){
		return MapColor.COLOR_4;
	}

	@Override
	public void randomDisplayTick(World3 world, int x, int y, int z, Random rand){
		if(LivingEntity2.loopBreakFlag);
		if(rand.nextInt(24) == 0) world.playSound((float) x + 0.5F, (float) y + 0.5F, (float) z + 0.5F, particleNames[1], 1.0F + rand.nextFloat(), rand.nextFloat() * 0.7F + 0.3F, false);
		int count;
		float px;
		float py;
		float pz;
		// Reads the tables of Blocks.FIRE, not this instance.
		if(!World3.hasSolidTopSurface(world, x, y - 1, z) && !Blocks.FIRE.canBurn(world, x, y - 1, z)){
			if(Blocks.FIRE.canBurn(world, x - 1, y, z)){
				for(count = 0; count < 2; ++count){
					px = (float) x + rand.nextFloat() * 0.1F;
					py = (float) y + rand.nextFloat();
					pz = (float) z + rand.nextFloat();
					world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
					if(LivingEntity2.loopBreakFlag) break;
				}
			}
			if(Blocks.FIRE.canBurn(world, x + 1, y, z)){
				for(count = 0; count < 2; ++count){
					px = (float) (x + 1) - rand.nextFloat() * 0.1F;
					py = (float) y + rand.nextFloat();
					pz = (float) z + rand.nextFloat();
					world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
					if(LivingEntity2.loopBreakFlag) break;
				}
			}
			if(Blocks.FIRE.canBurn(world, x, y, z - 1)){
				for(count = 0; count < 2; ++count){
					px = (float) x + rand.nextFloat();
					py = (float) y + rand.nextFloat();
					pz = (float) z + rand.nextFloat() * 0.1F;
					world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
					if(LivingEntity2.loopBreakFlag) break;
				}
			}
			if(Blocks.FIRE.canBurn(world, x, y, z + 1)){
				for(count = 0; count < 2; ++count){
					px = (float) x + rand.nextFloat();
					py = (float) y + rand.nextFloat();
					pz = (float) (z + 1) - rand.nextFloat() * 0.1F;
					world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
					if(LivingEntity2.loopBreakFlag) break;
				}
			}
			if(!Blocks.FIRE.canBurn(world, x, y + 1, z)) return;
			for(count = 0; count < 2; ++count){
				px = (float) x + rand.nextFloat();
				py = (float) (y + 1) - rand.nextFloat() * 0.1F;
				pz = (float) z + rand.nextFloat();
				world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(!LivingEntity2.loopBreakFlag) return;
		}
		for(count = 0; count < 3; ++count){
			px = (float) x + rand.nextFloat();
			py = (float) y + rand.nextFloat() * 0.5F + 0.5F;
			pz = (float) z + rand.nextFloat();
			world.spawnParticle(particleNames[0], px, py, pz, 0.0D, 0.0D, 0.0D);
			if(LivingEntity2.loopBreakFlag) break;
		}
	}

	@Override
	public void registerIcons(NameResolver resolver){
		// Index 0 takes suffix 3 and index 1 takes suffix 2, both after the block's texture
		// prefix.
		icons = new IIcon[]{resolver.resolve(getTexturePrefix() + particleNames[3]), resolver.resolve(getTexturePrefix() + particleNames[2])};
	}

	public IIcon getTexture(int side){
		// Only sides 0 and 1 are valid, and calls before registerIcons fail on the null array.
		return icons[side];
	}

	@Override
	public IIcon getRenderState(int side, int meta){
		// Ignores side and metadata.
		return icons[0];
	}

	// XORs each character with a repeating five-value key
	private static String unscramble(String s){
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; i++){
			int key;
			// The key repeats every five characters, so character 5 uses the same key as character
			// 0. Applying the function twice returns the input.
			switch(i % 5){
				case 0:
					key = 0x5d;
					break;
				case 1:
					key = 0x14; // 20
					break;
				case 2:
					key = 0x28;
					break;
				case 3:
					key = 0x34; // 52
					break;
				default: // 4
					key = 0x24; // 36
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
