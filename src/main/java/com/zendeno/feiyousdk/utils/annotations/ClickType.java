/*
 * Meta-annotation that turns a method annotation into a listener binding, giving the listener
 * interface and its setter name.
 */
package com.zendeno.feiyousdk.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//单击注解
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickType {
    Class<?> listenerType();

    String listenerSetter();
}
