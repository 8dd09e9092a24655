// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sets an activity's
// @ContentView layout, fills @ViewInject fields and joins @OnClick methods to their views.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    View found = view.findViewById(viewInject.value());
                    if (field.getType().isInstance(found)) {
                        try {
                            field.setAccessible(true);
                            field.set(handler, found);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            for (final Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                final Object target = handler;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(target);
                            } else {
                                method.invoke(target, v);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                for (int id : onClick.value()) {
                    View found = view.findViewById(id);
                    if (found != null) {
                        found.setOnClickListener(listener);
                    }
                }
            }
        }
    }
}
