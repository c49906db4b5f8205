/*
 * Shows a full-screen splash layout and decides what follows once ProtocolRequest.getPrivacy
 * answers. If the guide preference is unset, the privacy dialog flow runs now. Otherwise the
 * splash closes through onSplashFinish after three seconds. A launch URI whose host is "gifts"
 * first copies its "code" query value to the clipboard. Steps move to the main thread by posting
 * messages to SplashHandler. Either privacy outcome ends in the subclass's onRequestPermission.
 */
package com.zendeno.feiyousdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.ui.PrivacyDialog;
import com.zendeno.feiyousdk.ui.PrivacyTipDialog;
import com.zendeno.feiyousdk.utils.ProtocolRequest;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.lib.feiyou.sdk.api.FyMasterActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;


public abstract class FSActivity extends FyMasterActivity {
    /**
     * Message code that finishes the splash.
     */
    private static final int KEY_CLOSED = 0;
    /**
     * Message code that shows the privacy dialog.
     */
    private static final int KEY_OPEN = 1;

    /**
     * A Handler built with no Looper binds to the constructing thread's looper, which is the main
     * thread for activities, so handleMessage runs on the UI thread.
     */
    private final SplashHandler mSplashHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();

        // A plain launcher start has no data URI, so the gift handling only runs for deep-link
        // launches.
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();

            if (host != null) {
                // The host must match "gifts" exactly. Other hosts are ignored.
                if (host.equals("gifts")) {
                    String code = uri.getQueryParameter("code");
                    copyToClipboard(code);
                }
            }
        }

        TrackingManager.getInstance().trackEvent(this, "show_splash", new HashMap<String, Object>());
        // requestWindowFeature must run before setContentView, or Android throws, so these window
        // calls come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is looked up by name at runtime, so "fy_splash" must exist in the app's
        // package. getIdentifier returns 0 when it does not.
        setContentView(getResources().getIdentifier("fy_splash", "layout", getPackageName()));

        // This class only reads the flag. It defaults to false when the preference was never
        // stored, which routes to the privacy dialog.
        final boolean hasAcceptedGuide = (boolean) SharedPreferenceUtil.getPreference(this, "has_agree_guide", false);

        // Both URLs are ignored; only the callback's arrival moves the splash on. Until it
        // runs, the splash stays up.
        ProtocolRequest.getPrivacy(this, new ProtocolRequest.IPrivacyCallback() {
            @Override
            public void protocol(String userUrl, String privacyUrl) {
                if (!hasAcceptedGuide) {
                    FSActivity.this.mSplashHandler.obtainMessage(KEY_OPEN).sendToTarget();
                } else {
                    Message message = FSActivity.this.mSplashHandler.obtainMessage(KEY_CLOSED);
                    // A returning user sees the splash for 3000 ms before the KEY_CLOSED message
                    // finishes it.
                    FSActivity.this.mSplashHandler.sendMessageDelayed(message, 3000L);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A splash close still pending must not run on the destroyed activity.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void copyToClipboard(String code) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", code);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);

            // The toast only appears when a clipboard service was obtained and the copy was made.
            Toast.makeText(this, "礼包码已复制，请前往兑换", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The activity is reached through a weak reference. onSplashFinish is only triggered from
     * here.
     */
    private class SplashHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public SplashHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_CLOSED:
                    ((FSActivity) mActivity.get()).onSplashFinish();
                    TrackingManager.getInstance().trackEvent(FSActivity.this, "close_splash", new HashMap<String, Object>());
                    break;
                case KEY_OPEN:
                    WindowManager.LayoutParams lp = mActivity.get().getWindow().getAttributes();
                    // Setting alpha to 0.6 dims the whole splash window behind the dialog.
                    lp.alpha = 0.6f;
                    mActivity.get().getWindow().setAttributes(lp);

                    final PrivacyDialog privacyDialog = new PrivacyDialog(mActivity.get());
                    privacyDialog.show();
                    privacyDialog.setDismissListener(new PrivacyDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(boolean result) {
                            // Whether the user accepts or declines, onRequestPermission runs.
                            // Declining first shows PrivacyTipDialog and waits for it to be
                            // dismissed.
                            if (result) {
                                privacyDialog.dismiss();
                                onRequestPermission();
                            } else {
                                privacyDialog.dismiss();
                                PrivacyTipDialog tipDialog = new PrivacyTipDialog(mActivity.get());
                                tipDialog.show();
                                tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        onRequestPermission();
                                    }
                                });
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Subclass hook that runs after the privacy dialogs close.
     */
    public abstract void onRequestPermission();
}
