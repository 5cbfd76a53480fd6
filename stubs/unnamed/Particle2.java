// Stand-in for the host game's particle base: its position, motion, age, size and colour, and its camera-facing quad.
package unnamed;

public class Particle2 extends Entity4 {
    public static double interpPosX;
    public static double interpPosY;
    public static double interpPosZ;
    public int particleAge;
    public int particleMaxAge;
    public float particleScale = 1.0F;
    public float particleRed = 1.0F;
    public float particleGreen = 1.0F;
    public float particleBlue = 1.0F;
    public int particleTextureIndexX;
    public int particleTextureIndexY;
    public float particleGravity;

    public Particle2(World3 world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world);
        this.setPosition(x, y, z);
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
        // The motion is kept exactly as given, whereas the host's particle adds random spread to
        // it, rescales it and also randomises its size and lifetime.
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
    }

    public int getFxLayer() {
        return 0;
    }

    public void setParticleTextureIndex(int index) {
        this.particleTextureIndexX = index % 16;
        this.particleTextureIndexY = index / 16;
    }

    public Particle2 multiplyVelocity(float factor) {
        this.motionX *= factor;
        this.motionY *= factor;
        this.motionZ *= factor;
        return this;
    }

    public Particle2 multiplyScale(float factor) {
        this.particleScale *= factor;
        return this;
    }

    public int getBrightnessForRender(float partialTicks) {
        // Always full brightness, whereas the host's particle takes the light level at its place
        // in the world.
        return 0xF000F0;
    }

    // The particle's square, turned to the camera by the view's rotations, at its place between ticks.
    public void renderParticle(Tessellator tessellator, float partialTicks, float rotX, float rotXZ, float rotZ, float rotYZ, float rotXY) {
        float minU = this.particleTextureIndexX / 16.0F;
        float maxU = minU + 0.0624375F;
        float minV = this.particleTextureIndexY / 16.0F;
        float maxV = minV + 0.0624375F;
        float size = 0.1F * this.particleScale;
        float x = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - interpPosX);
        float y = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - interpPosY);
        float z = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - interpPosZ);
        // Alpha is fixed at 1 here, whereas the host's particle draws with its own alpha value.
        tessellator.setColorRgbaFloat(this.particleRed, this.particleGreen, this.particleBlue, 1.0F);
        tessellator.addTexturedVertex(x - rotX * size - rotYZ * size, y - rotXZ * size, z - rotZ * size - rotXY * size, maxU, maxV);
        tessellator.addTexturedVertex(x - rotX * size + rotYZ * size, y + rotXZ * size, z - rotZ * size + rotXY * size, maxU, minV);
        tessellator.addTexturedVertex(x + rotX * size + rotYZ * size, y + rotXZ * size, z + rotZ * size + rotXY * size, minU, minV);
        tessellator.addTexturedVertex(x + rotX * size - rotYZ * size, y - rotXZ * size, z + rotZ * size - rotXY * size, minU, maxV);
    }
}
