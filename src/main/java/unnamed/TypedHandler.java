package unnamed;

import java.lang.reflect.ParameterizedType;

/**
 * A handler of one type of the client's events; a module registers its handlers with GameInstance while it is on
 */
public abstract class TypedHandler<E> {
   // GameInstance keeps its state in the class: any one serves, and this one needs no window yet
   protected static final GameInstance game = new GameInstance();
   protected static final GameInstance client = game;
   protected static final GameInstance timer = game;
   protected static final GameInstance clock = game;
   private final Class type;

   protected TypedHandler() {
      this.type = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
   }

   protected TypedHandler(Class type) {
      this.type = type;
   }

   public Class getType() {
      return this.type;
   }

   /** Order among the handlers of one event, lowest first. */
   public byte getCode() {
      return 2;
   }

   public void onEvent(E event) {
      this.handle(event);
   }

   public void handle(E event) {
   }
}
