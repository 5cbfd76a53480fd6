/*
 * Shared behaviour for the flowing water and lava blocks. Rendering hooks take tint, side
 * visibility, icons and light from neighbouring blocks. getFlowVector turns the metadata levels of
 * neighbouring liquid into a normalized push direction, which addVelocity adds to entities and
 * getFlowAngle turns into an angle. Lava turns into obsidian or cobblestone, with a fizz, when
 * checkHarden finds water beside or above it. Random display ticks play sounds and spawn particles
 * by material. Icon and particle names come from a string table decoded at class load, and
 * registerIcons must run before getIcon or getIconByName can be used.
 */
package unnamed;

import java.util.Random;

public abstract class FlowingLiquidBlock extends Block {
   /**
    * Null until registerIcons fills it with two entries.
    */
   private IIcon[] icons;
   private static final String[] strings;
   private static final String spareString;

   protected FlowingLiquidBlock(Material material) {
      super(material);
      float horizontalOffset = 0.0F;
      float verticalOffset = 0.0F;
      this.setBlockBounds(0.0F + horizontalOffset, 0.0F + verticalOffset, 0.0F + horizontalOffset, 1.0F + horizontalOffset, 1.0F + verticalOffset, 1.0F + horizontalOffset);
      this.setTickRandomly(true);
   }

   /**
    * Lava reports false and every other material true.
    */
   @Override
   public boolean isLiquidSideVisible(IBlockAccess access, int x, int y, int z) {
      return super.material != Material.lava;
   }

   /**
    * 16777215 is 0xFFFFFF, all three channels at 255 in the layout that getBlendedColor unpacks.
    */
   @Override
   public int getRenderColor() {
      return 16777215;
   }

   /**
    * Only water takes a tint from the biome. Every other material gets the fixed 0xFFFFFF.
    */
   @Override
   public int getBlendedColor(IBlockAccess access, int x, int y, int z) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      if (super.material != Material.water) {
         return 16777215;
      } else {
         int red = 0;
         int green = 0;
         int blue = 0;

         // With the flag clear, these loops sample the nine columns of the 3x3 grid centred on
         // this block and sum each channel separately.
         for(int offsetZ = -1; offsetZ <= 1; ++offsetZ) {
            for(int offsetX = -1; offsetX <= 1; ++offsetX) {
               int color = access.getBiome(x + offsetX, z + offsetZ).waterColor;
               red += (color & 16711680) >> 16;
               green += (color & '\uff00') >> 8;
               blue += color & 255;
               if (!breakLoops) {
                  continue;
               }
               break;
            }

            if (breakLoops) {
               break;
            }
         }

         // Each sum is divided by 9 using integer division. If eight columns have red 0 and one
         // has red 90, red comes out as 10.
         return (red / 9 & 255) << 16 | (green / 9 & 255) << 8 | blue / 9 & 255;
      }
   }

   /**
    * Levels of 8 and above count as 0, so levels 0 to 7 map to 1/9 through 8/9, and 8 maps back to
    * 1/9.
    */
   public static float getFlowFraction(int level) {
      if (level >= 8) {
         level = 0;
      }

      return (float)(level + 1) / 9.0F;
   }

   /**
    * Sides 0 and 1 use the first icon and every other side the second.
    */
   @Override
   public IIcon getIcon(int side, int metadata) {
      return side != 0 && side != 1 ? this.icons[1] : this.icons[0];
   }

   /**
    * Returns the raw metadata with no cap, unlike getSameLiquidLevel below. A different material
    * gives -1.
    */
   protected int getSameLiquidLevelInCache(World3 world, int x, int y, int z) {
      return world.getBlock(x, y, z).getMaterial() == super.material ? world.getBlockMetadata(x, y, z) : -1;
   }

   /**
    * Returns -1 for a different material. Metadata of 8 and above is folded to 0, so falling
    * liquid counts as a full source level.
    */
   protected int getSameLiquidLevel(IBlockAccess access, int x, int y, int z) {
      if (access.getBlock(x, y, z).getMaterial() != super.material) {
         return -1;
      } else {
         int level = access.getBlockMetadata(x, y, z);
         if (level >= 8) {
            level = 0;
         }

         return level;
      }
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   /**
    * True only when hitLiquid is set and the metadata is 0.
    */
   @Override
   public boolean shouldRenderSide(int metadata, boolean hitLiquid) {
      return hitLiquid && metadata == 0;
   }

   /**
    * A face against the same liquid is hidden. The top face (side 1) is otherwise always drawn, a
    * face against ice is hidden, and all other cases use the superclass rule.
    */
   @Override
   public boolean shouldSideBeRendered(IBlockAccess access, int x, int y, int z, int side) {
      Material neighborMaterial = access.getBlock(x, y, z).getMaterial();
      return neighborMaterial == super.material
         ? false
         : (side == 1 ? true : (neighborMaterial == Material.ice ? false : super.shouldSideBeRendered(access, x, y, z, side)));
   }

   /**
    * Uses the same rule as shouldSideBeRendered, but without the ice case.
    */
   @Override
   public boolean shouldRenderAdjacentSide(IBlockAccess access, int x, int y, int z, int side) {
      return access.getBlock(x, y, z).getMaterial() == super.material ? false : (side == 1 ? true : super.shouldRenderAdjacentSide(access, x, y, z, side));
   }

   /**
    * Returns null instead of a box.
    */
   @Override
   public AxisAlignedBB createTileEntity(World3 world, int x, int y, int z) {
      return null;
   }

   @Override
   public int getRenderType() {
      return 4;
   }

   /**
    * No item drops and a quantity of zero.
    */
   @Override
   public Item getItemDrop(int metadata, Random random, int fortune) {
      return null;
   }

   @Override
   public int quantityDropped(Random random) {
      return 0;
   }

   /**
    * Adds up a horizontal push toward neighbours with higher levels, then normalizes it. The y
    * term is always 0 because it multiplies by y - y.
    */
   private Vec3 getFlowVector(IBlockAccess access, int x, int y, int z) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      Vec3 flow = access.getVecPool().create(0.0, 0.0, 0.0);
      int level = this.getSameLiquidLevel(access, x, y, z);

      for(int direction = 0; direction < 4; ++direction) {
         int neighborX = x;
         int neighborZ = z;
         if (direction == 0) {
            neighborX = x - 1;
         }

         if (direction == 1) {
            neighborZ = z - 1;
         }

         if (direction == 2) {
            ++neighborX;
         }

         if (direction == 3) {
            ++neighborZ;
         }

         // Directions 0 to 3 are -x, -z, +x and +z. A same-liquid neighbour gives its level, and
         // anything else gives -1.
         int neighborLevel = this.getSameLiquidLevel(access, neighborX, y, neighborZ);
         neighbor: {
            if (neighborLevel < 0) {
               if (access.getBlock(neighborX, y, neighborZ).getMaterial().isSolid()) {
                  break neighbor;
               }

               // A neighbour that is not solid and not the same liquid lets liquid spill down, so
               // the block below it is checked.
               neighborLevel = this.getSameLiquidLevel(access, neighborX, y - 1, neighborZ);
               if (neighborLevel < 0) {
                  break neighbor;
               }

               // Subtracting level - 8 adds 8 to the pull toward a drop. At level 2, with liquid
               // of level 0 below the east neighbour, this is 0 - (2 - 8) = 6, so (6, 0, 0) is
               // added.
               int difference = neighborLevel - (level - 8);
               flow = flow.addVector((double)((neighborX - x) * difference), (double)((y - y) * difference), (double)((neighborZ - z) * difference));
               if (!breakLoops) {
                  break neighbor;
               }
            }

            if (neighborLevel >= 0) {
               // At level 2 with an east neighbour at level 5, the difference is 3, so (3, 0, 0)
               // is added and the push points toward the higher metadata.
               int difference = neighborLevel - level;
               flow = flow.addVector((double)((neighborX - x) * difference), (double)((y - y) * difference), (double)((neighborZ - z) * difference));
            }
         }

         if (breakLoops) {
            break;
         }
      }

      // For falling liquid (metadata 8 or more), the eight checks below cover the four side faces
      // at this height and at the height above. Once one is found visible, the rest short-circuit.
      if (access.getBlockMetadata(x, y, z) >= 8) {
         int sideVisible = 0;
         if (sideVisible != 0 || this.shouldSideBeRendered(access, x, y, z - 1, 2)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x, y, z + 1, 3)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x - 1, y, z, 4)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x + 1, y, z, 5)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x, y + 1, z - 1, 2)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x, y + 1, z + 1, 3)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x - 1, y + 1, z, 4)) {
            sideVisible = 1;
         }

         if (sideVisible != 0 || this.shouldSideBeRendered(access, x + 1, y + 1, z, 5)) {
            sideVisible = 1;
         }

         // The horizontal part is normalized first so the -6 downward term outweighs it. The final
         // normalize then gives a mostly downward unit vector.
         if (sideVisible != 0) {
            flow = flow.normalize().addVector(0.0, -6.0, 0.0);
         }
      }

      return flow.normalize();
   }

   /**
    * Adds the flow into the caller's vector in place instead of returning a new one.
    */
   @Override
   public void addVelocity(World3 world, int x, int y, int z, Entity4 entity, Vec3 velocity) {
      Vec3 flow = this.getFlowVector(world, x, y, z);
      velocity.x += flow.x;
      velocity.y += flow.y;
      velocity.z += flow.z;
   }

   /**
    * Water ticks every 5. Lava ticks every 10 when the world provider has a ceiling and every 30
    * otherwise. Any other material gets 0.
    */
   @Override
   public int getTickRate(World3 world) {
      return super.material == Material.water ? 5 : (super.material == Material.lava ? (((WorldProvider)world.provider).hasCeiling ? 10 : 30) : 0);
   }

   /**
    * Takes the brighter value of this block and the block above, one channel at a time. Bits
    * outside the two channels are dropped.
    */
   @Override
   public int getMixedBrightness(IBlockAccess access, int x, int y, int z) {
      int brightness = access.getPackedLight(x, y, z, 0);
      int brightnessAbove = access.getPackedLight(x, y + 1, z, 0);
      int blockLight = brightness & 255;
      int blockLightAbove = brightnessAbove & 255;
      // Block light is held in the low byte and sky light in bits 16 to 23.
      int skyLight = brightness >> 16 & 255;
      int skyLightAbove = brightnessAbove >> 16 & 255;
      // With 0x00F00030 here and 0x00200080 above, the result is block 0x80 and sky 0xF0, which
      // gives 0x00F00080.
      return (blockLight > blockLightAbove ? blockLight : blockLightAbove) | (skyLight > skyLightAbove ? skyLight : skyLightAbove) << 16;
   }

   /**
    * Random ticking is reported as the int 1 for water and 0 for all other materials.
    */
   @Override
   public int isRandomlyTicking() {
      return super.material == Material.water ? 1 : 0;
   }

   @Override
   public void randomDisplayTick(World3 world, int x, int y, int z, Random random) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      if (super.material == Material.water) {
         // There is a 1 in 10 chance of a particle inside the block, but only for metadata 0 or 8
         // and above.
         if (random.nextInt(10) == 0) {
            int level = world.getBlockMetadata(x, y, z);
            if (level <= 0 || level >= 8) {
               world.spawnParticle(strings[12], (double)((float)x + random.nextFloat()), (double)((float)y + random.nextFloat()), (double)((float)z + random.nextFloat()), 0.0, 0.0, 0.0);
            }
         }

         int attempt = 0;

         while(attempt < 0) {
            int direction = random.nextInt(4);
            int neighborX = x;
            int neighborZ = z;
            if (direction == 0) {
               neighborX = x - 1;
            }

            if (direction == 1) {
               ++neighborX;
            }

            if (direction == 2) {
               neighborZ = z - 1;
            }

            if (direction == 3) {
               ++neighborZ;
            }

            if (world.getBlock(neighborX, y, neighborZ).getMaterial() == Material.air
               && (world.getBlock(neighborX, y - 1, neighborZ).getMaterial().isSolid() || world.getBlock(neighborX, y - 1, neighborZ).getMaterial().isLiquid())) {
               float edge = 0.0625F;
               double particleX = (double)((float)x + random.nextFloat());
               double particleY = (double)((float)y + random.nextFloat());
               double particleZ = (double)((float)z + random.nextFloat());
               if (direction == 0) {
                  particleX = (double)((float)x - edge);
               }

               if (direction == 1) {
                  particleX = (double)((float)(x + 1) + edge);
               }

               if (direction == 2) {
                  particleZ = (double)((float)z - edge);
               }

               if (direction == 3) {
                  particleZ = (double)((float)(z + 1) + edge);
               }

               double motionX = 0.0;
               double motionZ = 0.0;
               if (direction == 0) {
                  motionX = (double)(-edge);
               }

               if (direction == 1) {
                  motionX = (double)edge;
               }

               if (direction == 2) {
                  motionZ = (double)(-edge);
               }

               if (direction == 3) {
                  motionZ = (double)edge;
               }

               world.spawnParticle(strings[8], particleX, particleY, particleZ, motionX, 0.0, motionZ);
            }

            ++attempt;
            if (breakLoops) {
               break;
            }
         }
      }

      // There is a 1 in 64 chance of a sound when the water level is 1 to 7. Volume falls in 0.75
      // to 1.0 and pitch in 0.5 to 1.5.
      if (super.material == Material.water && random.nextInt(64) == 0) {
         int level = world.getBlockMetadata(x, y, z);
         if (level > 0 && level < 8) {
            world.playSound((double)((float)x + 0.5F), (double)((float)y + 0.5F), (double)((float)z + 0.5F), strings[7], random.nextFloat() * 0.25F + 0.75F, random.nextFloat() * 1.0F + 0.5F, false);
         }
      }

      // Lava effects need an air block above that is not opaque.
      if (super.material == Material.lava && world.getBlock(x, y + 1, z).getMaterial() == Material.air && !world.getBlock(x, y + 1, z).isOpaqueCube()) {
         if (random.nextInt(100) == 0) {
            double particleX = (double)((float)x + random.nextFloat());
            // The particle starts at this block's top bound (maxY).
            double particleY = (double)y + super.maxY;
            double particleZ = (double)((float)z + random.nextFloat());
            world.spawnParticle(strings[6], particleX, particleY, particleZ, 0.0, 0.0, 0.0);
            world.playSound(particleX, particleY, particleZ, strings[9], 0.2F + random.nextFloat() * 0.2F, 0.9F + random.nextFloat() * 0.15F, false);
         }

         // There is an independent 1 in 200 chance of a second sound at the block's corner
         // coordinates.
         if (random.nextInt(200) == 0) {
            world.playSound((double)x, (double)y, (double)z, strings[13], 0.2F + random.nextFloat() * 0.2F, 0.9F + random.nextFloat() * 0.15F, false);
         }
      }

      // There is a 1 in 10 chance of a drip particle just below the block (y - 1.05). It needs a
      // solid top surface below and a non-solid block two below.
      if (random.nextInt(10) == 0 && World3.hasSolidTopSurface(world, x, y - 1, z) && !world.getBlock(x, y - 2, z).getMaterial().isSolid()) {
         double dripX = (double)((float)x + random.nextFloat());
         double dripY = (double)y - 1.05;
         double dripZ = (double)((float)z + random.nextFloat());
         // With the flag clear, water uses the strings[10] particle and returns. Other materials
         // use strings[11].
         if (super.material == Material.water) {
            world.spawnParticle(strings[10], dripX, dripY, dripZ, 0.0, 0.0, 0.0);
            if (!breakLoops) {
               return;
            }
         }

         world.spawnParticle(strings[11], dripX, dripY, dripZ, 0.0, 0.0, 0.0);
      }
   }

   /**
    * The material must be water or lava, because any other value leaves flow null and
    * dereferencing it throws. Flow is computed by the shared block instance for that material.
    */
   public static double getFlowAngle(IBlockAccess access, int x, int y, int z, Material material) {
      Vec3 flow = null;
      if (material == Material.water) {
         flow = Blocks.flowingWater.getFlowVector(access, x, y, z);
      }

      if (material == Material.lava) {
         flow = Blocks.flowingLava.getFlowVector(access, x, y, z);
      }

      // Returns -1000 when there is no horizontal flow. Otherwise it returns atan2(z, x) - π/2, so
      // a flow of (1, 0, 0) gives -π/2.
      return flow.x == 0.0 && flow.z == 0.0 ? -1000.0 : Math.atan2(flow.z, flow.x) - (Math.PI / 2);
   }

   /**
    * Placing a block and changing a neighbour both run the same hardening check.
    */
   @Override
   public void onBlockAdded(World3 world, int x, int y, int z) {
      this.checkHarden(world, x, y, z);
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      this.checkHarden(world, x, y, z);
   }

   /**
    * Acts only when the block at the position is still this block and the material is lava. It
    * looks for water on the four horizontal sides and above, but not below.
    */
   private void checkHarden(World3 world, int x, int y, int z) {
      if (world.getBlock(x, y, z) == this && super.material == Material.lava) {
         boolean touchesWater = false;
         if (touchesWater || world.getBlock(x, y, z - 1).getMaterial() == Material.water) {
            touchesWater = true;
         }

         if (touchesWater || world.getBlock(x, y, z + 1).getMaterial() == Material.water) {
            touchesWater = true;
         }

         if (touchesWater || world.getBlock(x - 1, y, z).getMaterial() == Material.water) {
            touchesWater = true;
         }

         if (touchesWater || world.getBlock(x + 1, y, z).getMaterial() == Material.water) {
            touchesWater = true;
         }

         if (touchesWater || world.getBlock(x, y + 1, z).getMaterial() == Material.water) {
            touchesWater = true;
         }

         if (touchesWater) {
            int level = world.getBlockMetadata(x, y, z);
            harden: {
               // A level-0 lava block becomes obsidian.
               if (level == 0) {
                  world.setBlock(x, y, z, Blocks.obsidian);
                  if (!LivingEntity2.loopBreakFlag) {
                     break harden;
                  }
               }

               // Levels 1 to 4 become cobblestone. Levels 5 and higher are left in place, but the
               // fizz still plays.
               if (level <= 4) {
                  world.setBlock(x, y, z, Blocks.cobblestone);
               }
            }

            this.spawnFizzParticles(world, x, y, z);
         }
      }
   }

   /**
    * Pitch is 2.6 plus 0.8 times the difference of two random floats, a range of 1.8 to 3.4. With
    * the flag clear, eight particles appear 1.2 above the block at random x and z inside it.
    */
   protected void spawnFizzParticles(World3 world, int x, int y, int z) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      world.playSoundEffect(
         (double)((float)x + 0.5F),
         (double)((float)y + 0.5F),
         (double)((float)z + 0.5F),
         strings[4],
         0.5F,
         2.6F + (world.rand.nextFloat() - world.rand.nextFloat()) * 0.8F
      );

      for(int particle = 0; particle < 8; ++particle) {
         world.spawnParticle(strings[5], (double)x + Math.random(), (double)y + 1.2, (double)z + Math.random(), 0.0, 0.0, 0.0);
         if (breakLoops) {
            break;
         }
      }
   }

   /**
    * Lava takes icons from strings[0] and strings[1]. Other materials take them from strings[3]
    * and strings[2], in that order.
    */
   @Override
   public void registerIcons(NameResolver resolver) {
      if (super.material == Material.lava) {
         this.icons = new IIcon[]{resolver.resolve(strings[0]), resolver.resolve(strings[1])};
         if (!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      this.icons = new IIcon[]{resolver.resolve(strings[3]), resolver.resolve(strings[2])};
   }

   /**
    * Matches by reference (==), so only an instance identical to a decoded, interned string is
    * found, and any other name returns null. Both shared blocks must have registered their icons
    * first.
    */
   public static IIcon getIconByName(String name) {
      return name == strings[3]
         ? Blocks.flowingWater.icons[0]
         : (
            name == strings[2]
               ? Blocks.flowingWater.icons[1]
               : (
                  name == strings[0]
                     ? Blocks.flowingLava.icons[0]
                     : (name == strings[1] ? Blocks.flowingLava.icons[1] : null)
               )
         );
   }

   static {
      // Each literal is XOR-decoded with a repeating five-value key; the first one is the spare string
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;

         while(position < chars.length) {
            int key;
            switch(position % 5) {
               case 0:
                  key = 95;
                  break;
               case 1:
                  key = 22;
                  break;
               case 2:
                  key = 111;
                  break;
               case 3:
                  key = 116;
                  break;
               default:
                  key = 62;
            }

            chars[position] = (char)(chars[position] ^ key);
            ++position;
         }

         decoded[index] = new String(chars).intern();
      }

      // Entry 0 becomes spareString, and entries 1 to 14 fill strings[0] to strings[13].
      spareString = decoded[0];
      strings = new String[14];
      System.arraycopy(decoded, 1, strings, 0, 14);
   }
}
