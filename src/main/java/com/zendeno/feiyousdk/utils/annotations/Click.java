/*
 * Marks a method as the click listener, set through setOnClickListener, of each view named in
 * value. The method takes one View.
 */
package com.zendeno.feiyousdk.utils.annotations;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//短点击事件
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ClickType(listenerType = View.OnClickListener.class, listenerSetter = "setOnClickListener")
public @interface Click {
    String[] value();
}
