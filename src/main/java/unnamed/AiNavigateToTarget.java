/*
 * Makes a creature run away from a nearby entity of a chosen class. shouldExecute picks the
 * target, asks RandomPositionGenerator for a spot away from it and stores a path to that spot.
 * startExecuting then hands the stored path to the creature's navigator, and continueExecuting
 * keeps the task alive until the navigator reports it is done. Meanwhile updateTask switches
 * between the two speeds according to the distance to the target. shouldExecute must succeed
 * before startExecuting runs, because target and chosenPath are only filled there.
 */
package unnamed;

import java.util.List;

public class AiNavigateToTarget extends EntityAIBase {

    private static final String tagName;
    Creature entity;
    private double speed;
    private double retreatSpeed;
    private Entity4 target;
    /**
     * Horizontal search radius for the target; the box search reaches only a fixed 3 blocks up and
     * down.
     */
    private float maxDistance;
    /**
     * Path built in shouldExecute and consumed by startExecuting.
     */
    private Path chosenPath;
    private PathNavigator pathNavigator;
    private Class targetClass;
    public final EntityPredicate2 moveHelper = new NavigateTargetSelector(this);

    static {
        tagName = decode("");
    }

    public AiNavigateToTarget(Creature entitycreature, Class targetType, float f, double d, double d1) {
        entity = entitycreature;
        targetClass = targetType;
        maxDistance = f;
        speed = d;
        retreatSpeed = d1;
        pathNavigator = entitycreature.getNavigation();
        setMutexBits(1);
    }

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 5;
                break;
            case 1:
                mask = 48;
                break;
            case 2:
                mask = 44;
                break;
            case 3:
                mask = 123;
                break;
            default:
                mask = 125;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public boolean shouldExecute() {
        // Players are found by a nearest-player lookup, and a tamed creature never flees them; any
        // other class is found by a box search filtered through moveHelper, taking the first
        // match.
        if (targetClass == PlayerEntity.class) {
            if (entity instanceof Tameable && ((Tameable) entity).isTamed()) {
                return false;
            }
            target = entity.worldObj.getClosestPlayerToEntity(entity, maxDistance);
            if (target == null) {
                return false;
            }
        } else {
            List list = entity.worldObj.getEntitiesWithinAABB(targetClass, entity.boundingBox.expand(maxDistance, 3.0D, maxDistance), moveHelper);
            if (list.isEmpty()) {
                return false;
            }
            target = (Entity4) list.get(0);
        }
        // Asks for a spot up to 16 blocks across and 7 up or down, chosen to lie away from the
        // target's current position.
        Vec3 vec3d = RandomPositionGenerator.findPositionAwayFrom(entity, 16, 7, entity.world.getVecPool().create(target.posX, target.posY, target.posZ));
        if (vec3d == null) {
            return false;
        }
        // A spot that would leave the creature nearer the target than it is now is refused, and a
        // path counts only if it ends exactly at that spot.
        if (target.getDistanceSq(vec3d.x, vec3d.y, vec3d.z) < target.getDistanceSqToEntity(entity)) {
            return false;
        } else {
            chosenPath = pathNavigator.createPath(vec3d.x, vec3d.y, vec3d.z);
            return chosenPath == null ? false : chosenPath.endsAt(vec3d);
        }
    }

    @Override
    public boolean continueExecuting() {
        return !pathNavigator.isDone();
    }

    @Override
    public void startExecuting() {
        pathNavigator.setPath(chosenPath, speed);
    }

    @Override
    public void resetTask() {
        target = null;
    }

    @Override
    public void updateTask() {
        // 49 is 7 squared, so within 7 blocks of the target the retreat speed is used and farther
        // out the normal speed.
        if (entity.getDistanceSqToEntity(target) < 49D) {
            entity.getNavigation().setSpeed(retreatSpeed);
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        entity.getNavigation().setSpeed(speed);
    }
}
