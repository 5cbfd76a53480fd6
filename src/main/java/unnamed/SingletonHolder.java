/*
 * Provides one eagerly created shared instance, which getInstance returns.
 */
package unnamed;

public final class SingletonHolder extends SingletonBase {

   private static final SingletonHolder INSTANCE = new SingletonHolder();


   public static SingletonHolder getInstance() {
      return INSTANCE;
   }

}
