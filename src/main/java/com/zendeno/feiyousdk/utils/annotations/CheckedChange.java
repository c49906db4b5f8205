/*
 * Marks a method to run as the checked-change listener of each named CompoundButton. The method
 * must take (CompoundButton, boolean).
 */
package com.zendeno.feiyousdk.utils.annotations;

import android.widget.CompoundButton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//选中变化事件
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ClickType(listenerType = CompoundButton.OnCheckedChangeListener.class, listenerSetter = "setOnCheckedChangeListener")
public @interface CheckedChange {
    String[] value();
}
