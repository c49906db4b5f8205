/*
 * Requests Android runtime permissions for an ordered list of permission groups and reports
 * completion through one stored callback. All state is static: the group list, a cursor of group
 * and position that persists across calls, the callback, the activity, and two explanatory
 * dialogs. initPermission collects the permissions that are not yet granted and requests them with
 * code 1001. onRequestPermissionsResult must be called with the activity's results; it dispatches
 * on the request code, dismisses dialogs, and for the phone-state code chains into a storage
 * request before calling back. The phone-state branch reads mActivity, which only initPermission
 * sets, so initPermission must run first.
 */
package com.lib.feiyou.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.lib.feiyou.sdk.callback.FYPermissionCallBack;
import com.lib.feiyou.sdk.widget.FYPermissionSyncDialog;
import com.zendeno.feiyousdk.utils.DevicesUtil;

import java.util.ArrayList;

/***
 * 权限申请工具类
 */
public class FYPermissionUtil {
    /**
     * Groups in scan order: storage first, then phone, then any group added through
     * addPermissionGroup.
     */
    private static ArrayList<String[]> arrayList;
    private static boolean inited;
    /**
     * Set on every initPermission call; the result branches call it later, so a newer call
     * replaces the callback that a pending result would reach.
     */
    private static FYPermissionCallBack mPermissionCallBack;

    /**
     * Set only when isOpenAccredit is true; used by the phone-state result branch and the dialog
     * helpers.
     */
    private static Activity mActivity;
    private static String mChannel;
    public static final String TAG = "JSPermUtil";
    /**
     * Group position (index) and position within that group (indexInGroup); both persist between calls
     * to initPermission.
     */
    private static int index;
    private static int indexInGroup;
    private static AlertDialog openAppDetDialog;
    /**
     * When false, initPermission calls back at once and onRequestPermissionsResult ignores every
     * result, so set it before initPermission.
     */
    public static boolean isOpenAccredit;// 默认打开权限管理
    public static boolean isStorePermission;

    /**
     * Kept in fields so that the result handler can dismiss the dialog that was shown beside the
     * system prompt.
     */
    private static FYPermissionSyncDialog readPhoneStateDialog;
    private static FYPermissionSyncDialog rwExternalStorageDialog;

    /**
     * Request codes for the phone-state and storage chains; initPermission uses the literal 1001
     * instead.
     */
    private static final int READ_PHONE_STATE_CODE = 10288;//读取手机信息 唯一标识码
    private static final int WRITER_READ_EXTERNAL_STORAGE_CODE = 10289;//读写权限 唯一标识码

    static {
        arrayList = new ArrayList<>();
        inited = false;
        index = 0;
        indexInGroup = 0;
        openAppDetDialog = null;
        isOpenAccredit = true;
        isStorePermission = false;

        // Runs once at class load, registering storage before phone so that storage permissions
        // come first in the request.
        if (!inited) {
            arrayList.add(FYPermissionGroup.STORAGE);
            arrayList.add(FYPermissionGroup.PHONE);
            inited = true;
        }
    }

    /**
     * Stores the callback before any check, so later results for the storage code or code 1001 can
     * still reach it. Calls back at once and returns when isOpenAccredit is false or the API level
     * is below 23, where runtime permission requests do not apply. Otherwise requests the
     * permissions of the groups that are not yet granted with code 1001, whose result calls back,
     * or calls back at once when none is missing.
     */
    public static void initPermission(Activity activity, FYPermissionCallBack permissionCallBack) {
        LogUtil.d("isOpenAccredit:" + isOpenAccredit);
        mPermissionCallBack = permissionCallBack;

        if (!isOpenAccredit) {
            Log.i(LogUtil.TAG, "请求初始化激活数据 not open accredit");
            permissionCallBack.onPermission();
            return;
        }

        mActivity = activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i(LogUtil.TAG, "请求初始化激活数据 < 23");
            permissionCallBack.onPermission();
            return;
        }

        // Collects each not-yet-granted permission from the part of the group list that the cursor
        // has not passed.
        ArrayList list = new ArrayList();

        // The scan starts at the saved cursor and advances it. With groups of sizes 2 and 1, the
        // first call visits all three entries and leaves index at 2 and indexInGroup at 0. A
        // second call then scans nothing and calls back at once, unless a group was added in
        // between, in which case only that new group is checked.
        int i = index;
        for (; i < arrayList.size(); i++) {
            String[] arrayGroup = arrayList.get(i);
            for (int j = indexInGroup; j < arrayGroup.length; j++) {
                if (!checkPermission(activity, arrayGroup[j])) {
                    list.add(arrayGroup[j]);
                }
                if (arrayGroup.length <= ++indexInGroup) {
                    index++;
                    indexInGroup = 0;
                }
            }
        }

        // ActivityCompat.requestPermissions needs a String array, so the raw list is copied
        // element by element.
        String[] pers = new String[list.toArray().length];

        for (int j = 0; j < list.toArray().length; j++) {
            pers[j] = (String) list.get(j);
        }

        // An empty array means everything scanned is granted, so no system result will arrive and
        // the callback has to fire here.
        if (pers.length > 0) {
            requestPermission(activity, pers, 1001);
        } else {
            permissionCallBack.onPermission();
        }
    }

    /**
     * 添加权限组
     * @param permissionGroup 权限组
     */
    public static void addPermissionGroup(String[] permissionGroup) {
        // Below API 23 the group is dropped, matching initPermission, which never scans there.
        // Duplicates are not filtered, so a permission in two groups is requested twice.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            arrayList.add(permissionGroup);
        }
    }

    /**
     * 检测某个权限是否已经获取
     * @param activity 当前调用的上下文
     * @param permission 权限名称
     * @return 权限名称是否已授权
     */
    public static boolean checkPermission(Activity activity, String permission){
        // ContextCompat also handles API levels below 23, where install-time permissions already
        // report as granted.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开始申请某类权限组
     * @param activity 当前调用的上下文
     * @param permissions 权限组
     * @param what 标志
     */
    public static void requestPermission(Activity activity, String[] permissions, int what) {
        LogUtil.d("requestPermission");

        //在主线程延迟一毫秒请求权限
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets callers on any thread use this. The request runs after
        // the current message, and the explanatory dialog is shown right after the system prompt
        // is issued.
        handler.postDelayed(new Runnable() {
            public void run() {
                ActivityCompat.requestPermissions(activity, permissions, what);
                // The explanatory dialogs appear only for the "kuaishou" sub-channel or when the
                // "clz_perm" config value is "2".
                if ("kuaishou".equals(ConfigUtil.getSubChannel(activity)) || "2".equals(ConfigUtil.getSWP(activity, "clz_perm"))) {
                    // The phone dialog needs a request of exactly one entry. The storage dialog
                    // only needs the first entry to contain the storage name, so a code-1001
                    // request that starts with it shows the storage dialog too.
                    if (permissions.length == 1 && permissions[0].equals("android.permission.READ_PHONE_STATE")) {
                        readPhoneStateDialog = new FYPermissionSyncDialog(activity, "信息标识\n" +
                                "允许APP取设备ID，方便您找回丢失的账号密码，为您的游戏账号获得更安全的数据保障");
                        readPhoneStateDialog.show();
                    }

                    if (permissions.length >= 1 && permissions[0].contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        rwExternalStorageDialog = new FYPermissionSyncDialog(activity, "储存空间\n" +
                                "用于访问您的储存空间，向您提供游戏资源缓存、" +
                                "下载游戏资源包等基础服务");
                        rwExternalStorageDialog.show();
                    }
                }
            }
        }, 1);
    }

    /**
     * 权限申请结果回调方法
     * @param activity 当前调用的上下文
     * @param what 申请权限时传入的请求码
     * @param permissions 权限组
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(Activity activity, int what, String[] permissions, int[] grantResults) {
        LogUtil.d("onRequestPermissionsResult");
        // Results are ignored when accreditation is off, because initPermission already called
        // back.
        if(!isOpenAccredit){
            return;
        }
        switch (what) {
            case FYPermissionUtil.READ_PHONE_STATE_CODE:
                if (readPhoneStateDialog != null) {
                    readPhoneStateDialog.dimiss();
                }

                // An empty grantResults, as when the prompt is interrupted, skips the denial
                // branch.
                if (grantResults.length > 0) {
                    // On denial, storage is requested if missing, and the break skips the common
                    // check below so storage is not requested twice; if storage is already
                    // granted, control falls through to that check, which then calls back.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "拒绝读取手机权限");
                        int check1 = ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        int check2 = ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE");

                        if ((check1 != PackageManager.PERMISSION_GRANTED) || (check2 != PackageManager.PERMISSION_GRANTED)) {
                            Log.e("demo", "demo读写权限-one---监听手机识别码后申请存储权限");
                            String[] perArray = new String[2];
                            perArray[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                            perArray[1] = "android.permission.READ_EXTERNAL_STORAGE";
                            FYPermissionUtil.requestPermission(mActivity, perArray, FYPermissionUtil.WRITER_READ_EXTERNAL_STORAGE_CODE);
                            break;
                        }
                    } else {
                        Log.e("tag", "===授权激活===");
                    }
                }

                // Reached on grant, on an empty result, or on denial with storage already granted.
                // Each path ends in exactly one callback, either through the storage result branch
                // or directly.
                int check1 = ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                int check2 = ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE");

                if ((check1 != PackageManager.PERMISSION_GRANTED) || (check2 != PackageManager.PERMISSION_GRANTED)) {
                    Log.e("demo", "demo读写权限-one---监听手机识别码后申请存储权限");
                    String[] perArray = new String[2];
                    perArray[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                    perArray[1] = "android.permission.READ_EXTERNAL_STORAGE";
                    FYPermissionUtil.requestPermission(mActivity, perArray, FYPermissionUtil.WRITER_READ_EXTERNAL_STORAGE_CODE);
                } else if (mPermissionCallBack != null) {
                    // Storage is already granted, so no storage result will call back.
                    mPermissionCallBack.onPermission();
                }

                break;
            case FYPermissionUtil.WRITER_READ_EXTERNAL_STORAGE_CODE:
                if (rwExternalStorageDialog != null) {
                    rwExternalStorageDialog.dimiss();
                }

                // A storage denial is only logged; the flow continues and calls back either way.
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Log.e(TAG, "dev拒绝读写权限");
                }

                if (mPermissionCallBack != null) {
                    mPermissionCallBack.onPermission();
                }

                break;
            // The combined request calls back first and only then dismisses the dialogs. The
            // return ends the method and changes nothing, since this is the last case.
            case 1001:
                if (mPermissionCallBack != null) {
                    mPermissionCallBack.onPermission();
                }

                if (rwExternalStorageDialog != null) {
                    rwExternalStorageDialog.dimiss();
                }

                if (readPhoneStateDialog != null) {
                    readPhoneStateDialog.dimiss();
                    return;
                }
        }
    }

    /**
     * 系统权限设置页
     */
    private static void openAppDetails() {

        Log.i(LogUtil.TAG, "openAppDetails");

        // Depends on mActivity having been set by initPermission.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        String appName = DevicesUtil.getAppName(mActivity, mActivity.getPackageName());
        builder.setMessage(appName + "需要访问 \"设备信息\" 和 \"外部存储器\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system app-details page for this package, where the user can
                        // grant the permissions by hand. NEW_TASK allows starting it outside a
                        // normal activity task flow, and NO_HISTORY with EXCLUDE_FROM_RECENTS
                        // keeps that page out of the back stack and the recents list.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mActivity.startActivity(intent);
                    }
                });
        // Back and outside taps cannot close it; only the two buttons can, and "cancel" just
        // closes the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Built once and cached, so later calls reuse the first dialog, including its activity and
        // message, and show it only when it is not already showing.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }

        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Returns false as soon as any of the phone-state, read-storage or write-storage app ops is
     * MODE_IGNORED, and true otherwise. Below KitKat each op stays 0, which equals MODE_ALLOWED,
     * and any exception also yields true. Binder.getCallingUid outside an incoming binder call
     * returns this process's own uid.
     */
    private static boolean initMiuiPermission() {

        Log.i(LogUtil.TAG, "initMiuiPermission");

        int phone_perm = 0;
        int read_perm = 0;
        int write_perm = 0;
        try {

            AppOpsManager appOpsManager = (AppOpsManager) mActivity.getSystemService(Context.APP_OPS_SERVICE);

            phone_perm = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                phone_perm = appOpsManager.checkOp("android:read_phone_state", Binder.getCallingUid(), mActivity.getPackageName());
            }

            if (phone_perm == AppOpsManager.MODE_IGNORED)
                return false;

            read_perm = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                read_perm = appOpsManager.checkOp("android:read_external_storage", Binder.getCallingUid(), mActivity.getPackageName());
            }

            if (read_perm == AppOpsManager.MODE_IGNORED)
                return false;

            write_perm = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                write_perm = appOpsManager.checkOp("android:write_external_storage", Binder.getCallingUid(), mActivity.getPackageName());
            }

            if (write_perm == AppOpsManager.MODE_IGNORED)
                return false;
        } catch (Exception ex) {
            return true;
        }

        return true;
    }

}
