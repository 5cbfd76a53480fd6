/*
 * Scales a vector in place by slider values from the owner: option 0 scales X and Z, and option 1
 * scales Y.
 */
package unnamed;

import app.options.SliderOption;

class PositionUpdater extends TypedHandler<MutableVec3> {
	final ModelOwner owner;
	
	PositionUpdater(ModelOwner owner) {
		this.owner = owner;
	}
	
	@Override
	public void handle(MutableVec3 vector) {
		vector.set(vector.getX()
			* ((this.owner.getOption(SliderOption.class, 0)).getValue()),
			vector.getY()
				* ((this.owner.getOption(SliderOption.class, 1)).getValue()),
			vector.getZ() * (
				(this.owner.getOption(SliderOption.class, 0)).getValue()));
	}
}
