/*
 * Extends the in-game HUD. Each render draws the base HUD, records the scaled screen size computed
 * from the display dimensions, and posts a RenderPassEvent with it unless the GUI is hidden.
 */
package unnamed;

public class ViewportTracker extends IngameHud
{
	/**
	 * Zero until the first render; afterwards they hold the values from the latest render.
	 */
	private int trackedX;
	private int trackedY;

	public ViewportTracker(GameClient gui)
	{
		super(gui);
	}

	@Override
	public void render(float partialTicks, boolean forceUpdate, int scaledWidth, int scaledHeight)
	{
		super.render(partialTicks, forceUpdate, scaledWidth, scaledHeight);

		ScaledResolution resolution = new ScaledResolution(ClientContext.game.getInstance().displayWidth, ClientContext.game.getInstance().displayHeight);
		trackedX = resolution.getScaledWidth();
		trackedY = resolution.getScaledHeight();

		if(!ClientContext.game.getInstance().settings.hideGui)
		{
			ClientContext.getEventBus().post(RenderPassEvent.create(trackedX, trackedY, scaledWidth, scaledHeight));
		}
	}

	public int getTrackedX()
	{
		return trackedX;
	}

	public int getTrackedY()
	{
		return trackedY;
	}
}
