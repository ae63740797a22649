/*
 * Reflection helpers that return null on the failures they catch: one instantiates a generic type
 * argument of an object's superclass, the other loads a class by name.
 */
package com.zalratec.qimonthreader.utils;

import java.lang.reflect.ParameterizedType;

public class TUtil{
    //把泛型转换成实例
    public static <T> T getT(Object o, int i) {
        T t = null;
        Class<T> tClass = null;
        try {
            // For class Foo extends Base<A, B>, i = 1 picks B, which then needs an accessible
            // no-argument constructor.
            tClass = (Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i];
            //newInstance抛出异常
            t = tClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            t = null;
        }
        return t;
    }

    /**
     * 根据类名获取Class,找不到时返回null
     */
    public static Class<?> forName(String className) {
        Class<?> clzz = null;
        try {
            clzz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clzz;
    }

}
