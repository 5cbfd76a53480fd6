/*
 * Culls axis-aligned boxes against six planes held in planes, each row storing a, b, c, d for the
 * test a*x + b*y + c*z + d. A corner whose value is zero or below counts as behind a plane.
 * intersectsBox keeps a box unless one plane has all eight corners behind it, while containsBox is
 * stricter on the first four planes. Both methods only read planes, so its rows must be filled
 * before either is called.
 */
package unnamed;

public class Frustum
{
    /**
     * Only rows 0 to 5 and columns 0 to 3 are read by the box tests.
     */
    public float[][] planes = new float[16][16];
    public float[] projection = new float[16];
    public float[] modelView = new float[16];
    public float[] clip = new float[16];

    // Returns false when all eight corners of the box lie behind one of the six planes.
    public boolean intersectsBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        // Example: with plane (1, 0, 0, -5), a box spanning x 0 to 4 gives at most -1 at every
        // corner, so it is rejected; widening it to x 6 gives 1 at the far corners, and it
        // survives.
        int i = 0;

        while (true)
        {
            if (i < 6)
            {
                // Bounds are narrowed to float before testing, so very large coordinates lose
                // precision.
                float x0 = (float)minX;
                float y0 = (float)minY;
                float z0 = (float)minZ;
                float x1 = (float)maxX;
                float y1 = (float)maxY;
                float z1 = (float)maxZ;

                // Both branches apply the same all-corners test in this method.
                if (i < 4)
                {
                    if (this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F)
                    {
                        return false;
                    }
                }
                else if (this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F)
                {
                    return false;
                }

                ++i;

                // The loop moves to the next plane unless LivingEntity2.loopBreakFlag is set,
                // which returns true after the first plane.
                if (!LivingEntity2.loopBreakFlag)
                {
                    continue;
                }
            }

            return true;
        }
    }

    // The four side planes reject a box with any corner behind them; the last two only reject boxes fully behind them.
    public boolean containsBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        int i = 0;

        while (true)
        {
            if (i < 6)
            {
                float x0 = (float)minX;
                float y0 = (float)minY;
                float z0 = (float)minZ;
                float x1 = (float)maxX;
                float y1 = (float)maxY;
                float z1 = (float)maxZ;

                if (i < 4)
                {
                    // One corner at or below zero is enough to fail: with plane (1, 0, 0, -5), a
                    // box spanning x 4 to 6 has corners at -1 and fails here, though intersectsBox
                    // would keep it.
                    if (this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F || this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F)
                    {
                        return false;
                    }
                }
                else if (this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z0 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y0 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x0 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F && this.planes[i][0] * x1 + this.planes[i][1] * y1 + this.planes[i][2] * z1 + this.planes[i][3] <= 0.0F)
                {
                    return false;
                }

                ++i;

                if (!LivingEntity2.loopBreakFlag)
                {
                    continue;
                }
            }

            // Reached after all six planes pass, or early when LivingEntity2.loopBreakFlag is set.
            return true;
        }
    }
}
