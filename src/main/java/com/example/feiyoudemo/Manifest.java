/*
 * Holds the two custom permission name strings as constants, so code can refer to them by field.
 */
package com.example.feiyoudemo;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_PERMISSION = "com.fy.demo.application.gdt.qq.RECEIVE_PERMISSION";
        public static final String SEND_PERMISSION = "com.fy.demo.application.gdt.qq.SEND_PERMISSION";
    }
}
