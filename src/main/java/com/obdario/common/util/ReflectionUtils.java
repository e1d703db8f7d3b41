package com.obdario.common.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflectionUtils {

    /**
     * 在对象的类及其父类中查找字段（含私有字段），找不到时为null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        if (object == null) {
            return null;
        }
        for (Class<?> clazz = object.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
