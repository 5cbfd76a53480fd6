package unnamed;

/**
 * The client's drawing of a frame: the scaled screen's size and the mouse on it
 */
public final class RenderPassEvent {
   public int width;
   public int height;
   public int mouseX;
   public int mouseY;

   public static RenderPassEvent create(int width, int height, int mouseX, int mouseY) {
      RenderPassEvent event = new RenderPassEvent();
      event.width = width;
      event.height = height;
      event.mouseX = mouseX;
      event.mouseY = mouseY;
      return event;
   }
}
