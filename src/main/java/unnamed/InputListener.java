/*
 * Callback contract that tests press and release against an axis-aligned box and receives movement
 * as three double values.
 */
package unnamed;

public interface InputListener {

   boolean isPressed(AxisAlignedBB box);

   boolean isReleased(AxisAlignedBB box);

   void onMove(double x, double y, double z);
}
