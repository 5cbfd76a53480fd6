/*
 * Shared mutable 3D point whose of factory hands back a single static instance. Each of call
 * clears its enabled flag and overwrites the coordinates, so a caller must read or copy them
 * before the next call; concurrent callers see the same object.
 */
package unnamed;

public final class MutableVec3 extends ToggleState {
	private static final MutableVec3 INSTANCE = new MutableVec3();
	private double posX;
	private double posY;
	private double posZ;

	public static MutableVec3 of(double x, double y, double z) {
		INSTANCE.setEnabled(false);
		INSTANCE.posX = x;
		INSTANCE.posY = y;
		INSTANCE.posZ = z;
		return INSTANCE;
	}

	public void set(double x, double y, double z) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
	}

	public void setX(double x) {
		this.posX = x;
	}

	public void setY(double y) {
		this.posY = y;
	}

	public void setZ(double z) {
		this.posZ = z;
	}

	public double getX() {
		return this.posX;
	}

	public double getY() {
		return this.posY;
	}

	public double getZ() {
		return this.posZ;
	}
}
