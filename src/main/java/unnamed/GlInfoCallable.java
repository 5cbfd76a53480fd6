/*
 * Builds one line of OpenGL driver information on demand. call delegates to getGlInfo, which joins
 * the renderer, version and vendor strings using two separators that the static initializer
 * decodes once.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.opengl.GL11;

/**
 * GL info: returns the OpenGL renderer, version and vendor strings.
 */
class GlInfoCallable implements Callable
{
	final GameClient source;

	GlInfoCallable(GameClient source)
	{
		this.source = source;
	}

	/**
	 * Get the GL info.
	 */
	public String getGlInfo()
	{
		// glGetString reads the current GL context, so this has to run on a thread that has one;
		// parts[1] goes between renderer and version, and parts[0] goes between version and
		// vendor.
		return GL11.glGetString(GL11.GL_RENDERER) + parts[1] + GL11.glGetString(GL11.GL_VERSION) + parts[0] + GL11.glGetString(GL11.GL_VENDOR);
	}

	@Override
	public Object call() throws Exception
	{
		return this.getGlInfo();
	}
	private static final String cachedText0;
	private static final String[] parts;
	static {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] arr = encoded[n].toCharArray();
			for (int start = 0; start < arr.length; start++) {
				arr[start] = (char)(arr[start] ^ (start % 5 == 0 ? 121 : (start % 5 == 1 ? 19 : (start % 5 == 2 ? 105 : (start % 5 == 3 ? 94 : 58)))));
			}
			decoded[n] = new String(arr).intern();
		}
		// Of the three decoded strings, the first becomes cachedText0 and the other two become the
		// separators, in swapped order.
		cachedText0 = decoded[0];
		parts = new String[2];
		parts[0] = decoded[1];
		parts[1] = decoded[2];
	}
}
