/*
 * Backs a scrolling list whose rows come from two sources: entries from a ServerList and entries
 * from a list of DetectedServer objects, with one placeholder row between them. setInventory and
 * setRecipes each rebuild their own list, while getSlot and getSlotCount map one flat row index
 * onto the first list, then the placeholder, then the second list. Selection is one stored index
 * that isSelected compares against.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class SlotContainer extends SlotList {

	private final WorldSelectScreen2 player;
	private final List inventorySlots = Lists.newArrayList();
	private final List listSlots = Lists.newArrayList();
	private final WorldEntry placeholderSlot = new PlaceholderEntry();
	/**
	 * -1 matches no row index, so nothing starts selected.
	 */
	private int selectedIndex = -1;
	private static final String LABEL;

	public SlotContainer(WorldSelectScreen2 screen, GameClient client, int width, int height, int top, int bottom, int slotHeight) {
		super(client, width, height, top, bottom, slotHeight);
		this.player = screen;
	}

	@Override
	public WorldEntry getSlot(int index) {
		if (index < this.inventorySlots.size()) {
			return (WorldEntry) this.inventorySlots.get(index);
		} else {
			// Example: with 3 summary entries and 2 detected entries, index 3 rebases to 0 and
			// gives the placeholder, and index 5 rebases to 2 and gives listSlots.get(1).
			index -= this.inventorySlots.size();
			// The placeholder sits between the two lists.
			return index == 0 ? this.placeholderSlot : (WorldEntry) this.listSlots.get(index - 1);
		}
	}

	@Override
	protected int getSlotCount() {
		// The extra 1 counts the placeholder, so the count is at least 1 even when both lists are
		// empty.
		return this.inventorySlots.size() + 1 + this.listSlots.size();
	}

	public void setSelected(int index) {
		this.selectedIndex = index;
	}

	@Override
	protected boolean isSelected(int index) {
		return index == this.selectedIndex;
	}

	public int getSelected() {
		return this.selectedIndex;
	}

	public void setInventory(ServerList serverList) {
		final boolean debug = LivingEntity2.loopBreakFlag;
		// Clearing first makes each call replace the list rather than append to it.
		this.inventorySlots.clear();
		int index = 0;
		while (index < serverList.getCount()) {
			this.inventorySlots.add(new WorldSummaryEntry(this.player, serverList.getEntry(index)));
			++index;
			if (debug) {
				break;
			}
		}
	}

	public void setRecipes(List entries) {
		final boolean debug = LivingEntity2.loopBreakFlag;
		this.listSlots.clear();
		final Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			// Every element must be a DetectedServer, or the cast throws ClassCastException.
			final DetectedServer entry = (DetectedServer) iterator.next();
			this.listSlots.add(new DetectedServerEntry(this.player, entry));
			if (debug) {
				break;
			}
		}
	}

	@Override
	protected int getScrollBarX() {
		return super.getScrollBarX() + 30;
	}

	@Override
	public int getListWidth() {
		return super.getListWidth() + 85;
	}

	 static {
			final int base = 0;
			final char[] toCharArray;
		        // Each character is XORed with a key that cycles every five positions, and the
		        // result is interned into LABEL.
		        for (int length = (toCharArray = "".toCharArray()).length, numfunction = base; numfunction < length; ++numfunction) {
		            char c = '\0';
		            switch (numfunction % 5) {
		                case 0: {
		                    c = 'j';
		                    break;
		                }
		                case 1: {
		                    c = 'I';
		                    break;
		                }
		                case 2: {
		                    c = '\u0014';
		                    break;
		                }
		                case 3: {
		                    c = 'a';
		                    break;
		                }
		                default: {
		                    c = 'D';
		                    break;
		                }
		            }
		            final char c2 = c;
		            final int n = numfunction;
		            toCharArray[n] ^= c2;
		        }
		        LABEL = new String(toCharArray).intern();
			}
}
