/*
 * Holds a mutable list of children, a dirty flag and a link to a ParentNode, each exposed through
 * plain getters and setters. The class does no checking of its own, so keeping the dirty flag and
 * parent consistent with the list is left to callers.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ChildHolder {
	/**
	 * getChildren returns this same list object, so callers add and remove children on it
	 * directly.
	 */
	private final List children = Lists.newArrayList();
	private boolean dirty;
	private ParentNode parent;
	public List getChildren() {
		return children;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public ParentNode getParent() {
		return this.parent;
	}

	public void setParent(ParentNode parent) {
		this.parent = parent;
	}
	/**
	 * The static initializer XORs each character of a literal with a key that repeats every five
	 * positions, then interns the result into encodedKey.
	 */
	private static final String encodedKey; static { char[] encodedChars = "".toCharArray(); for (int i = 0; (i < encodedChars.length); i++) { int keyByte; switch((i % 5)) { case 0: keyByte = 74; break; case 1: keyByte = 67; break; case 2: keyByte = 36; break; case 3: keyByte = 107; break; default: keyByte = 110; break; }; encodedChars[i] = ((char)(encodedChars[i] ^ keyByte)); }; encodedKey = new String(encodedChars).intern(); }

}
