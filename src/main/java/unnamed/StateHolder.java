/*
 * Declares get and set access to a target player, plus setters for a root list, a callback and a
 * listener.
 */
package unnamed;

public interface StateHolder {
	void setTarget(PlayerEntity entity);

	PlayerEntity getTarget();

	RecipeList resolve(PlayerEntity target);

	void setRoot(RecipeList label);

	void setCallback(Callback callback);

	void setListener(ItemStack record);
}
