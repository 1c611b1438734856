package net.syneren.common.utils.particles;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Reflection look-ups, made accessible.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Only public constructors are found this way; a non-public one throws NoSuchMethodException
     * even though access is then opened.
     */
    public static Constructor<?> getConstructor(Class<?> type, Class<?>... parameterTypes) throws NoSuchMethodException {
        Constructor<?> constructor = type.getConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }

    /**
     * The field of that name: a declared one (of any access) or a public one.
     */
    public static Field getField(Class<?> type, boolean declared, String name) throws NoSuchFieldException {
        Field field = declared ? type.getDeclaredField(name) : type.getField(name);
        // Opened so a private or protected declared field can be read and set, not only a public
        // one.
        field.setAccessible(true);
        return field;
    }
}
