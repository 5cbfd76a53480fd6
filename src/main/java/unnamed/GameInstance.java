package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mod's way into the running client: the client, its player and world, chat, packets, and the handlers that take the client's events
 */
public final class GameInstance {
   private static final List<TypedHandler> handlers = new CopyOnWriteArrayList<TypedHandler>();

   public static void register(TypedHandler handler) {
      List<TypedHandler> sorted = new ArrayList<TypedHandler>(handlers);
      sorted.add(handler);
      sorted.sort(Comparator.comparingInt(TypedHandler::getCode));
      handlers.clear();
      handlers.addAll(sorted);
   }

   public static void unregister(TypedHandler handler) {
      handlers.remove(handler);
   }

   /** Hands the event to every registered handler of its type, in their order. */
   public static <E> E post(E event) {
      for (TypedHandler handler : handlers) {
         if (handler.getType().isInstance(event)) {
            handler.onEvent(event);
         }
      }
      return event;
   }

   public static GameClient getInstance() {
      return GameClient.getInstance();
   }

   public static GameClient get() {
      return getInstance();
   }

   public static GameClient current() {
      return getInstance();
   }

   public GameClient getSession() {
      return getInstance();
   }

   public GameClient getMinecraft() {
      return getInstance();
   }

   public static PlayerEntity getPlayer() {
      return getInstance().player;
   }

   public static World3 getWorld() {
      return getInstance().world;
   }

   /** The block the player stands in. */
   public static Block getTargetedObject() {
      PlayerEntity player = getPlayer();
      return getWorld().getBlock(MathHelper.floor(player.posX), MathHelper.floor(player.posY), MathHelper.floor(player.posZ));
   }

   /** Sends a packet to the server unless a handler of its EntityEvent cancels it. */
   public static void send(Object packet) {
      EntityEvent event = post(new EntityEvent(packet));
      if (!event.isCancelled()) {
         getInstance().sendPacket(packet);
      }
   }

   public static void sendPacket(Object packet) {
      send(packet);
   }

   public static void dispatch(Object packet) {
      send(packet);
   }

   public void queueEffect(Object packet) {
      send(packet);
   }

   public void addParticle(Object packet) {
      send(packet);
   }

   public void sendMessage(ChatMessage message) {
      send(message);
   }

   public void send(String text) {
      send(new ChatMessage(text));
   }

   public void printMessage(String text) {
      getInstance().printChatMessage(text);
   }

   public void addChatMessage(String text) {
      printMessage(text);
   }

   public void processKey(int keyCode) {
      getInstance().processKey(keyCode);
   }

   public long getTime() {
      return GameClient.getSystemTime();
   }

   public long now() {
      return getTime();
   }

   /** How far apart two angles are, in degrees (0 to 180). */
   public float angleDifference(float first, float second) {
      float difference = Math.abs(first - second) % 360.0F;
      return difference > 180.0F ? 360.0F - difference : difference;
   }
}
