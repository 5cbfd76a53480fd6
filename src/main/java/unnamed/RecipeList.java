/*
 * List of Callback entries that can be matched against one or two item stacks, merged, and moved
 * through a packet buffer or an NBT compound. write and read must keep the same field order, and
 * load and save use the same key, listTag.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class RecipeList extends ArrayList {
	private static final String entryTag = decode("");
	private static final String listTag = decode("");

	public RecipeList() {
	}

	public RecipeList(NBTTagCompound nbt) {
		this.load(nbt);
	}

	// Undoes the XOR scrambling of string constants.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public Callback find(ItemStack stack, ItemStack stack1, int index) {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		// Index 0 is excluded by the > 0 test, so index 0, negative values and indexes past the
		// end all fall through to the full scan below.
		if (index > 0 && index < this.size()) {
			Callback entry = (Callback) this.get(index);
			// Example: an entry needing 2 of item A with no secondary matches a stack of 3 A when
			// stack1 is null, but not when stack1 is given.
			return stack.getItem() == entry.getStack().getItem()
					&& (stack1 == null && !entry.hasSecondary()
							|| entry.hasSecondary() && stack1 != null
									&& entry.getSecondary().getItem() == stack1.getItem())
					&& stack.stackSize >= entry.getStack().stackSize
					&& (!entry.hasSecondary() || stack1.stackSize >= entry.getSecondary().stackSize)
					? entry
					: null;
		}
		// Returns the first entry in list order whose items and minimum counts match; later
		// matches are never reached.
		int i = 0;
		while (i < this.size()) {
			Callback candidate = (Callback) this.get(i);
			if (stack.getItem() == candidate.getStack().getItem()
					&& stack.stackSize >= candidate.getStack().stackSize
					&& (!candidate.hasSecondary() && stack1 == null || candidate.hasSecondary() && stack1 != null
							&& candidate.getSecondary().getItem() == stack1.getItem()
							&& stack1.stackSize >= candidate.getSecondary().stackSize)) {
				return candidate;
			}
			i++;
			if (whileDepth) {
				break;
			}
		}
		return null;
	}

	public void addOrUpdate(Callback entry) {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		int i = 0;
		while (i < this.size()) {
			Callback existing = (Callback) this.get(i);
			if (entry.matches(existing)) {
				// A matching entry is replaced only when replaceWith says so; otherwise the new
				// entry is dropped, and it is never appended alongside the match.
				if (entry.replaceWith(existing)) {
					this.set(i, entry);
				}
				return;
			}
			i++;
			if (whileDepth) {
				break;
			}
		}
		this.add(entry);
	}

	public void write(PacketBuffer output) throws IOException {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		// Only the low 8 bits of the size are kept, so 300 entries write a count of 44 while the
		// loop still writes every entry.
		output.writeByte((byte) (this.size() & 255));
		int i = 0;
		while (i < this.size()) {
			Callback entry = (Callback) this.get(i);
			output.writeItemStack(entry.getStack());
			// Field order is main stack, tertiary stack, presence flag with optional secondary,
			// then the lock flag; read consumes them in this same order.
			output.writeItemStack(entry.getTertiary());
			ItemStack secondary = entry.getSecondary();
			try {
				output.writeBoolean(secondary != null);
				if (secondary != null) {
					output.writeItemStack(secondary);
				}
			} catch (IOException e) {
				throw e;
			}
			output.writeBoolean(entry.isLocked());
			i++;
			if (whileDepth) {
				break;
			}
		}
	}

	public static RecipeList read(PacketBuffer input) throws IOException {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		RecipeList recipes = new RecipeList();
		// Masking with 255 turns the signed byte into a count from 0 to 255.
		int count = input.readByte() & 255;
		int i = 0;
		while (i < count) {
			ItemStack stack = input.readItemStack();
			// The second stack written by write is the tertiary one, and it goes into the
			// constructor's third slot, while the optional stack goes into the second.
			ItemStack secondary = input.readItemStack();
			ItemStack result = null;
			if (input.readBoolean()) {
				result = input.readItemStack();
			}
			boolean locked = input.readBoolean();
			Callback entry = new Callback(stack, result, secondary);
			try {
				if (false) {
					throw new IOException();
				}
				if (locked) {
					entry.lock();
				}
			} catch (IOException e) {
				throw e;
			}
			recipes.add(entry);
			i++;
			if (whileDepth) {
				break;
			}
		}
		return recipes;
	}

	public void load(NBTTagCompound nbt) {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		// Type 10 asks for a list of compound tags, one for each entry.
		NBTTagList list = nbt.getTagList(listTag, 10);
		int i = 0;
		while (i < list.tagCount()) {
			NBTTagCompound entryNbt = list.getCompoundTagAt(i);
			// Entries are appended to whatever the list already holds, so loading twice duplicates
			// them.
			this.add(new Callback(entryNbt));
			i++;
			if (whileDepth) {
				break;
			}
		}
	}

	public NBTTagCompound save() {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		NBTTagCompound nbt = new NBTTagCompound();
		NBTTagList list = new NBTTagList();
		int i = 0;
		while (i < this.size()) {
			list.appendTag(((Callback) this.get(i)).toNbt());
			i++;
			if (whileDepth) {
				break;
			}
		}
		nbt.setTag(listTag, list);
		return nbt;
	}
}
