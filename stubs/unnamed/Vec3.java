// Stand-in for the host game's 3-component vector.
package unnamed;

public class Vec3 {
    public double x;
    public double y;
    public double z;

    public Vec3() {
    }

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 createVector(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 addVector(double x, double y, double z) {
        return new Vec3(this.x + x, this.y + y, this.z + z);
    }

    public double squareDistanceTo(Vec3 other) {
        double dx = other.x - this.x;
        double dy = other.y - this.y;
        double dz = other.z - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(this.squareDistanceTo(other));
    }

    public void rotateAroundX(float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double y = this.y * cos + this.z * sin;
        double z = this.z * cos - this.y * sin;
        this.y = y;
        this.z = z;
    }

    public void rotateAroundY(float angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = this.x * cos + this.z * sin;
        double z = this.z * cos - this.x * sin;
        this.x = x;
        this.z = z;
    }

    public Vec3 normalize() {
        double length = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        return length < 1.0E-4D ? new Vec3(0.0D, 0.0D, 0.0D) : new Vec3(this.x / length, this.y / length, this.z / length);
    }

    public double dotProduct(Vec3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }
}
