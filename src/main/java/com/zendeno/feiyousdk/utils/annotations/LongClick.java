/*
 * Marks a method as the long-click listener of each named view. The method must take a View and
 * return a boolean, which the proxy hands back to the view.
 */
package com.zendeno.feiyousdk.utils.annotations;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//长点击事件
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ClickType(listenerType = View.OnLongClickListener.class, listenerSetter = "setOnLongClickListener")
public @interface LongClick {
    String[] value();
}
