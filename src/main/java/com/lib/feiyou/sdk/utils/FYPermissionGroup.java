package com.lib.feiyou.sdk.utils;

/**
 * 权限组。WRITE_EXTERNAL_STORAGE comes first in STORAGE, as FYPermissionUtil.requestPermission
 * checks only the first entry for the storage dialog.
 */
public class FYPermissionGroup {

    public static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] PHONE = {"android.permission.READ_PHONE_STATE"};
}
