// Stand-in helper of the collection library's base classes: creates the presenter named by the screen's type argument.
package com.youngmanster.collectionlibrary.base;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class PresenterFactory {
    private PresenterFactory() {
    }

    /**
     * Walks up from the screen's class to the first superclass written with a presenter type argument,
     * creates that presenter with its no-argument constructor and attaches the screen as its view.
     * Returns null for a screen that names no (concrete) presenter.
     */
    @SuppressWarnings("unchecked")
    static <T extends BasePresenter> T create(Object screen) {
        Class<?> c = screen.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)
                            && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                        try {
                            T presenter = (T) ((Class<?>) arg).newInstance();
                            if (screen instanceof BaseView) {
                                ((BasePresenter) presenter).setV((BaseView) screen);
                            }
                            return presenter;
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new IllegalStateException("Cannot create presenter " + arg, e);
                        }
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
