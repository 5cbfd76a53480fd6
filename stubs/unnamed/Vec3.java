// Stand-in for the host game's three-component vector.
package unnamed;

public class Vec3 {
    public double xCoord;
    public double yCoord;
    public double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }

    public static Vec3 createVector(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 addVector(double x, double y, double z) {
        return new Vec3(this.xCoord + x, this.yCoord + y, this.zCoord + z);
    }

    public double squareDistanceTo(Vec3 other) {
        double dx = other.xCoord - this.xCoord;
        double dy = other.yCoord - this.yCoord;
        double dz = other.zCoord - this.zCoord;
        return dx * dx + dy * dy + dz * dz;
    }

    public void rotateAroundX(float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double y = this.yCoord * cos + this.zCoord * sin;
        double z = this.zCoord * cos - this.yCoord * sin;
        this.yCoord = y;
        this.zCoord = z;
    }

    public void rotateAroundY(float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = this.xCoord * cos + this.zCoord * sin;
        double z = this.zCoord * cos - this.xCoord * sin;
        this.xCoord = x;
        this.zCoord = z;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(this.squareDistanceTo(other));
    }
}
