/*
 * Keeps client-side particles in four layer lists, each capped at 4000 entries, and drives their
 * updates and drawing. addEffect files each particle under the layer the particle reports, and
 * tick advances every particle and drops the dead ones. renderParticles draws layers 0 to 2,
 * binding one texture and setting blend state per layer, while renderLitParticles draws layer 3
 * oriented by an entity's yaw and pitch. The two block helpers work out spawn positions from a
 * block's coordinates and bounds, and setWorld empties every layer when the world changes. The
 * particle texture path comes from the string table built at class load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.opengl.GL11;

public class ParticleManager
{
    /** 粒子的纹理 */
    private static final ResourceLocation PARTICLE_TEXTURE;
    /** 对世界对象的引用 */
    protected World3 world;
    /** 粒子列表的数组，每个图层采用一个 */
    private List[] particles;
    /** 选定粒子特效将被渲染所用的纹理对象的引用 */
    private TextureManager renderer;
    /** 随机数生成器，用于在方块表面随机放置粒子 */
    private Random random;
    /** 解码后的字符串表 */
    private static final String[] strings;
    /**
     * Takes the first decoded value; the table entries follow it.
     */
    private static String FIRST_STRING;

    static {
        // 在类加载时逐个解码字符串
        String[] decoded = new String[7];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // Steps run 6, -1, then 0 through 5, and step k stores index k+1. Step 5 fills index 6,
        // publishes the table and builds PARTICLE_TEXTURE from that last entry, so the texture is
        // created only after decoding has finished.
        int step = 6;
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Inputs of length 0 or 1 begin in the decode state, and longer inputs begin with the
            // completion check.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    // The bound check keeps a zero-length buffer from being read; control then
                    // passes to the completion check.
                    while (at < limit) {
                        char c = work[at];
                        int key;
                        // The XOR key repeats every five positions.
                        switch (pos % 5) {
                            case 0:
                                key = 109;
                                break;
                            case 1:
                                key = 101;
                                break;
                            case 2:
                                key = 98;
                                break;
                            case 3:
                                key = 28;
                                break;
                            default:
                                key = 116;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    // Interning makes equal decoded text share one String instance.
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            strings = decoded;
                            // The texture location is derived from table entry 6.
                            PARTICLE_TEXTURE = new ResourceLocation(strings[6]);
                            break outer;
                        case 6:
                            FIRST_STRING = value;
                            encoded = "";
                            step = -1;
                            continue outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public ParticleManager(World3 world, TextureManager renderer) {
        // The flag is read once; when it is set, the loop below stops after its first pass.
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        // Slots 0 to 3 match the values particles return from getFxLayer().
        this.particles = new List[4];
        this.random = new Random();

        // A null world leaves the field unset; setWorld can assign it later.
        if (world != null)
        {
            this.world = world;
        }

        this.renderer = renderer;

        for (int i = 0; i < 4; ++i)
        {
            this.particles[i] = new ArrayList();
            if(shouldShortCircuit){
                break;
            }
        }
    }

    public void addEffect(Particle2 particle) {
        // The layer comes from the particle itself and must be 0 to 3 to index the array.
        int i = particle.getFxLayer();

        // At 4000 entries the oldest particle, at index 0, is evicted first, so a layer never
        // holds more than 4000. Removing from the front of an ArrayList shifts every later element
        // down.
        if (this.particles[i].size() >= 4000)
        {
            particles[i].remove(0);
        }

        this.particles[i].add(particle);
    }

    /**
     * Update all particles in the particle list and if any complete, remove them from the list
     */
    public void tick() {
        // The flag is read once per tick; when it is set, both loops stop after their first pass.
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        for (int i = 0; i < 4; ++i)
        {
            for (int j = 0; j < this.particles[i].size(); ++j)
            {
                Particle2 entityfx = (Particle2)this.particles[i].get(j);

                try {
                    // A throwing particle is turned into a crash report that names the particle
                    // and its layer, then rethrown as ReportedException, so one failing particle
                    // ends the whole tick.
                    entityfx.onUpdate();
                } catch (Throwable throwable) {
                    CrashReport crashreport = CrashReport.makeCrashReport(throwable, strings[3]);
                    CrashCategory crashreportcategory = crashreport.makeCategory(strings[0]);
                    crashreportcategory.addCrashSectionCallable(strings[2], new DetailCallable(this, entityfx));
                    crashreportcategory.addCrashSectionCallable(strings[1], new LayerDetailCallable(this, i));
                    throw new ReportedException(crashreport);
                }

                if (entityfx.isDead)
                {
                    // The j-- offsets the shift after a removal, so the element that moved into
                    // slot j is still visited. For example, removing index 2 of 5 moves the old
                    // index 3 into slot 2, and the next iteration checks slot 2 again.
                    this.particles[i].remove(j--);
                }
                if(shouldShortCircuit){
                    break;
                }
            }
            if(shouldShortCircuit){
                break;
            }
        }
    }

    /**
     * Renders the particles of layers 0 to 2
     */
    public void renderParticles(Entity4 entity, float partialTicks) {
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        float f1 = ActiveRenderInfo.rotationX;
        float f2 = ActiveRenderInfo.rotationZ;
        float f3 = ActiveRenderInfo.rotationYZ;
        float f4 = ActiveRenderInfo.rotationXY;
        float f5 = ActiveRenderInfo.rotationXZ;
        // Interpolates the entity's position between the last two ticks. For example, with
        // lastTickPosX 10, posX 11 and partialTicks 0.25, interpPosX becomes 10.25. The results go
        // into static fields shared by every Particle2.
        Particle2.interpPosX = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * (double)partialTicks;
        Particle2.interpPosY = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * (double)partialTicks;
        Particle2.interpPosZ = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * (double)partialTicks;

        for (int i = 0; i < 3; ++i) {
            final int j = i;

            // Empty layers skip the texture bind and all GL state changes.
            if (!this.particles[i].isEmpty()) {
                // Layer 0, and any unexpected value, uses PARTICLE_TEXTURE; layer 1 uses the block
                // atlas and layer 2 the item atlas.
                switch (i)
                {
                    case 0:
                    default:
                        this.renderer.bindTexture(PARTICLE_TEXTURE);
                        break;
                    case 1:
                        this.renderer.bindTexture(BlockTextures.blocksTexture);
                        break;
                    case 2:
                        this.renderer.bindTexture(BlockTextures.itemsTexture);
                }

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Depth writes are turned off and blending uses source alpha. The alpha threshold
                // 0.003921569, which is 1/255, passes any fragment whose 8-bit alpha is nonzero.
                GL11.glDepthMask(false);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
                Tessellator tessellator = Tessellator.instance;
                // All particles of one layer are collected into a single quad batch.
                tessellator.startQuads();

                for (int k = 0; k < this.particles[i].size(); ++k) {
                    Particle2 entityfx = (Particle2)this.particles[i].get(k);
                    // The lightmap is set for each particle before that particle's quad is
                    // emitted.
                    tessellator.setLightmap(entityfx.getBrightnessForRender(partialTicks));

                    try {
                        // The rotation values are passed in the order rotationX, rotationXZ,
                        // rotationZ, rotationYZ, rotationXY.
                        entityfx.renderParticle(tessellator, partialTicks, f1, f5, f2, f3, f4);
                    } catch (Throwable throwable) {
                        // The crash report for a render failure uses its own description and
                        // category strings, but the same particle and layer detail sections as
                        // tick.
                        CrashReport crashreport = CrashReport.makeCrashReport(throwable, strings[4]);
                        CrashCategory crashreportcategory = crashreport.makeCategory(strings[5]);
                        crashreportcategory.addCrashSectionCallable(strings[2], new DetailCallable(this, entityfx));
                        crashreportcategory.addCrashSectionCallable(strings[1], new LayerDetailCallable(this, j));
                        throw new ReportedException(crashreport);
                    }
                    if(shouldShortCircuit){
                        break;
                    }
                }

                // One flush draws the whole layer. Blend, depth mask and the 0.1 alpha threshold
                // are then restored for whatever renders next.
                tessellator.flush();
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glDepthMask(true);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
           }
            if(shouldShortCircuit){
                break;
            }
        }
    }

    /**
     * Renders the particles of layer 3, oriented by the given entity's yaw and pitch
     */
    public void renderLitParticles(Entity4 entity, float partialTicks)
    {
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        // 0.017453292 is π/180, which converts the entity's angles from degrees to radians.
        float f1 = 0.017453292F;
        float f2 = MathHelper.cos(entity.rotationYaw * 0.017453292F);
        float f3 = MathHelper.sin(entity.rotationYaw * 0.017453292F);
        // f4 and f5 combine yaw and pitch. For example, yaw 0 and pitch 0 give f2=1, f3=0, f4=0,
        // f5=0 and f6=1.
        float f4 = -f3 * MathHelper.sin(entity.rotationPitch * 0.017453292F);
        float f5 = f2 * MathHelper.sin(entity.rotationPitch * 0.017453292F);
        float f6 = MathHelper.cos(entity.rotationPitch * 0.017453292F);
        List list = this.particles[3];

        if (!list.isEmpty())
        {
            // No texture is bound, and startQuads and flush are not called in this method.
            Tessellator tessellator = Tessellator.instance;

            for (int i = 0; i < list.size(); ++i)
            {
                Particle2 entityfx = (Particle2)list.get(i);
                tessellator.setLightmap(entityfx.getBrightnessForRender(partialTicks));
                // The orientation values are passed in the order f2, f6, f3, f4, f5.
                entityfx.renderParticle(tessellator, partialTicks, f2, f6, f3, f4, f5);
                if(shouldShortCircuit){
                    break;
                }
            }
        }
    }

    /**
     * Sets the world and clears all particles.
     */
    public void setWorld(World3 world)
    {
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        // Clearing every layer drops the particles that belonged to the previous world.
        this.world = world;

        for (int i = 0; i < 4; ++i)
        {
            this.particles[i].clear();
            if(shouldShortCircuit){
                break;
            }
        }
    }

    /**
     * Spawns a 4x4x4 grid of block particles spread over the given block.
     */
    public void addBlockHitEffects(int x, int y, int z, Block block, int meta)
    {
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        // An air block produces no particles.
        if (block.getMaterial() != Material.air) {
            byte b0 = 4;

            for (int j = 0; j < b0; ++j) {
                for (int k = 0; k < b0; ++k) {
                    for (int l = 0; l < b0; ++l) {
                        // (j+0.5)/4 gives the cell centres of a 4×4×4 grid, with offsets 0.125,
                        // 0.375, 0.625 and 0.875 inside the block.
                        double d0 = (double)x + ((double)j + 0.5D) / (double)b0;
                        double d1 = (double)y + ((double)k + 0.5D) / (double)b0;
                        double d2 = (double)z + ((double)l + 0.5D) / (double)b0;
                        // The velocity is the offset from the block centre, so the 64 particles
                        // move outward. For example, the corner j=k=l=0 gets (-0.375, -0.375,
                        // -0.375).
                        addEffect((new Particle(this.world, d0, d1, d2, d0 - (double)x - 0.5D, d1 - (double)y - 0.5D, d2 - (double)z - 0.5D, block, meta)).applyColourMultiplier(x, y, z));
                        if(shouldShortCircuit){
                            break;
                        }
                    }
                    if(shouldShortCircuit){
                        break;
                    }
                }
                if(shouldShortCircuit){
                    break;
                }
            }
        }
    }

    /**
     * Spawns one block particle on the given side of the block at the specified coords.
     */
    public void addBlockDestroyEffects(int x, int y, int z, int side) {
        // Reads the block from world, so a world must have been set by the constructor or by
        // setWorld.
        Block block = this.world.getBlock(x, y, z);

        if (block.getMaterial() != Material.air) {
            float f = 0.1F;
            // Picks a random point inside the block's bounds, inset 0.1 from each face. For a full
            // 0 to 1 block, the x offset is 0.1 + r·0.8, which lies between 0.1 and 0.9.
            double d0 = (double)x + this.random.nextDouble() * (block.getMaxX() - block.getMinX() - (double)(f * 2.0F)) + (double)f + block.getMinX();
            double d1 = (double)y + this.random.nextDouble() * (block.getMaxY() - block.getMinY() - (double)(f * 2.0F)) + (double)f + block.getMinY();
            double d2 = (double)z + this.random.nextDouble() * (block.getMaxZ() - block.getMinZ() - (double)(f * 2.0F)) + (double)f + block.getMinZ();

            // The side then moves one coordinate to 0.1 outside the matching face: 0 is min y, 1
            // max y, 2 min z, 3 max z, 4 min x and 5 max x. Any other side value keeps the inner
            // point.
            if (side == 0) {
                d1 = (double)y + block.getMinY() - (double)f;
            }

            if (side == 1) {
                d1 = (double)y + block.getMaxY() + (double)f;
            }

            if (side == 2) {
                d2 = (double)z + block.getMinZ() - (double)f;
            }

            if (side == 3) {
                d2 = (double)z + block.getMaxZ() + (double)f;
            }

            if (side == 4) {
                d0 = (double)x + block.getMinX() - (double)f;
            }

            if (side == 5) {
                d0 = (double)x + block.getMaxX() + (double)f;
            }

            // Passes zero velocity to the constructor, then applies multiplyVelocity(0.2) and
            // multiplyScale(0.6). The metadata is read from the world, not passed in.
            addEffect((new Particle(this.world, d0, d1, d2, 0.0D, 0.0D, 0.0D, block, this.world.getBlockMetadata(x, y, z))).applyColourMultiplier(x, y, z).multiplyVelocity(0.2F).multiplyScale(0.6F));
        }
    }

    /**
     * Returns the particle count of layers 0 to 2 as a string.
     */
    public String getStatistics()
    {
        // Layer 3 is left out of the count.
        return "" + (this.particles[0].size() + this.particles[1].size() + this.particles[2].size());
    }
}
