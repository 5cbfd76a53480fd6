/*
 * Shows a centred 248 by 166 instruction panel that lists the current forward, back, left, right,
 * jump and sneak key names, with two buttons below it. Button 1 disables itself and, through
 * reflection, calls a static no-argument method of a class named in strings, then passes a fixed
 * URI to a method on the object that call returns. Button 2 closes the screen and resets keys. The
 * text keys, reflective names, URI and panel texture all come from strings, filled in the static
 * initializer.
 */
package unnamed;

import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public class BrowserLinkScreen extends MenuScreen
{
	private static final Logger logger = LogManager.getLogger();
	private static final ResourceLocation backgroundTexture;
	private static final String label;
	private static final String[] strings;
	
	@Override
	public void initGui()
	{
		this.buttons.clear();
		int offset = -16;
		// The two 114-wide buttons sit side by side with a 4-pixel gap: one spans width/2 - 116 to
		// width/2 - 2, the other starts at width/2 + 2.
		this.buttons.add(new Button(1, this.width / 2 - 116, this.height / 2 + 62 + offset, 114, 20, I18n2.translate(strings[7])));
		this.buttons.add(new Button(2, this.width / 2 + 2, this.height / 2 + 62 + offset, 114, 20, I18n2.translate(strings[6])));
	}

	@Override
	protected void actionPerformed(Button button)
	{
		switch (button.buttonId)
		{
			case 1:
				button.enabled = false;

				try
				{
					// static lookup of an instance by reflection, then a call on it with a URI
					Class type = Class.forName(strings[10]);
					Object instance = type.getMethod(strings[12]).invoke((Object)null);
					type.getMethod(strings[8], URI.class).invoke(instance, new URI(strings[9]));
					return;
				}
				catch (Throwable e)
				{
					// With the flag off, the method returns after logging and button 1 stays
					// disabled; with it on, control falls through into case 2 and closes the
					// screen.
					logger.error(strings[11], e);

					if (!LivingEntity2.loopBreakFlag)
					{
						return;
					}
				}

			case 2:
				// Case 2 is also reached from case 1, which has no break after its catch.
				this.game.displayGuiScreen((MenuScreen)null);
				this.game.resetKeys();
		}
	}

	@Override
	public void onGuiClosed()
	{
		super.onGuiClosed();
	}

	@Override
	public void drawDefaultBackground()
	{
		super.drawDefaultBackground();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.game.getTextureManager().bindTexture(backgroundTexture);
		// Draws the panel texture over the default background, centred the same way that
		// drawScreen positions its text.
		this.drawTexturedRect((this.width - 248) / 2, (this.height - 166) / 2, 0, 0, 248, 166);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.drawDefaultBackground();
		int left = (this.width - 248) / 2 + 10;
		int top = (this.height - 166) / 2 + 8;
		// Text starts 10 pixels in and 8 down from the panel corner, and each following line is 12
		// pixels lower; key names are read from the current bindings on every frame.
		this.fontRenderer.drawString(I18n2.translate(strings[4]), left, top, 2039583);
		top += 12;
		GameSettings settings = this.game.navigation;
		this.fontRenderer.drawString(I18n2.format(strings[3], new Object[] {GameSettings.getKeyName(settings.keyForward.getKeyCode()), GameSettings.getKeyName(settings.keyBack.getKeyCode()), GameSettings.getKeyName(settings.keyLeft.getKeyCode()), GameSettings.getKeyName(settings.keyRight.getKeyCode())}), left, top, 5197647);
		this.fontRenderer.drawString(I18n2.translate(strings[5]), left, top + 12, 5197647);
		this.fontRenderer.drawString(I18n2.format(strings[2], new Object[] {GameSettings.getKeyName(settings.keyJump.getKeyCode())}), left, top + 24, 5197647);
		this.fontRenderer.drawString(I18n2.format(strings[0], new Object[] {GameSettings.getKeyName(settings.keySneak.getKeyCode())}), left, top + 36, 5197647);
		// The final paragraph is wrapped at 218 pixels, which fits inside the panel's 248-pixel
		// width with the 10-pixel indent.
		this.fontRenderer.drawSplitString(I18n2.translate(strings[1]), left, top + 68, 218, 2039583);
		// Called last so the buttons are drawn over the panel.
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
	
	/**
	 * Same per-character XOR as in the other screens, with its own five masks chosen by position %
	 * 5; entry 0 is label, the next fourteen become strings, and strings[13] names the panel
	 * texture.
	 */
	static
	{
		// label comes first, then the fourteen entries of strings
		String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		
		for (int index = 0; index < encoded.length; ++index)
		{
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			
			while (position < chars.length)
			{
				int mask;
				
				switch (position % 5)
				{
					case 0:
						mask = 39;
						break;
					case 1:
						mask = 51;
						break;
					case 2:
						mask = 87;
						break;
					case 3:
						mask = 23;
						break;
					default:
						mask = 69;
						break;
				}
				
				chars[position] = (char)(chars[position] ^ mask);
				++position;
			}
			
			decoded[index] = (new String(chars)).intern();
		}
		
		label = decoded[0];
		String[] values = new String[14];
		System.arraycopy(decoded, 1, values, 0, values.length);
		strings = values;
		backgroundTexture = new ResourceLocation(strings[13]);
	}
}
