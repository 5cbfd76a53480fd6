/*
 * Reads one sky layer's timing, blend and rotation settings from a Properties set, checks them,
 * and draws a textured cube around the viewer whose strength follows the time of day. The
 * constructor parses each property into a field, falling back to -1 or a default. validate then
 * joins the name with a path and checks that the four phase starts close a 24000-tick cycle.
 * render turns the current time into a fade factor, applies the chosen blend mode, optionally
 * rotates, and emits the six faces. The static key table is filled at class load, before any
 * instance reads it.
 */
package unnamed;

import java.util.Properties;

import org.lwjgl.opengl.GL11;

public class CelestialBody {

	public String name = null;

	/**
	 * Phase starts are ticks in 0..23999 as produced by parseTime, with -1 meaning unset; validate
	 * may fill sunsetStart from the others.
	 */
	private int sunriseStart = -1;
	private int dayStart = -1;
	private int sunsetStart = -1;
	private int nightStart = -1;
	/**
	 * Holds one of the MODE_* constants and selects the branch taken in setBlend.
	 */
	private int blendMode = MODE_ALPHA;
	private boolean rotating = false;
	private float rotationSpeed = 1.0F;
	/**
	 * On fallback parseAxis hands back DEFAULT_AXIS itself, so several instances can hold the same
	 * array.
	 */
	private float[] rotationAxis = DEFAULT_AXIS;

	/**
	 * Public and not assigned in this class; render binds whatever value it holds when drawing.
	 */
	public int textureId = -1;

	public static final int MODE_ALPHA = 0;
	public static final int MODE_MODULATE = 1;
	public static final int MODE_SOFT_ADD = 2;
	public static final int MODE_ADDITIVE = 3;
	public static final int MODE_DARKEN = 4;
	public static final int MODE_LIGHTEN = 5;
	public static final int MODE_OPAQUE = 6;
	public static final float[] DEFAULT_AXIS = new float[] { 1.0F, 0.0F, 0.0F };
	/**
	 * Lookup strings used by index as property keys, blend-mode names, boolean words and warning
	 * prefixes.
	 */
	private static final String[] CONFIG_KEYS = new String[28];

	static {
		// Every entry is stored XOR-encoded and decoded once at class load
		for (int index = 0; index < CONFIG_KEYS.length; index++) {
			CONFIG_KEYS[index] = decode("");
		}
	}

	/**
	 * XORs each char with a key taken from a five-entry cycle indexed by position mod 5, so a
	 * seven-char input uses cycle positions 0,1,2,3,4,0,1, then interns the result.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int index = 0; index < chars.length; index++) {
			int key;

			switch (index % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 6;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 7;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

	/**
	 * The name falls back to celestialPrefix when its key is absent; bad or missing values are
	 * left as sentinels or defaults for validate to reject.
	 */
	public CelestialBody(Properties properties, String celestialPrefix) {
		this.name = properties.getProperty(CONFIG_KEYS[5], celestialPrefix);
		this.sunriseStart = parseTime(properties.getProperty(CONFIG_KEYS[0]));
		this.dayStart = parseTime(properties.getProperty(CONFIG_KEYS[3]));
		this.sunsetStart = parseTime(properties.getProperty(CONFIG_KEYS[7]));
		this.nightStart = parseTime(properties.getProperty(CONFIG_KEYS[2]));
		this.blendMode = parseBlendMode(properties.getProperty(CONFIG_KEYS[8]));
		this.rotating = parseBoolean(properties.getProperty(CONFIG_KEYS[1]), true);
		this.rotationSpeed = parseFloat(
				properties.getProperty(CONFIG_KEYS[4]), 1.0F);
		this.rotationAxis = parseAxis(properties.getProperty(CONFIG_KEYS[6]),
				DEFAULT_AXIS);
	}

	/**
	 * Converts an hour and minute pair into ticks with hour 6 at tick 0, returning -1 for null
	 * input, a wrong part count or out-of-range numbers.
	 */
	private int parseTime(String value) {
		if (value == null)
			return -1;

		String[] parts = Config2.split(value, "");

		if (parts.length != 2) {
			Config2.warn(CONFIG_KEYS[27]
					+ value);
			return -1;
		}

		String s = parts[0];
		String s1 = parts[1];
		int i = Config2.parseInt(s, -1);
		int j = Config2.parseInt(s1, -1);

		// Example: 18:30 gives 12 after the shift, so 12000 + 500 = 12500; 3:15 gives -3, wrapped
		// to 21, so 21250.
		if (i >= 0 && i <= 23 && j >= 0 && j <= 59) {
			// Shift so that hour 6 maps to time 0
			i -= 6;

			if (i < 0) {
				i += 24;
			}

			// Minutes scale to 1000 per hour and are truncated, so 59 minutes adds 983.
			return i * 1000 + (int) (j / 60.0D * 1000.0D);
		} else {
			Config2.warn(CONFIG_KEYS[27] + value);
			return -1;
		}
	}

	/**
	 * Exact, case-sensitive match against seven mode names; null yields MODE_ALPHA quietly, while
	 * an unknown name warns and also yields MODE_ALPHA.
	 */
	private int parseBlendMode(String value) {
		if (value == null)
			return MODE_ALPHA;

		if (value.equals(CONFIG_KEYS[15]))
			return MODE_ALPHA;

		if (value.equals(CONFIG_KEYS[14]))
			return MODE_MODULATE;

		if (value.equals(CONFIG_KEYS[10]))
			return MODE_SOFT_ADD;

		if (value.equals(CONFIG_KEYS[9]))
			return MODE_ADDITIVE;

		if (value.equals(CONFIG_KEYS[11]))
			return MODE_DARKEN;

		if (value.equals(CONFIG_KEYS[16]))
			return MODE_LIGHTEN;

		if (value.equals(CONFIG_KEYS[12]))
			return MODE_OPAQUE;

		Config2.warn(CONFIG_KEYS[13] + value);
		return MODE_ALPHA;
	}

	/**
	 * Lower-cases the value before comparing against the two boolean words; anything else warns
	 * and keeps the default.
	 */
	private boolean parseBoolean(String value, boolean defaultValue) {
		if (value == null)
			return defaultValue;

		if (value.toLowerCase().equals(CONFIG_KEYS[26]))
			return true;

		if (value.toLowerCase().equals(CONFIG_KEYS[24]))
			return false;

		Config2.warn(CONFIG_KEYS[25] + value);
		return defaultValue;
	}

	private float parseFloat(String value, float defaultValue) {
		if (value == null)
			return defaultValue;

		// Float.MIN_VALUE is passed as the fallback, and getting it back is taken as a parse
		// failure.
		float f = Config2.parseFloat(value, Float.MIN_VALUE);

		if (f == Float.MIN_VALUE) {
			Config2.warn(CONFIG_KEYS[23] + value);
			return defaultValue;
		} else
			return f;
	}

	/**
	 * Needs three space-separated components, each within -1..1 and not all near zero; the
	 * accepted vector is reordered to (z, y, -x), so "1 0 0" becomes {0, 0, -1}.
	 */
	private float[] parseAxis(String value, float[] defaultValue) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		if (value == null)
			return defaultValue;

		String[] parts = Config2.split(value, " ");

		if (parts.length != 3) {
			Config2.warn(CONFIG_KEYS[17] + value);
			return defaultValue;
		} else {
			float[] components = new float[3];
			int i = 0;

			while (i < parts.length) {
				components[i] = Config2.parseFloat(parts[i], Float.MIN_VALUE);

				if (components[i] == Float.MIN_VALUE) {
					Config2.warn(CONFIG_KEYS[17] + value);
					return defaultValue;
				}

				if (components[i] < -1.0F || components[i] > 1.0F) {
					Config2.warn(CONFIG_KEYS[18] + value);
					return defaultValue;
				}

				++i;

				if (loopBreakFlag)
					break;
			}

			float f = components[0];
			float f1 = components[1];
			float f2 = components[2];
			float f3 = f * f + f1 * f1 + f2 * f2;

			// Tests squared length: "0.001 0.001 0.001" gives 3e-6, below 1e-5, and is rejected.
			if (f3 < 1.0E-5F) {
				Config2.warn(CONFIG_KEYS[18] + value);
				return defaultValue;
			} else {
				float[] axis = new float[] { f2, f1, -f };
				return axis;
			}
		}
	}

	/**
	 * name is replaced by the joined path, so each call joins the path again. Sunrise, day and
	 * night starts are required; a missing sunset is placed one sunrise-length before night.
	 * Example: sunrise 0, day 1000, night 12000 gives sunset 11000, gaps 1000+10000+1000+12000 =
	 * 24000.
	 */
	public boolean validate(String path) {
		if (this.name == null) {
			Config2.warn(CONFIG_KEYS[22] + path);
			return false;
		} else {
			this.name = PathUtil.join(this.name,
					PathUtil.normalize(path));

			if (this.sunriseStart >= 0 && this.dayStart >= 0
					&& this.nightStart >= 0) {
				int i = this.wrapTime(this.dayStart - this.sunriseStart);

				if (this.sunsetStart < 0) {
					this.sunsetStart = this
							.wrapTime(this.nightStart - i);
				}

				int j = this.wrapTime(this.sunsetStart
						- this.dayStart);
				int k = this.wrapTime(this.nightStart
						- this.sunsetStart);
				int l = this.wrapTime(this.sunriseStart
						- this.nightStart);
				int total = i + j + k + l;

				// Each gap is wrapped into 0..23999, so the sum is exactly 24000 only when the
				// four starts go round the clock once in order; sunset before day makes that gap
				// near 24000 and the sum overshoots.
				if (total != 24000) {
					Config2.warn(CONFIG_KEYS[20] + total);
					return false;
				} else if (this.rotationSpeed < 0.0F) {
					Config2.warn(CONFIG_KEYS[19] + this.rotationSpeed);
					return false;
				} else {
					return true;
				}
			} else {
				Config2.warn(CONFIG_KEYS[21]);
				return false;
			}
		}
	}

	/**
	 * Brings a tick value into 0..23999 by whole-day steps: -3000 becomes 21000, 25000 becomes
	 * 1000.
	 */
	private int wrapTime(int time) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		while (time >= 24000) {
			time -= 24000;

			if (loopBreakFlag)
				break;
		}

		while (time < 0) {
			time += 24000;

			if (loopBreakFlag)
				break;
		}

		return time;
	}

	/**
	 * Scales brightness by the time-of-day fade and clamps it to 0..1; below 0.0001 nothing is
	 * bound or drawn. celestialAngle is a fraction of a full turn, so 0.25 at speed 2 rotates 180
	 * degrees.
	 */
	public void render(int time, float celestialAngle, float brightness) {
		float f1 = this.fadeAt(time);
		float f2 = Config2.clamp(brightness * f1, 0.0F, 1.0F);

		if (f2 >= 0.0001F) {
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
			this.setBlend(f2);
			GL11.glPushMatrix();

			if (this.rotating) {
				GL11.glRotatef(celestialAngle * 360.0F * this.rotationSpeed,
						this.rotationAxis[0], this.rotationAxis[1],
						this.rotationAxis[2]);
			}

			Tessellator tessellator = Tessellator.instance;
			// Faces 4, 5, 2 and 3 are drawn between successive 90-degree turns about Z; faces 1
			// and 0 use ±90 about X inside their own push/pop so those turns do not carry into the
			// side faces.
			GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
			drawSide(tessellator, 4);
			GL11.glPushMatrix();
			GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
			drawSide(tessellator, 1);
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
			drawSide(tessellator, 0);
			GL11.glPopMatrix();
			GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
			drawSide(tessellator, 5);
			GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
			drawSide(tessellator, 2);
			GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
			drawSide(tessellator, 3);
			// Restores the matrix pushed before the optional rotation, undoing every rotation
			// applied here.
			GL11.glPopMatrix();
		}
	}

	/**
	 * Ramps 0 to 1 from sunrise to day, holds 1 until sunset, ramps 1 to 0 until night, and is 0
	 * otherwise; ranges are inclusive, so at time == dayStart the first ramp already returns 1.
	 * Example: sunrise 0, day 1000, time 250 gives 0.25.
	 */
	private float fadeAt(int time) {
		if (this.inRange(time, this.sunriseStart,
				this.dayStart)) {
			int i = this.wrapTime(this.dayStart - this.sunriseStart);
			int j = this.wrapTime(time - this.sunriseStart);
			return (float) j / i;
		} else if (this.inRange(time, this.dayStart,
				this.sunsetStart))
			return 1.0F;
		else if (this.inRange(time, this.sunsetStart,
				this.nightStart)) {
			int k = this.wrapTime(this.nightStart - this.sunsetStart);
			int l = this.wrapTime(time - this.sunsetStart);
			return 1.0F - (float) l / k;
		} else
			return 0.0F;
	}

	/**
	 * The texture is a 3-by-2 atlas: face i uses column i % 3 and row i / 3, each cell a third
	 * wide and half high, so face 4 starts at u = 1/3, v = 0.5. The quad lies at y = -100 spanning
	 * ±100 in x and z.
	 */
	private void drawSide(Tessellator tessellator, int i) {
		double d = i % 3 / 3.0D;
		double d1 = i / 3 / 2.0D;
		tessellator.startQuads();
		tessellator.addTexturedVertex(-100.0D, -100.0D, -100.0D, d, d1);
		tessellator.addTexturedVertex(-100.0D, -100.0D, 100.0D, d, d1 + 0.5D);
		tessellator.addTexturedVertex(100.0D, -100.0D, 100.0D, d + 0.3333333333333333D,
				d1 + 0.5D);
		tessellator.addTexturedVertex(100.0D, -100.0D, -100.0D,
				d + 0.3333333333333333D, d1);
		tessellator.flush();
	}

	/**
	 * Alpha mode puts brightness in alpha; modulate darkens the destination by texture times
	 * brightness; soft add, additive, darken and lighten scale the texture color by brightness;
	 * opaque switches to alpha testing with blending off.
	 */
	void setBlend(float brightness) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		// Each case falls through into the next one while the flag is set
		switch (this.blendMode) {
		case MODE_ALPHA:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, brightness);
			if (!loopBreakFlag)
				break;

		case MODE_MODULATE:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_ZERO);
			GL11.glColor4f(brightness, brightness, brightness, 1.0F);
			if (!loopBreakFlag)
				break;

		case MODE_SOFT_ADD:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_ONE_MINUS_DST_COLOR,
					GL11.GL_ONE);
			GL11.glColor4f(brightness, brightness, brightness, brightness);
			if (!loopBreakFlag)
				break;

		case MODE_ADDITIVE:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
			GL11.glColor4f(brightness, brightness, brightness, 1.0F);
			if (!loopBreakFlag)
				break;

		case MODE_DARKEN:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_COLOR);
			GL11.glColor4f(brightness, brightness, brightness, 1.0F);
			if (!loopBreakFlag)
				break;

		case MODE_LIGHTEN:
			GL11.glDisable(GL11.GL_ALPHA_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_COLOR);
			GL11.glColor4f(brightness, brightness, brightness, 1.0F);
			if (!loopBreakFlag)
				break;

		case MODE_OPAQUE:
			GL11.glEnable(GL11.GL_ALPHA_TEST);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, brightness);
		}

		// Texturing is enabled after every mode, since the face quads carry texture coordinates.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	/**
	 * False from night start through sunrise start inclusive, including when that span wraps past
	 * midnight; fadeAt also yields 0 there.
	 */
	public boolean isVisibleAt(int time) {
		return !this.inRange(time, this.nightStart,
				this.sunriseStart);
	}

	/**
	 * Inclusive at both ends; when start > end the range wraps, so start 20000 and end 2000
	 * contain 23000 and 1000 but not 10000.
	 */
	private boolean inRange(int time, int start, int end) {
		return start <= end ? time >= start && time <= end
				: time >= start || time <= end;
	}
}
