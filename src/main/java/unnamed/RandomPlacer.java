/*
 * A world feature that, when built with a random source and x and z, resets every entry of the two
 * ItemPools lists to a count of zero and keeps those same entry objects in its own lists. save and
 * load only defer to FeatureBase.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomPlacer extends FeatureBase {

	/**
	 * Leaves primaryItems and secondaryItems null.
	 */
	public RandomPlacer() {
		super();
	}

	public RandomPlacer(Random random, int x, int z) {
		super(random, x, z);
		this.primaryItems = new ArrayList();
		for(BoundedCounter entry : ItemPools.primary) {
			entry.count = 0;
			this.primaryItems.add(entry);
		}
		this.secondaryItems = new ArrayList();
		for(BoundedCounter entry : ItemPools.secondary) {
			entry.count = 0;
			this.secondaryItems.add(entry);
		}
	}

	public ArrayList buffer = new ArrayList();

	public BoundedCounter current;
	public List primaryItems;
	public List secondaryItems;

	@Override
	protected void save(NBTTagCompound data) {
		super.save(data);
	}

	@Override
	protected void load(NBTTagCompound data) {
		super.load(data);
	}

}
