// Stand-in for the host game's render hooks: whether a draw is skipped and the render log.
package unnamed;

public class RenderHooks {
    public static boolean skipDraw() {
        return false;
    }

    public static void log(String message) {
        System.out.println(message);
    }

    // The view distance in chunks the settings give (the host's default until set).
    public static int viewDistance = 10;

    public static int getViewDistance() {
        return viewDistance;
    }

    // The optional hooks: each holds no method until one is set (the host's mods are absent).
    public static final MethodHandle vboState = new MethodHandle(null, null);
    public static final FieldHandle bufferId = new FieldHandle(null, null);
    public static final MethodHandle bufferTarget = new MethodHandle(null, null);
    public static final MethodHandle defaultBuffer = new MethodHandle(null, null);
    public static final MethodHandle lightmapState = new MethodHandle(null, null);
    public static final MethodHandle renderState = new MethodHandle(null, null);
    public static final MethodHandle occlusionState = new MethodHandle(null, null);
    public static final MethodHandle smoothLighting = new MethodHandle(null, null);
    public static final MethodHandle ambientKey = new MethodHandle(null, null);
    public static final MethodHandle fancyMode = new MethodHandle(null, null);
    public static final MethodHandle bufferCaching = new MethodHandle(null, null);
    public static final int SRC_ALPHA = org.lwjgl.opengl.GL11.GL_SRC_ALPHA;
    public static final int DST_ALPHA = org.lwjgl.opengl.GL11.GL_DST_ALPHA;
    public static final int DEFAULT_BLEND = org.lwjgl.opengl.GL14.GL_FUNC_ADD;

    public static Object invokeMethod(Object target, MethodHandle handle, Object... args) {
        try {
            return handle.method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean checkState(Object target, MethodHandle handle, Object... args) {
        return (Boolean) invokeMethod(target, handle, args);
    }

    public static void bindBuffer(Object target, MethodHandle handle) {
        invokeMethod(target, handle);
    }

    public static void unbindBuffer(MethodHandle handle) {
        invokeMethod(null, handle);
    }

    public static Object getField(Object target, FieldHandle handle) {
        try {
            return handle.field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getBufferHandle(FieldHandle handle) {
        return getField(null, handle);
    }

    public static void setField(Object target, FieldHandle handle, Object value) {
        try {
            handle.field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static int toGlConstant(int value) {
        return value;
    }

    public static void setBlendFunc(int source, int dest) {
        org.lwjgl.opengl.GL11.glBlendFunc(source, dest);
    }

    public static void setBlendMode(int mode) {
        org.lwjgl.opengl.GL14.glBlendEquation(mode);
    }

    // The held item hooks (none until set) and their calls.
    public static final MethodHandle itemRendererLookup = new MethodHandle(null, null);
    public static final FieldHandle equippedType = new FieldHandle(null, null);
    public static final MethodHandle equippedRenderHook = new MethodHandle(null, null);
    public static final MethodHandle effectCheck = new MethodHandle(null, null);

    public static Object getFieldValue(FieldHandle handle) {
        return getField(null, handle);
    }

    public static Object call(MethodHandle handle, Object... args) {
        return invokeMethod(null, handle, args);
    }

    public static void callVoid(MethodHandle handle, Object... args) {
        invokeMethod(null, handle, args);
    }

    public static boolean callBoolean(Object target, MethodHandle handle, Object... args) {
        return checkState(target, handle, args);
    }

    // The first field of the given type the class declares, made accessible; null if it has none.
    public static java.lang.reflect.Field findField(Class<?> owner, Class<?> type) {
        for (java.lang.reflect.Field field : owner.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
