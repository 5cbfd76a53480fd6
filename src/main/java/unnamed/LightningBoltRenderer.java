/*
 * Draws a lightning bolt as untextured, additively blended tube segments stacked 16 units apart. A
 * random walk seeded with the bolt's seed gives the starting offsets of the strands. The same seed
 * reseeds a generator for each of four widening passes, so every pass traces the same shape and
 * the layers add up to a glow. Each pass draws a main strand and two shorter branches with wider
 * sideways steps. Texture and lighting are switched off at the start and restored at the end.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public class LightningBoltRenderer extends EntityRenderer {
    public void renderLightningBolt(TimedHazard bolt, double x, double y, double z, float yaw, float partialTicks) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        Tessellator tessellator = Tessellator.instance;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // Source alpha against one adds each layer's colour onto what is behind it, so overlapping
        // passes brighten.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        double[] offsetsX = new double[8];
        double[] offsetsZ = new double[8];
        double totalX = 0.0D;
        double totalZ = 0.0D;
        Random random = new Random(bolt.seed);
        int i;

        // Walks from the top index down. Index 7 gets 0, and each lower index gets the running
        // total of the -5..5 steps drawn before it. totalX and totalZ end as the sum of all eight
        // steps.
        for (i = 7; i >= 0; --i) {
            offsetsX[i] = totalX;
            offsetsZ[i] = totalZ;
            totalX += random.nextInt(11) - 5;
            totalZ += random.nextInt(11) - 5;

            if (loopBreak) {
                break;
            }
        }

        int branch;
        int topSegment;
        int bottomSegment;
        double offsetX;
        double offsetZ;

        // Four passes with radius bases 0.1, 0.3, 0.5 and 0.7 draw the same strands wider each
        // time.
        for (i = 0; i < 4; ++i) {
            // Reseeding per pass makes every pass draw identical offsets.
            Random branchRandom = new Random(bolt.seed);

            // Strand 0 runs from segment 7 down to 0, strand 1 from 6 to 4 and strand 2 from 5 to
            // 3.
            for (branch = 0; branch < 3; ++branch) {
                topSegment = 7;
                bottomSegment = 0;

                if (branch > 0) {
                    topSegment = 7 - branch;
                }

                if (branch > 0) {
                    bottomSegment = topSegment - 2;
                }

                // A strand starts at its top segment's walk offset minus the total, so the main
                // strand starts at -totalX, -totalZ.
                offsetX = offsetsX[topSegment] - totalX;
                offsetZ = offsetsZ[topSegment] - totalZ;

                for (int segment = topSegment; segment >= bottomSegment; --segment) {
                    double prevOffsetX = offsetX;
                    double prevOffsetZ = offsetZ;

                    // The main strand steps -5..5 per segment; branches step -15..15 and so spread
                    // wider.
                    if (branch == 0) {
                        offsetX += branchRandom.nextInt(11) - 5;
                        offsetZ += branchRandom.nextInt(11) - 5;
                        
                        if (loopBreak) {
                            offsetX += branchRandom.nextInt(31) - 15;
                            offsetZ += branchRandom.nextInt(31) - 15;
                        }
                    } else {
                        offsetX += branchRandom.nextInt(31) - 15;
                        offsetZ += branchRandom.nextInt(31) - 15;
                    }

                    // Mode 5 is the GL triangle-strip mode; its ten vertices wrap the segment in a
                    // four-sided tube.
                    tessellator.begin(5);
                    float brightness = 0.5F;
                    // Bluish white at half brightness with alpha 0.3.
                    tessellator.setColorRgbaFloat(0.9F * brightness, 0.9F * brightness, 1.0F * brightness, 0.3F);
                    double topRadius = 0.1D + i * 0.2D;

                    if (branch == 0) {
                        // Only the main strand tapers, and it is wider toward the top. In pass 1
                        // at segment 7 the top radius is 0.3 * 1.7 = 0.51 and the bottom radius
                        // 0.3 * 1.6 = 0.48.
                        topRadius *= segment * 0.1D + 1.0D;
                    }

                    double bottomRadius = 0.1D + i * 0.2D;

                    if (branch == 0) {
                        bottomRadius *= (segment - 1) * 0.1D + 1.0D;
                    }

                    // Corners 0 to 3 walk the square (-,-), (+,-), (+,+), (-,+), and corner 4
                    // repeats corner 0 to close the tube.
                    for (int corner = 0; corner < 5; ++corner) {
                        double topX = x + 0.5D - topRadius;
                        double topZ = z + 0.5D - topRadius;

                        if (corner == 1 || corner == 2) {
                            topX += topRadius * 2.0D;
                        }

                        if (corner == 2 || corner == 3) {
                            topZ += topRadius * 2.0D;
                        }

                        double bottomX = x + 0.5D - bottomRadius;
                        double bottomZ = z + 0.5D - bottomRadius;

                        if (corner == 1 || corner == 2) {
                            bottomX += bottomRadius * 2.0D;
                        }

                        if (corner == 2 || corner == 3) {
                            bottomZ += bottomRadius * 2.0D;
                        }

                        // The lower edge uses this segment's new offset and the upper edge the
                        // previous offset. Consecutive segments therefore meet where they join,
                        // with matching radii.
                        tessellator.addVertex(bottomX + offsetX, y + segment * 16, bottomZ + offsetZ);
                        tessellator.addVertex(topX + prevOffsetX, y + (segment + 1) * 16, topZ + prevOffsetZ);

                        if (loopBreak) {
                            break;
                        }
                    }

                    tessellator.flush();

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

        // Restores the GL state changed at the start.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
   * Returns the texture of the bolt; it has none.
   */
    protected ResourceLocation getBoltTexture(TimedHazard bolt) {
        return null;
    }
    

    @Override
    protected ResourceLocation getEntityTexture(Entity4 entity) {
        // Casts to TimedHazard, so passing another entity type throws ClassCastException.
        return this.getBoltTexture((TimedHazard)entity);
    }

    @Override
    public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        // Uses the same cast as getEntityTexture before delegating to renderLightningBolt.
        this.renderLightningBolt((TimedHazard) entity, x, y, z, yaw, partialTicks);
    }
}
