// Stand-in for the AutoBundle runtime: hands on to the generated <Target>AutoBundle.bind(target, Intent) in the app's source.
package com.yatatsu.autobundle;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

public final class AutoBundle {

    private AutoBundle() {
    }

    public static void bind(Object target) {
        bind(target, ((Activity) target).getIntent());
    }

    public static void bind(Object target, Intent intent) {
        try {
            Class<?> binder = Class.forName(target.getClass().getName() + "AutoBundle", true,
                    target.getClass().getClassLoader());
            binder.getMethod("bind", target.getClass(), Intent.class).invoke(null, target, intent);
        } catch (InvocationTargetException e) {
            // A missing required key is the generated class's own IllegalStateException: let it through.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No AutoBundle class for " + target.getClass().getName(), e);
        }
    }
}
