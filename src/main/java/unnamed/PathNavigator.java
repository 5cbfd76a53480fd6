/*
 * Moves a creature along a Path toward a position or an entity. createPath and createPathTo ask
 * the world for a path, passing the follow-range total and the swim and door flags, and they
 * return null unless canNavigate holds. setPath stores the path, trims it if asked, and records
 * the speed and a progress checkpoint. Each tick raises a counter, smooths the path by skipping
 * points already reached or walkable in a straight line, and passes the next point to the movement
 * helper. The path is dropped when the creature has moved less than 1.5 blocks in more than 100
 * ticks.
 */
package unnamed;

public class PathNavigator {
    private Creature entity;
    private World3 world;
    private Path path;
    private double speed;
    /**
     * Holds the follow-range attribute instance, whose total getMovementSpeed returns.
     */
    private AttributeInstance speedAttribute;
    /**
     * When set, setPath calls removeStalePath on each path it accepts.
     */
    private boolean recheckPath;
    /**
     * tickCount counts calls to tick; lastCheckTick and lastCheckedPos together form the
     * checkpoint for the stuck test in smoothPath.
     */
    private int tickCount;
    private int lastCheckTick;
    private Vec3 lastCheckedPos = Vec3.createVector(0.0D, 0.0D, 0.0D);
    /**
     * Swimming is allowed by default, while the door and swim-path flags start false.
     */
    private boolean canSwim = true;
    private boolean canOpenDoors;
    private boolean canPassDoors;
    private boolean canSwimPath;

    public PathNavigator(Creature entity, World3 world) {
        this.entity = entity;
        this.world = world;
        this.speedAttribute = entity.getAttributeInstance(AttributeModifierFactory.followRange);
    }

    public void setCanPassDoors(boolean flag) {
        this.canPassDoors = flag;
    }

    public boolean getCanPassDoors() {
        return this.canPassDoors;
    }

    public void setCanOpenDoors(boolean flag) {
        this.canOpenDoors = flag;
    }

    public void setCanSwim(boolean flag) {
        this.canSwim = flag;
    }

    public boolean getCanOpenDoors() {
        return this.canOpenDoors;
    }

    public void setRecheckPath(boolean flag) {
        this.recheckPath = flag;
    }

	public void setSpeed(double speed) {
		this.speed = speed;
	}

    public void setCanSwimPath(boolean flag) {
        this.canSwimPath = flag;
    }

    /**
     * Returns the follow-range total, which createPath and createPathTo pass to the world's path
     * search.
     */
    public float getMovementSpeed() {
        return (float) this.speedAttribute.getTotal();
    }

    public Path createPath(double x, double y, double z) {
        // x and z are floored but y is truncated by a cast, so y = -0.5 becomes 0 while x = -0.5
        // becomes -1.
        return !this.canNavigate() ? null : this.world.findPathToPosition(this.entity, MathHelper.floor(x), (int) y, MathHelper.floor(z), this.getMovementSpeed(), this.canSwim, this.canOpenDoors, this.canPassDoors, this.canSwimPath);
    }

    public boolean tryMoveTo(double d0, double d1, double d2, double d3) {
        Path pathentity = this.createPath(MathHelper.floor(d0), (int) d1, MathHelper.floor(d2));

        return this.setPath(pathentity, d3);
    }

    public Path createPathTo(Entity4 entity) {
        return !this.canNavigate() ? null : this.world.findPathToEntity(this.entity, entity, this.getMovementSpeed(), this.canSwim, this.canOpenDoors, this.canPassDoors, this.canSwimPath);
    }

    public boolean tryMoveToEntity(Entity4 entity4, double speed) {
        Path p = createPathTo(entity4);
        if(p != null) {
            return setPath(p, speed);
        }
        return false;
    }

    public boolean setPath(Path pathentity, double d0) {
        if (pathentity == null) {
            this.path = null;
            return false;
        } else {
            // When isSamePath reports a match, the stored instance is kept along with its current
            // index.
            if (!pathentity.isSamePath(this.path)) {
                this.path = pathentity;
            }

            if (this.recheckPath) {
                this.removeStalePath();
            }

            // An empty path stays stored but is reported as failure, and the speed and checkpoint
            // are left unchanged.
            if (this.path.getLength() == 0) {
                return false;
            } else {
                this.speed = d0;
                Vec3 vec3d = this.getPosition();

                // Resetting the checkpoint gives a newly set path a full 100 ticks before the
                // stuck test can clear it.
                this.lastCheckTick = this.tickCount;
                this.lastCheckedPos.x = vec3d.x;
                this.lastCheckedPos.y = vec3d.y;
                this.lastCheckedPos.z = vec3d.z;
                return true;
            }
        }
    }

    public Path getPath() {
        return this.path;
    }

    public void tick() {
        // The counter rises even when idle, so tickCount - lastCheckTick measures the time since
        // the last checkpoint.
        ++this.tickCount;
        if (!this.isDone()) {
            // Smoothing runs only when canNavigate holds; a creature off the ground keeps its
            // index but still receives the next point.
            if (this.canNavigate()) {
                this.smoothPath();
            }

            // Checked again because smoothPath may have cleared the path or moved its index to the
            // end.
            if (!this.isDone()) {
                Vec3 vec3d = this.path.getNextPosition(this.entity);

                if (vec3d != null) {
                    this.entity.getMovementHelper().setMoveTo(vec3d.x, vec3d.y, vec3d.z, this.speed);
                }
            }
        }
    }

    private void smoothPath() {
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        Vec3 vec3d = this.getPosition();
        // i becomes the first point from the current index whose y differs from the creature's
        // block y, or the path length if there is none; the shortcuts below only look at points on
        // the same level.
        int i = this.path.getLength();
        int j;

        for (j = this.path.getIndex(); j < this.path.getLength(); ++j) {
            if (this.path.getPoint(j).posY != (int) vec3d.y) {
                i = j;
                if(!loopBreakFlag) {
                    break;
                }
            }
if(loopBreakFlag) {
    break;
}
        }

        // A point closer than one body width counts as reached, compared squared: width 0.6 gives
        // 0.36, so a point 0.5 blocks away (0.25) is passed.
        float f = this.entity.width * this.entity.width;

        j = this.path.getIndex();

        int k;

        while (j < i) {
            if (vec3d.squareDistanceTo(this.path.getPointPosition(this.entity, j)) < (double) f) {
                this.path.setIndex(j + 1);
            }
j++;
if(loopBreakFlag) {
    break;
}
        }

        // The traversal box is ceil(width) wide on x and z and (int) height + 1 tall: width 0.6
        // and height 1.8 give a box of 1 by 2 by 1.
        j = MathHelper.ceiling(this.entity.width);
        k = (int) this.entity.height + 1;
        int l = j;

        // Scanning back from the farthest same-level point lets the index jump to the farthest
        // point reachable in a straight line.
        for (int i1 = i - 1; i1 >= this.path.getIndex(); --i1) {
            if (this.canTraverse(vec3d, this.path.getPointPosition(this.entity, i1), j, k, l)) {
                this.path.setIndex(i1);
                if(!loopBreakFlag) {
                    break;
                }
            }
if(loopBreakFlag) {
    break;
}
        }

        // Stuck test: after more than 100 ticks, moving less than 1.5 blocks (2.25 squared) clears
        // the path; the checkpoint is reset either way.
        if (this.tickCount - this.lastCheckTick > 100) {
            if (vec3d.squareDistanceTo(this.lastCheckedPos) < 2.25D) {
                this.clearPath();
            }

            this.lastCheckTick = this.tickCount;
            this.lastCheckedPos.x = vec3d.x;
            this.lastCheckedPos.y = vec3d.y;
            this.lastCheckedPos.z = vec3d.z;
        }

    }

    public boolean isDone() {
        return this.path == null || this.path.isFinished();
    }

    public void clearPath() {
        this.path = null;
    }

    private Vec3 getPosition() {
        return this.world.getVecPool().create(this.entity.posX, this.getEntityY(), this.entity.posZ);
    }

    /**
     * When in water with canSwimPath, the first non-water block found scanning up from the box
     * bottom is used, checking 17 blocks and falling back to the box bottom. Otherwise the bottom
     * is rounded, so minY 64.6 gives 65.
     */
    private int getEntityY() {
        if (this.entity.isInWater() && this.canSwimPath) {
            int i = (int) this.entity.boundingBox.minY;
            Block block = this.world.getBlock(MathHelper.floor(this.entity.posX), i, MathHelper.floor(this.entity.posZ));
            int j = 0;

            do {
                if (block != Blocks.flowingWater && block != Blocks.water) {
                    return i;
                }

                ++i;
                block = this.world.getBlock(MathHelper.floor(this.entity.posX), i, MathHelper.floor(this.entity.posZ));
                ++j;
            } while (j <= 16);

            return (int) this.entity.boundingBox.minY;
        } else {
            return (int) (this.entity.boundingBox.minY + 0.5D);
        }
    }

    private boolean canNavigate() {
        // The cast reads onGround from Creature; swimming creatures may also navigate when
        // canSwimPath is set.
        return ((Creature) this.entity).onGround || this.canSwimPath && this.isInWaterOrLava();
    }

    private boolean isInWaterOrLava() {
        return this.entity.isInWater() || this.entity.isInLava();
    }

    private void removeStalePath() {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // Trimming happens only when the creature's own position cannot see the sky; the path is
        // then cut before its first sky-visible point, so a hit at index 3 leaves a length of 2.
        if (!this.world.canSeeSky(MathHelper.floor(this.entity.posX), (int) (this.entity.boundingBox.minY + 0.5D), MathHelper.floor(this.entity.posZ))) {
            for (int i = 0; i < this.path.getLength(); ++i) {
                BlockPos2 blockposition = this.path.getPoint(i);

                if (this.world.canSeeSky(blockposition.posX, blockposition.posY, blockposition.posZ)) {
                    this.path.setLength(i - 1);
                    return;
                }
if(loopBreakFlag) {
    return;
}
            }

        }
    }

    /**
     * Walks the grid cells along the straight xz line from vec3d to vec3d1, checking at each cell
     * that an i by j by k box fits and has safe ground beneath it. d4 and d5 are the distances
     * along the unit direction between successive x and z cell borders, and d6 and d7 are the
     * distances to the next border; the smaller one steps forward each time.
     */
    private boolean canTraverse(Vec3 vec3d, Vec3 vec3d1, int i, int j, int k) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int l = MathHelper.floor(vec3d.x);
        int i1 = MathHelper.floor(vec3d.z);
        double d0 = vec3d1.x - vec3d.x;
        double d1 = vec3d1.z - vec3d.z;
        double d2 = d0 * d0 + d1 * d1;

        // A target less than 1e-4 blocks away in xz gives no direction, so no shortcut is taken.
        if (d2 < 1.0E-8D) {
            return false;
        } else {
            double d3 = 1.0D / Math.sqrt(d2);

            d0 *= d3;
            d1 *= d3;
            // The first box check, at the start cell, uses a box widened by 2 on x and z; the
            // later checks use the original size.
            i += 2;
            k += 2;
            if (!this.canPassBox(l, (int) vec3d.y, i1, i, j, k, vec3d, d0, d1)) {
                return false;
            } else {
                i -= 2;
                k -= 2;
                double d4 = 1.0D / Math.abs(d0);
                double d5 = 1.0D / Math.abs(d1);
                double d6 = (double) (1 * l) - vec3d.x;
                double d7 = (double) (1 * i1) - vec3d.z;

                if (d0 >= 0.0D) {
                    ++d6;
                }

                if (d1 >= 0.0D) {
                    ++d7;
                }

                d6 /= d0;
                d7 /= d1;
                int j1 = d0 < 0.0D ? -1 : 1;
                int k1 = d1 < 0.0D ? -1 : 1;
                int l1 = MathHelper.floor(vec3d1.x);
                int i2 = MathHelper.floor(vec3d1.z);
                int j2 = l1 - l;
                int k2 = i2 - i1;

                do {
                    // The walk succeeds once both remaining cell offsets are zero or lie behind
                    // the step direction, meaning the target cell has been reached.
                    if (j2 * j1 <= 0 && k2 * k1 <= 0) {
                        return true;
                    }

                    if (d6 < d7) {
                        d6 += d4;
                        l += j1;
                        j2 = l1 - l;
                        if (!loopBreakFlag) {
                            continue;
                        }
                    }

                    d7 += d5;
                    i1 += k1;
                    k2 = i2 - i1;
                } while (this.canPassBox(l, (int) vec3d.y, i1, i, j, k, vec3d, d0, d1));

                return false;
            }
        }
    }

    /**
     * Centres the box on cell (i, k), so a width of 3 at i = 10 spans x from 9 to 11. As well as
     * needing a clear box, each cell ahead of vec3d along the direction needs a floor at j - 1
     * that is not air, not lava, and not water unless the creature is in water.
     */
    private boolean canPassBox(int i, int j, int k, int l, int i1, int j1, Vec3 vec3d, double d0, double d1) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int k1 = i - l / 2;
        int l1 = k - j1 / 2;

        if (!this.isBoxClear(k1, j, l1, l, i1, j1, vec3d, d0, d1)) {
            return false;
        } else {
            for (int i2 = k1; i2 < k1 + l; ++i2) {
                for (int j2 = l1; j2 < l1 + j1; ++j2) {
                    double d2 = (double) i2 + 0.5D - vec3d.x;
                    double d3 = (double) j2 + 0.5D - vec3d.z;

                    if (d2 * d0 + d3 * d1 >= 0.0D) {
                        Material material = this.world.getBlock(i2, j - 1, j2).getMaterial();

                        if (material == Material.air) {
                            return false;
                        }

                        if (material == Material.water && !this.entity.isInWater()) {
                            return false;
                        }

                        if (material == Material.lava) {
                            return false;
                        }
                    }
if(loopBreakFlag) {
    return true;
}
                }
if(loopBreakFlag) {
    break;
}
            }

            return true;
        }
    }

    /**
     * Only cells whose centres lie ahead of or level with vec3d along (d0, d1), a non-negative dot
     * product, are tested, so blocks behind the creature never fail the box. A tested cell fails
     * it when getBlocksMovement returns false.
     */
    private boolean isBoxClear(int i, int j, int k, int l, int i1, int j1, Vec3 vec3d, double d0, double d1) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        for (int k1 = i; k1 < i + l; ++k1) {
            for (int l1 = j; l1 < j + i1; ++l1) {
                for (int i2 = k; i2 < k + j1; ++i2) {
                    double d2 = (double) k1 + 0.5D - vec3d.x;
                    double d3 = (double) i2 + 0.5D - vec3d.z;

                    if (d2 * d0 + d3 * d1 >= 0.0D) {
                        Block block = this.world.getBlock(k1, l1, i2);

                        if (!block.getBlocksMovement(this.world, k1, l1, i2)) {
                            return false;
                        }
                    }
if(loopBreakFlag) {
    return true;
}
                }
if(loopBreakFlag) {
    break;
}
            }
if(loopBreakFlag) {
    break;
}
        }

        return true;
    }

    private static final String decodedText;

    static {
        // XOR-decodes the string with a five-value rotating key
        char[] decodingTmpChars = "".toCharArray();
        int i = 0;
        while (i < decodingTmpChars.length) {
            decodingTmpChars[i] = (char) (decodingTmpChars[i] ^ (i % 5 == 0 ? 0x78 : i % 5 == 1 ? 0x24 : i % 5 == 2 ? 0x4D : i % 5 == 3 ? 0x60 : 0x5C));
            i++;
        }
        decodedText = new String(decodingTmpChars).intern();
    }
}
