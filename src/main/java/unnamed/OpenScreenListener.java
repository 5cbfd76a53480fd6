/*
 * On each event, sends a ShortPacket built from Screen3.openPacketId through GameInstance.
 */
package unnamed;

class OpenScreenListener extends TypedHandler<PooledVector2> {

   final Screen3 screen;


   OpenScreenListener(Screen3 screen) {
      this.screen = screen;
   }

   @Override
   public void onEvent(PooledVector2 event) {
      GameInstance.sendPacket(new ShortPacket(Screen3.openPacketId));
   }
}
