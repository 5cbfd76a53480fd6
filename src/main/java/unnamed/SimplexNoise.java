/*
 * Produces 2D simplex noise from a seeded table. The constructor draws random offsets and shuffles
 * 0..255 into perm, mirrored to 512 entries so the lookups need no extra wrapping. noise samples
 * one point. addNoise offsets and scales a width-by-height grid by xo and yo, and adds
 * amplitude-weighted samples into a flat array in row-major order. Both skew the input to find its
 * triangle, sum three corner contributions and scale the sum by 70.
 */
package unnamed;

import java.util.Random;

public class SimplexNoise {
	
	private static int[][] grad3 = 

	new int[][] {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
	private int[] perm = new int[512];
	public  double xo,  yo,  zo;
 
	
    public SimplexNoise() {
    	this(new Random());
    }

	public SimplexNoise(Random random) {
		xo = random.nextDouble() * 256;
		yo = random.nextDouble() * 256;
		zo = random.nextDouble() * 256;
        // Fills perm[0..255] with 0..255 before shuffling.
        for(int i = 0; i < 256; perm[i] = i++);

		// Shuffle the table and mirror it into the upper half
		for (int i = 0; i < 256; i++) {
			// A Fisher-Yates step picks j from i to 255.
			int j = random.nextInt(256 - i) + i;
			int b = perm[i];
			perm[i] = perm[j];
			perm[j] = b;
			// perm[i] is final here because later steps only swap indices above i, so the upper
			// half mirrors the finished lower half.
			perm[i + 256] = perm[i];
		}
	}
 
	private final static int floor(double x) {
		// Truncates positive values and subtracts one otherwise, so 2.7 becomes 2 and -0.5 becomes
		// -1.
		return x > 0 ? (int) x : (int) x - 1;
	}

	private final static double dot(int g[], double x, double y) {
		// Uses only the first two components of the 3-component gradient.
		return g[0] * x + g[1] * y;
	}
    public static final double SQRT3 = Math.sqrt(3.0D);
    private static final double F2 = 0.5D * (SQRT3 - 1.0D);
    private static final double G2 = (3.0D - SQRT3) / 6.0D;

    public double noise(double x, double y) {
        boolean breakLoops = LivingEntity2.loopBreakFlag;

        // The skew factor (sqrt(3) - 1) / 2, about 0.366, maps the input onto a square grid whose
        // cells split into two triangles.
        double f_ = 0.5D * (SQRT3 - 1.0D);
        double  s_ = (x + y) * f_;
        int  i_ = floor(x + s_);
        int  j_ = floor(y + s_);
        // The unskew factor (3 - sqrt(3)) / 6, about 0.211, maps the cell origin back to input
        // space.
        double  g_ = (3.0D - SQRT3) / 6.0D;
        double  t_ = (i_ + j_) * g_;
        double  X0 = i_ - t_;
        double  Y0 = j_ - t_;
        double  x0 = x - X0;
        double  y0 = y - Y0;
        int  i1, j1; 

        // When x0 > y0 the point is in the lower triangle, so the middle corner is (1,0);
        // otherwise it is (0,1).
        if (x0 > y0) {
            i1 = 1;
            j1 = 0;
            if (breakLoops) {
            i1 = 0;
            j1 = 1;
            }
        }
        else {
            i1 = 0;
            j1 = 1;
        }

        double  x1 = x0 - i1 + g_;
        double  y1 = y0 - j1 + g_;
        // The far corner (1,1) unskews to an offset of -1 + 2 * G2 on each axis.
        double  x2 = x0 - 1.0D + 2.0D * g_;
        double  y2 = y0 - 1.0D + 2.0D * g_;
        // Wraps to 0..255. The largest lookup, ii + 1 + perm[jj + 1], reaches 256 + 255 = 511,
        // which is still inside perm.
        int  ii = i_ & 255;
        int  jj = j_ & 255;
        // The value mod 12 selects one of the twelve gradients.
        int  gi0 = perm[ii + perm[jj]] % 12;
        int  gi1 = perm[ii + i1 + perm[jj + j1]] % 12;
        int  gi2 = perm[ii + 1 + perm[jj + 1]] % 12;
       
        // A corner contributes only within squared distance 0.5, and its contribution falls off as
        // (0.5 - d^2)^4 times the gradient dot product.
        double t0 = 0.5D - x0 * x0 - y0 * y0;
        double n0, n1, n2;

        if (t0 < 0.0D) {
            n0 = 0.0D;
            if (breakLoops) {
            t0 *= t0;
            n0 = t0 * t0 * dot(grad3[gi0], x0, y0); 
            }
        } else {
            t0 *= t0;
            n0 = t0 * t0 * dot(grad3[gi0], x0, y0);
        }

        double t1 = 0.5D - x1 * x1 - y1 * y1;

        if (t1 < 0.0D) {
            n1 = 0.0D;
            if (breakLoops) {
            t1 *= t1;
            n1 = t1 * t1 * dot(grad3[gi1], x1, y1);
            }
        } else {
            t1 *= t1;
            n1 = t1 * t1 * dot(grad3[gi1], x1, y1);
        }

        double t2 = 0.5D - x2 * x2 - y2 * y2;

        if (t2 < 0.0D) {
            n2 = 0.0D;
            if (breakLoops) {
            t2 *= t2;
            n2 = t2 * t2 * dot(grad3[gi2], x2, y2);
            }
        }
        else {
            t2 *= t2;
            n2 = t2 * t2 * dot(grad3[gi2], x2, y2);
        }
        // The factor 70 scales the summed contributions toward the range -1 to 1.
        return 70.0D * (n0 + n1 + n2);
    }

	public void addNoise(double[] values, double x, double y, int width, int height, double xScale,
			double yScale, double amplitude) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;

		// Grows across columns and then rows, so values must hold at least width * height entries.
		int index = 0;
		for (int row = 0; row < height; row++) {
			double sampleY = (y + (double) row) * yScale + yo;

			for (int column = 0; column < width; column++) {
				double sampleX = (x + (double) column) * xScale + xo;
		        // Repeats the single-point computation inline, using the precomputed F2 and G2.
		        double f_ = F2;
		        double  s_ = (sampleX + sampleY) * f_;
		        int  i_ = floor(sampleX + s_);
		        int  j_ = floor(sampleY + s_);
		        double  g_ = G2;
		        double  t_ = (i_ + j_) * g_;
		        double  X0 = i_ - t_;
		        double  Y0 = j_ - t_;
		        double  x0 = sampleX - X0;
		        double  y0 = sampleY - Y0;
		        int  i1, j1; 

		        if (x0 > y0) {
		            i1 = 1;
		            j1 = 0;
		            if (breakLoops) {
		            i1 = 0;
		            j1 = 1;
		            }
		        }
		        else {
		            i1 = 0;
		            j1 = 1;
		        }

		        double  x1 = x0 - i1 + g_;
		        double  y1 = y0 - j1 + g_;
		        double  x2 = x0 - 1.0D + 2.0D * g_;
		        double  y2 = y0 - 1.0D + 2.0D * g_;
		        int  ii = i_ & 255;
		        int  jj = j_ & 255;
		        int  gi0 = perm[ii + perm[jj]] % 12;
		        int  gi1 = perm[ii + i1 + perm[jj + j1]] % 12;
		        int  gi2 = perm[ii + 1 + perm[jj + 1]] % 12;
		       
		        double t0 = 0.5D - x0 * x0 - y0 * y0;
		        double n0, n1, n2;

		        if (t0 < 0.0D) {
		            n0 = 0.0D;
		            if (breakLoops) {
		            t0 *= t0;
		            n0 = t0 * t0 * dot(grad3[gi0], x0, y0); 
		            }
		        } else {
		            t0 *= t0;
		            n0 = t0 * t0 * dot(grad3[gi0], x0, y0);
		        }

		        double t1 = 0.5D - x1 * x1 - y1 * y1;

		        if (t1 < 0.0D) {
		            n1 = 0.0D;
		            if (breakLoops) {
		            t1 *= t1;
		            n1 = t1 * t1 * dot(grad3[gi1], x1, y1);
		            }
		        } else {
		            t1 *= t1;
		            n1 = t1 * t1 * dot(grad3[gi1], x1, y1);
		        }

		        double t2 = 0.5D - x2 * x2 - y2 * y2;

		        if (t2 < 0.0D) {
		            n2 = 0.0D;
		            if (breakLoops) {
		            t2 *= t2;
		            n2 = t2 * t2 * dot(grad3[gi2], x2, y2);
		            }
		        }
		        else {
		            t2 *= t2;
		            n2 = t2 * t2 * dot(grad3[gi2], x2, y2);
		        }
		        
  
			
			// Adds to the existing entry rather than overwriting it, so repeated calls sum into
			// the same array.
			values[index++] += (70.0D * (n0 + n1 + n2)) * amplitude;
		    if (breakLoops) {
		    	break;
		    }
		}

			if (breakLoops) {
				break;
			}
		}
		
		
	}

}
