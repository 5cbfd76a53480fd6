package unnamed;

public interface StateHolder {
	void setTarget(PlayerEntity entity);

	PlayerEntity getTarget();

	RecordList resolve(PlayerEntity target);

	void setRoot(RecordList label);

	void setCallback(Callback callback);

	void setListener(ItemStack record);
}
