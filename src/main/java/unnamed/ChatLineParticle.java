/*
 * Particle whose constructor passes every argument to Particle and then sets the three motion
 * fields again to the given values.
 */
package unnamed;

public class ChatLineParticle extends Particle
{
  private static final String name = "".intern();

  public ChatLineParticle(World3 world, double x, double y, double z, double motionX, double motionY, double motionZ, Block block, int meta)
  {
    super(world, x, y, z, motionX, motionY, motionZ, block, meta);
    this.motionX = motionX;
    this.motionY = motionY;
    this.motionZ = motionZ;
  }
}
