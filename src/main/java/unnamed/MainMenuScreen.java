package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.Charsets;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.Project;

public class MainMenuScreen extends MenuScreen {
	
	private static final String[] stringTable;
	
	static {
		// The rest of the class reads entries only by position (indices up to 37 of these 38), so
		// entries must keep their order.
		stringTable = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
		
		random = new Random();
		splashesResource = new ResourceLocation(stringTable[32]);
		logoTexture = new ResourceLocation(stringTable[37]);
		// The order matters: drawPanorama binds panoramaFaces[n] right after applying the rotation
		// for cube face n.
		panoramaFaces = new ResourceLocation[] { new ResourceLocation(stringTable[36]), new ResourceLocation(stringTable[33]), new ResourceLocation(stringTable[34]), new ResourceLocation(stringTable[35]), new ResourceLocation(stringTable[30]), new ResourceLocation(stringTable[31]) };
		versionText = new StringBuilder().append(decode("")).append(ChatColors.HIGHLIGHT).append(decode("")).append(ChatColors.PLAIN).append(decode("")).toString();
	}

	// Strings are kept XOR-scrambled and restored when the class loads.
	private static String decode(String u) {
		char[] v2 = u.toCharArray();
		int i = 0;
		while (i < v2.length) {
			char c = v2[i];
			char c2;
			// The key repeats every five characters, and XOR undoes itself, so one routine both
			// scrambles and restores a string.
			switch (i % 5) {
				case 0: {
					c2 = 'A';
					break;
				}
				case 1: {
					c2 = '3';
					break;
				}
				case 2: {
					c2 = '\5';
					break;
				}
				case 3: {
					c2 = '\13';
					break;
				}
				default: {
					c2 = '@';
					break;
				}
			}
			v2[i] = (char) (c ^ c2);
			++i;
		}
		// Interning makes equal decoded strings share one instance.
		return new String(v2).intern();
	}

	private static final Random random;
	private float splashAngle;
	/**
	 * Default splash, kept when the splash resource cannot be read.
	 */
	private String splashText = stringTable[21];
	private Button realmsButton;
	/**
	 * Rotation clock for the panorama; drawPanorama adds the partial tick to it so motion stays
	 * smooth between increments.
	 */
	private int panoramaTimer;
	private Framebuffer panoramaFramebuffer;
	private boolean active = true;
	private static boolean debugFlag;
	private static boolean checkedFlag;
	private final Object lock = new Object();
	private String copyrightText;
	private String realmsUrl;
	private static final ResourceLocation splashesResource;
	private static final ResourceLocation logoTexture;
	private static final ResourceLocation[] panoramaFaces;
	public static final String versionText;
	private int versionWidth;
	private int copyrightX;
	private int copyrightWidth;
	private int copyrightY;
	private int copyrightRight;
	private int copyrightBottom;
	private ResourceLocation panoramaTexture;
	private Button optionsButton;
	private static final int panoramaBlur = 2;
	/**
	 * Snowflakes drawn in menu style 1; initGui refills the list to 150 and each mouse click adds
	 * one more.
	 */
	private final List<SnowFlake> particles = new ArrayList<>();

	public MainMenuScreen() {
		BufferedReader bufferedreader = null;
		// An IOException while reading the splash file is swallowed, leaving splashText at its
		// default; the finally block closes the reader whether or not reading worked.
		try {
			ArrayList<String> arraylist = new ArrayList<String>();
			bufferedreader = new BufferedReader(new InputStreamReader(GameClient.getResourceManager().getResources().getResource(splashesResource).getInputStream(), Charsets.UTF_8));
			String s = "";
			while ((s = bufferedreader.readLine()) != null) {
				// Lines are trimmed first, so lines holding only whitespace are skipped as well.
				if ((s = s.trim()).isEmpty()) {
					continue;
				}
				arraylist.add(s);
				if (LivingEntity2.loopBreakFlag) {
					break;
				}
			}
			// Skip the one splash entry with this hash.
			do {
				splashText = arraylist.get(random.nextInt(arraylist.size()));
			} while (splashText.hashCode() == 125780783);
		} catch (IOException ioexception) {
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Each screen instance draws its own random value here, just as it draws its own splash.
		splashAngle = random.nextFloat();
		copyrightText = "";
		String s = System.getProperty(stringTable[20]);
		String s1 = System.getProperty(stringTable[19]);
		// The first property is compared ignoring case; on a match the constructor returns, so the
		// second property is not checked.
		if (stringTable[25].equalsIgnoreCase(s)) {
			copyrightText = new StringBuilder().append(ChatColors.EMPHASIS).append(stringTable[26]).append(ChatColors.PLAIN).append(stringTable[22]).toString();
			realmsUrl = stringTable[18];
			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}
		// The null check is needed because getProperty returns null for an unset property.
		if (s1 != null && s1.startsWith(stringTable[24])) {
			copyrightText = new StringBuilder().append(ChatColors.EMPHASIS).append(stringTable[26]).append(ChatColors.PLAIN).append(stringTable[23]).toString();
			realmsUrl = stringTable[18];
		}
	}

	@Override
	public void onGuiClosed() {
		// Each call advances the panorama rotation by one step.
		++panoramaTimer;
	}

	@Override
	public boolean doesPauseGame() {
		return false;
	}

	@Override
	protected void keyTyped(char c, int i) {
		// 203 and 205 are the LWJGL key codes for the left and right arrows; they step the menu
		// style down or up.
		if (i == 203) {
			cycleBackward();
			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}
		if (i == 205) {
			cycleForward();
		}
	}

	@Override
	public void initGui() {
		// The panorama is rendered into this 256x256 buffer and blurred there before being
		// stretched over the screen.
		panoramaFramebuffer = new Framebuffer(256, 256);
		panoramaTexture = game.getTextureManager().loadTexture(stringTable[12], panoramaFramebuffer);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		checkDates: {
			// Calendar month (field 2) counts from zero, hence the +1; field 5 is the day of the
			// month. A date match replaces the random splash with a fixed string.
			if (calendar.get(2) + 1 == 11 && calendar.get(5) == 9) {
				splashText = stringTable[7];
				if (!LivingEntity2.loopBreakFlag) {
					break checkDates;
				}
			}
			if (calendar.get(2) + 1 == 6 && calendar.get(5) == 1) {
				splashText = stringTable[15];
				if (!LivingEntity2.loopBreakFlag) {
					break checkDates;
				}
			}
			if (calendar.get(2) + 1 == 12 && calendar.get(5) == 24) {
				splashText = stringTable[11];
				if (!LivingEntity2.loopBreakFlag) {
					break checkDates;
				}
			}
			if (calendar.get(2) + 1 == 1 && calendar.get(5) == 1) {
				splashText = stringTable[14];
				if (!LivingEntity2.loopBreakFlag) {
					break checkDates;
				}
			}
			if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31) {
				splashText = stringTable[9];
			}
		}
		// Row spacing is 24 pixels from a top row at height/4+48; with height 240 the rows sit at
		// 108, 132 and 156, and the two half-width buttons sit at 108+72+12 = 192.
		int i = 24;
		int j = height / 4 + 48;
		// Realms mode adds two rows with ids 11 and 12 instead of ids 1, 2 and 14.
		if (game.isRealmsEnabled()) {
			addRealmsButtons(j, i);
			if (LivingEntity2.loopBreakFlag) {
				addNormalButtons(j, i);
			}
		} else {
			addNormalButtons(j, i);
		}
		buttons.add(new Button(0, width / 2 - 100, j + i * 3 + 12, 98, 20, I18n.translate(stringTable[10])));
		buttons.add(new Button(4, width / 2 + 2, j + i * 3 + 12, 98, 20, I18n.translate(stringTable[13])));
		// Placed at the third-row height; in normal mode the third-row button 14 is hidden, so
		// this one takes its place.
		buttons.add(new Button(666, width / 2 - 100, j + i * 2 + 1, stringTable[8]));
		GameBootstrap.getScheduler().startBackgroundTask();
		// Button 667 is added only when the scheduler's multiplier exceeds 2.5; it is 100 wide and
		// centred (width/2 - 50).
		if (2.5F < GameBootstrap.getScheduler().multiplier) {
			buttons.add(new Button(667, width / 2 - 100 / 2, j + i * 4 + 13, 100, 20, stringTable[6]));
		}
		// Clearing first keeps the count at 150 each time initGui runs rather than adding to the
		// old particles.
		particles.clear();
		while (particles.size() < 150) {
			particles.add(new SnowFlake(this));
			if (LivingEntity2.loopBreakFlag) break;
		}
		synchronized (lock) {
			copyrightX = fontRenderer.getStringWidth(copyrightText);
			versionWidth = fontRenderer.getStringWidth(versionText);
			// The box fits the wider of the two strings and is centred; with width 320 and a
			// widest string of 100, it spans x 110 to 210.
			int k = Math.max(copyrightX, versionWidth);
			copyrightWidth = (width - k) / 2;
			// buttons.get(0) is the first row (id 1 or 11), so the notice box sits 24 pixels above
			// the first button.
			copyrightY = ((Button) buttons.get(0)).y - 24;
			copyrightRight = copyrightWidth + k;
			copyrightBottom = copyrightY + 24;
		}
	}

	/**
	 * Makes button 14, which addNormalButtons hides.
	 */
	private void enableOptionsButton() {
		optionsButton.visible = true;
	}

	private void addNormalButtons(int i, int j) {
		buttons.add(new Button(1, width / 2 - 100, i, I18n.translate(stringTable[0])));
		buttons.add(new Button(2, width / 2 - 100, i + j * 1, I18n.translate(stringTable[2])));
		buttons.add(optionsButton = new Button(14, width / 2 - 100, i + j * 2, I18n.translate(stringTable[1])));
		optionsButton.visible = false;
	}

	private void addRealmsButtons(int i, int j) {
		buttons.add(new Button(11, width / 2 - 100, i, I18n.translate(stringTable[16])));
		buttons.add(realmsButton = new Button(12, width / 2 - 100, i + j * 1, I18n.translate(stringTable[17])));
		// Button 12 starts disabled when storage has no record under this key; actionPerformed
		// checks for null again before using it.
		if (game.getStorage().getRecord(stringTable[5]) == null) {
			realmsButton.enabled = false;
		}
	}

	@Override
	protected void actionPerformed(Button i) {
		if (i.buttonId == 0) {
			game.displayGuiScreen(new OptionsScreen2(this, game.navigation));
		}
		if (i.buttonId == 5) {
			game.displayGuiScreen(new LanguageScreen(this, game.navigation, game.getSaveLoader()));
		}
		if (i.buttonId == 1) {
			game.displayGuiScreen(new WorldSelectScreen(this));
		}
		if (i.buttonId == 2) {
			game.displayGuiScreen(new WorldSelectScreen2(this));
		}
		if (i.buttonId == 4) {
			game.shutdown();
		}
		if (i.buttonId == 11) {
			// Starts a world with the same string used as both of its names.
			game.startWorld(stringTable[5], stringTable[5], ConfirmType.DELETE);
		}
		if (i.buttonId == 667) {
			game.displayGuiScreen(new ModsScreen(this));
		}
		if (i.buttonId == 666) {
			game.displayGuiScreen(new LinkConfirmScreen(this));
		}
		if (i.buttonId == 12) {
			GameTimeData storageoptions = game.getStorage().getRecord(stringTable[5]);
			if (storageoptions != null) {
				// The confirm screen is given id 12, so its answer comes back to confirmClicked as
				// i == 12.
				ConfirmScreen guiyesno = WorldSelectScreen.createConfirmScreen(this, storageoptions.getLevelName(), 12);
				game.displayGuiScreen(guiyesno);
			}
		}
	}

	@Override
	public void confirmClicked(boolean flag, int i) {
		// A yes to confirm 12 flushes storage and removes the record, then reopens this menu. The
		// else branch covers a no for 12, and either answer for 13.
		if (flag && i == 12) {
			Storage storagelist = game.getStorage();
			storagelist.flush();
			storagelist.remove(stringTable[5]);
			game.displayGuiScreen(this);
		} else if (i == 12 || i == 13) {
			if (flag) {
				try {
					// Looks up a class by name, calls its no-argument static method for an
					// instance, then calls a URI-taking method on it with realmsUrl. Any failure,
					// including a null realmsUrl making new URI throw, is caught and printed.
					Class<?> oclass = Class.forName(stringTable[28]);
					Object object = oclass.getMethod(stringTable[29]).invoke((Object) null);
					oclass.getMethod(stringTable[27], URI.class).invoke(object, new URI(realmsUrl));
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
			game.displayGuiScreen(this);
		}
	}

	private void drawPanorama(int i, int j, float f) {
		Tessellator tessellator = Tessellator.instance;
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// A 120-degree field of view with square aspect, matching the square 256x256 target.
		Project.gluPerspective(120.0f, 1.0f, 0.05f, 10.0f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		GL11.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDepthMask(false);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Draws the cube 8x8 = 64 times with tiny offsets; layering these passes produces the
		// first blur.
		int k = 8;
		for (int l = 0; l < k * k; ++l) {
			GL11.glPushMatrix();
			// Offsets run from (0 - 0.5)/64 = -0.0078 for column 0 to (0.875 - 0.5)/64 = 0.0059
			// for column 7.
			float f2 = (l % k / (float) k - 0.5f) / 64.0f;
			float f3 = (l / k / (float) k - 0.5f) / 64.0f;
			GL11.glTranslatef(f2, f3, 0.0f);
			// The camera tilts gently up and down on a sine of the timer while turning slowly
			// about the vertical axis.
			GL11.glRotatef(MathHelper.sin((panoramaTimer + f) / 400.0f) * 25.0f + 20.0f, 1.0f, 0.0f, 0.0f);
			GL11.glRotatef(-(panoramaTimer + f) * 0.1f, 0.0f, 1.0f, 0.0f);
			// Face 0 is drawn unrotated; faces 1 to 3 turn about the y axis and faces 4 and 5
			// about the x axis, giving six sides of a cube.
			for (int i2 = 0; i2 < 6; ++i2) {
				GL11.glPushMatrix();
				if (i2 == 1) {
					GL11.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
				}
				if (i2 == 2) {
					GL11.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
				}
				if (i2 == 3) {
					GL11.glRotatef(-90.0f, 0.0f, 1.0f, 0.0f);
				}
				if (i2 == 4) {
					GL11.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
				}
				if (i2 == 5) {
					GL11.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
				}
				game.getTextureManager().bindTexture(panoramaFaces[i2]);
				tessellator.startQuads();
				// Alpha falls as 255/(l+1), so pass 0 is opaque and pass 63 contributes 255/64 =
				// 3.
				tessellator.setColorIntAlpha(16777215, 255 / (l + 1));
				float f4 = 0.0f;
				tessellator.addTexturedVertex(-1.0, -1.0, 1.0, 0.0f + f4, 0.0f + f4);
				tessellator.addTexturedVertex(1.0, -1.0, 1.0, 1.0f - f4, 0.0f + f4);
				tessellator.addTexturedVertex(1.0, 1.0, 1.0, 1.0f - f4, 1.0f - f4);
				tessellator.addTexturedVertex(-1.0, 1.0, 1.0, 0.0f + f4, 1.0f - f4);
				tessellator.flush();
				GL11.glPopMatrix();
				if (LivingEntity2.loopBreakFlag) break;
			}
			GL11.glPopMatrix();
			// After the first pass, writes to the alpha channel are turned off so later
			// translucent passes don't change it.
			GL11.glColorMask(true, true, true, false);
			if (LivingEntity2.loopBreakFlag) break;
		}
		tessellator.setOffset(0.0, 0.0, 0.0);
		GL11.glColorMask(true, true, true, true);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
		GL11.glDepthMask(true);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	private void renderPanoramaOverlay(float f) {
		game.getTextureManager().bindTexture(panoramaTexture);
		// Copies the current 256x256 frame into panoramaTexture so the quads below can blur it.
		GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, 256, 256);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColorMask(true, true, true, false);
		Tessellator tessellator = Tessellator.instance;
		tessellator.startQuads();
		int k = 3;
		for (int i = 0; i < k; ++i) {
			// Three copies with alpha 1, 1/2 and 1/3, layered on top of each other.
			tessellator.setColorRgbaFloat(1.0f, 1.0f, 1.0f, 1.0f / (i + 1));
			int j = width;
			int l = height;
			// With k = 3 the integer k/2 is 1, so the copies shift by -1/256, 0 and +1/256 of the
			// texture, a one-texel blur.
			float f2 = (i - k / 2) / 256.0f;
			tessellator.addTexturedVertex(j, l, zLevel, 0.0f + f2, 0.0);
			tessellator.addTexturedVertex(j, 0.0, zLevel, 1.0f + f2, 0.0);
			tessellator.addTexturedVertex(0.0, 0.0, zLevel, 1.0f + f2, 1.0);
			tessellator.addTexturedVertex(0.0, l, zLevel, 0.0f + f2, 1.0);
			if (LivingEntity2.loopBreakFlag) {
				break;
			}
		}
		tessellator.flush();
		GL11.glColorMask(true, true, true, true);
	}

	private void renderPanoramaFrame(int i, int j, float f) {
		GL11.glViewport(0, 0, 256, 256);
		drawPanorama(i, j, f);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// Each call copies the frame it just blurred, so eight calls in a row widen the blur step
		// by step.
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		renderPanoramaOverlay(f);
		GL11.glViewport(0, 0, game.displayWidth, game.displayHeight);
		Tessellator tessellator = Tessellator.instance;
		tessellator.startQuads();
		// Scales by the longer side so the image keeps its aspect ratio. With 320x240, f2 = 0.375,
		// f3 = 0.352 and f4 = 0.469, so the texture area used is 0.5±0.352 by 0.5±0.469.
		float f2 = width > height ? 120.0f / width : 120.0f / height;
		float f3 = height * f2 / 256.0f;
		float f4 = width * f2 / 256.0f;
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		tessellator.setColorRgbaFloat(1.0f, 1.0f, 1.0f, 1.0f);
		int k = width;
		int l = height;
		tessellator.addTexturedVertex(0.0, l, zLevel, 0.5f - f3, 0.5f + f4);
		tessellator.addTexturedVertex(k, l, zLevel, 0.5f - f3, 0.5f - f4);
		tessellator.addTexturedVertex(k, 0.0, zLevel, 0.5f + f3, 0.5f - f4);
		tessellator.addTexturedVertex(0.0, 0.0, zLevel, 0.5f + f3, 0.5f + f4);
		tessellator.flush();
	}

	private void cycleBackward() {
		// The style is kept within 0..1: stepping down stops at 0 here and stepping up stops at 1
		// in cycleForward.
		GameBootstrap.getScheduler().getMenuConfig().menuStyle--;
		GameBootstrap.getScheduler().getMenuConfig().menuStyle = Math.max(GameBootstrap.getScheduler().getMenuConfig().menuStyle, 0);
	}

	private void cycleForward() {
		GameBootstrap.getScheduler().getMenuConfig().menuStyle++;
		GameBootstrap.getScheduler().getMenuConfig().menuStyle = Math.min(GameBootstrap.getScheduler().getMenuConfig().menuStyle, 1);
	}

	@Override
	public void drawScreen(int prevWidth, int prevHeight, float partialTicks) {
		// Style 0 falls through into the style 1 drawing only when loopBreakFlag is set; otherwise
		// it breaks out after the splash.
		switch (GameBootstrap.getScheduler().getMenuConfig().menuStyle) {
			case 0: {
				renderPanoramaFrame(prevWidth, prevHeight, partialTicks);
				fillGradient(0, 0, width, height, -2130706433, 16777215);
				fillGradient(0, 0, width, height, 0, Integer.MIN_VALUE);
				Tessellator tessellator = Tessellator.instance;
				int j = width / 2 - 137;
				int k = 30;
				fillGradient(0, 0, width, height, -2130706433, 16777215);
				fillGradient(0, 0, width, height, 0, Integer.MIN_VALUE);
				game.getTextureManager().bindTexture(logoTexture);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				// The logo is put together from several rectangles of the logo texture, placed
				// side by side.
				drawTexturedRect(j + 0, k + 0, 0, 0, 99, 44);
				drawTexturedRect(j + 99, k + 0, 129, 0, 27, 44);
				drawTexturedRect(j + 99 + 26, k + 0, 126, 0, 3, 44);
				drawTexturedRect(j + 99 + 26 + 3, k + 0, 99, 0, 26, 44);
				drawTexturedRect(j + 155, k + 0, 0, 45, 155, 44);
				tessellator.setColorInt(16777215);
				GL11.glPushMatrix();
				GL11.glTranslatef(width / 2 + 90, 70.0f, 0.0f);
				GL11.glRotatef(-20.0f, 0.0f, 0.0f, 1.0f);
				// Pulses once per 1000 ms of system time between 1.7 and 1.8.
				float f1 = 1.8f - MathHelper.abs(MathHelper.sin(GameClient.getSystemTime() % 1000L / 1000.0f * 3.1415927f * 2.0f) * 0.1f);
				// Longer splashes shrink; a string 68 wide gives 100/(68+32) = 1, leaving the
				// pulse scale unchanged.
				f1 = f1 * 100.0f / (fontRenderer.getStringWidth(splashText) + 32);
				GL11.glScalef(f1, f1, f1);
				drawCenteredString(fontRenderer, splashText, 0, 0, 16776960);
				GL11.glPopMatrix();
				if (!LivingEntity2.loopBreakFlag) {
					break;
				}
			}
			case 1: {
				GameBootstrap.drawUtil.prepare(width, height);
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, GameBootstrap.getEventBus().textureId);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				// Drawn at half scale, so x positions are doubled to land on the intended screen
				// coordinates; the later glScaled(2) undoes it.
				GL11.glScaled(0.5, 0.5, 0.5);
				drawTexturedRect((width / 2 - 95) * 2, 60, 0, 120, 259, 133);
				drawTexturedRect((width / 2 + 33) * 2, 108, 0, 0, 130, 120);
				GL11.glScaled(2.0, 2.0, 2.0);
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				// Snowflakes are drawn with vertex arrays while texturing is off; both states are
				// restored afterwards.
				GameBootstrap.drawUtil.enableState(GL11.GL_VERTEX_ARRAY);
				for (SnowFlake snowflake2 : particles) {
					snowflake2.render();
					if (LivingEntity2.loopBreakFlag) break;
				}
				GameBootstrap.drawUtil.disableState(GL11.GL_VERTEX_ARRAY);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
			}
		}
		String s = stringTable[4];
		drawString(fontRenderer, s, 2, height - 10, 16777215);
		String s5 = stringTable[3];
		drawString(fontRenderer, s5, width - fontRenderer.getStringWidth(s5) - 2, height - 10, 16777215);
		if (copyrightText != null && copyrightText.length() > 0) {
			fillRect(copyrightWidth - 2, copyrightY - 2, copyrightRight + 2, copyrightBottom - 1, 1428160512);
			drawString(fontRenderer, copyrightText, copyrightWidth, copyrightY, 16777215);
			drawString(fontRenderer, versionText, (width - versionWidth) / 2, ((Button) buttons.get(0)).y - 12, 16777215);
		}
		// The superclass is called after all the custom drawing.
		super.drawScreen(prevWidth, prevHeight, partialTicks);
	}

	@Override
	protected void mouseClicked(int prevWidth, int prevHeight, int partialTicks) {
		// Adds one snowflake at the click point before the normal click handling runs.
		particles.add(new SnowFlake(this, prevWidth, prevHeight, -1442775045));
		super.mouseClicked(prevWidth, prevHeight, partialTicks);
	}
}
