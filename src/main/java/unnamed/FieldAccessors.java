/*
 * Reads and writes the comboCount field of LivingEntity2 and calls updateTracked on Entity3. Each
 * first tries plain access and, once that throws IllegalAccessError, uses a handle named from the
 * decoded names array instead. The field and the method each have their own static flag, and the
 * first IllegalAccessError clears it for good. After that, every later call from any caller goes
 * straight to GLStateManager with the handle. If the handle cannot be resolved at the moment of
 * that first failure, the original error is rethrown. The static block builds names before the
 * handles because each handle takes its name from that array.
 */
package unnamed;

public class FieldAccessors {

    private static ClassHolder nkClass;
    private static FieldHandle nkYField;
    private static boolean useDirectNk;
   
    private static ClassHolder poClass;
    private static MethodHandle poMethod;
    private static boolean useDirectPo;

    private static final String[] names;
 
    static {
        String[] strs = new String[2];
        strs[0] = decode("");
        strs[1] = decode("");
        names = strs;
        nkClass = new ClassHolder(LivingEntity2.class);
        nkYField = new FieldHandle(nkClass, names[1]);
        useDirectNk = true;
        poClass = new ClassHolder(Entity3.class);
        poMethod = new MethodHandle(poClass, names[0]);
        useDirectPo = true;
    }

    // XOR-decodes a stored string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 52;
                break;
            case 1:
                mask = 48;
                break;
            case 2:
                mask = 97;
                break;
            case 3:
                mask = 110;
                break;
            default:
                mask = 107;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    public static int getYValue(LivingEntity2 k) {
        // Only the first failure calls tryResolve; later calls skip direct access and use the
        // handle without resolving it again.
        if (useDirectNk) {
           try {
              return k.comboCount;
           } catch (IllegalAccessError err) {
              useDirectNk = false;
              if (!nkYField.tryResolve()) throw err;
           }
        }
        // The reflective result is cast to Integer and unboxed, so the field must hold an int.
        return (Integer) GLStateManager.getField(k, nkYField);
     }
  
     public static void setYValue(LivingEntity2 k, int y) {
        if (useDirectNk) {
           try {
              k.comboCount = y;
              return;
           } catch (IllegalAccessError err) {
              useDirectNk = false;
              if (!nkYField.tryResolve()) throw err;
           }
        }
        GLStateManager.setField(k, nkYField, Integer.valueOf(y));
     }
  
     public static void invokeUpdate(Entity3 entity) {
        if (useDirectPo) {
           try {
              entity.updateTracked();
              return;
           } catch (IllegalAccessError err) {
              useDirectPo = false;
              if (!poMethod.tryResolve()) throw err;
           }
        }
        GLStateManager.invokeMethod(entity, poMethod);
     }
}
