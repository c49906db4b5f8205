/*
 * Wires an Activity from annotations by reflection. Content picks the layout set as content view,
 * and ViewField fields receive their views. Methods carrying an annotation meta-annotated with
 * ClickType become listeners on the views whose id names they list. Layout and id names are turned
 * into ids by ResourceUtils. Only the Activity's own declared members are scanned, not those of
 * superclasses.
 */
package com.zendeno.feiyousdk.utils.annotations;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zendeno.feiyousdk.utils.ResourceUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class ActvityKnife {

    /**
     * 操作接口方法列表。
     * 用于检测对于执行操作接口方法名是否符合
     */
    private static final ArrayList<String> sProxyMethods = new ArrayList<String>();

    /**
     * 增加自定义操作接口方法
     */
    static {
        sProxyMethods.add("onClick");
        sProxyMethods.add("onLongClick");
        sProxyMethods.add("onCheckedChanged");
    }

    /**
     * 执行注入操作实现方法
     *
     * @param activity ：目标Activity
     */

    public static void inject(final Activity activity) {
        final Class<?> clazz = activity.getClass();

        // 获取Content注解
        if (!clazz.isAnnotationPresent(Content.class)) {
            return;
        }
        Content content = clazz.getAnnotation(Content.class);
        // The layout is set first so that findViewById below can find the views.
        activity.setContentView(ResourceUtils.getLayoutId(activity.getApplicationContext(), content.value()));

        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(ViewField.class)) {
                ViewField viewField = field.getAnnotation(ViewField.class);
                field.setAccessible(true);
                // A name with no matching view gives null, and the field is then set to null.
                View v = activity.findViewById(ResourceUtils.getId(activity.getApplicationContext(), viewField.value()));
                try {
                    field.set(activity, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 额外添加获取操作方法
        for (final Method declaredMethod : clazz.getDeclaredMethods()) {
            Annotation[] annotations = declaredMethod.getDeclaredAnnotations();
            if (annotations.length < 1) continue;

            // 遍历控件事件监听方法
            for (Annotation annotation : annotations) {
                final Class<? extends Annotation> annotationType = annotation.annotationType();
                if (annotationType.isAnnotationPresent(ClickType.class)) {
                    // 然后判断声明注解的注解这里一般是onClick、Click类似的
                    final ClickType clickType = annotationType.getAnnotation(ClickType.class);
                    final Class<?> listenerClass = clickType.listenerType();
                    final String listenerMethod = clickType.listenerSetter();
                    declaredMethod.setAccessible(true);
                    try {
                        Method value = annotationType.getDeclaredMethod("value");
                        // value() is read reflectively, since ClickType-marked annotations share
                        // no common type. Each one must declare a String[] value().
                        String[] viewIds = (String[]) value.invoke(annotation);
                        // 将此方法应用于上每个控件注入外部加入
                        for (String id : viewIds) {
                            //拿到注解中设置方法的控件
                            View view = activity.findViewById(ResourceUtils.getId(activity.getApplicationContext(), id));
                            //执行设置
                            Object proxyInstance = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[]{listenerClass}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    if (!sProxyMethods.contains(method.getName())) {
                                        Log.e("4366", "not this method " + method.getName());
                                        return null;
                                    }
                                    return declaredMethod.invoke(activity, args);
                                }
                            });
                            // The setter is looked up by name on the view's runtime class, with
                            // the listener type as its parameter, e.g.
                            // setOnClickListener(View.OnClickListener).
                            Method methodSetListener = view.getClass().getMethod(listenerMethod, listenerClass);     //setOnClickListener
                            methodSetListener.setAccessible(true);
                            methodSetListener.invoke(view, proxyInstance);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
