/*
 * Shows page-load progress on an optional bar and answers a page's file input by opening the
 * system picker, limited to images. Each chooser entry point stores its callback in one of two
 * fields and clears the other, then goToPhotos starts the picker on the host Activity with
 * REQUEST_CODE. The host must pass that result to uploadImgFromSysPhotos. That method hands the
 * picked Uri or Uris, or null, to whichever callback is set, then clears it.
 */
package com.zendeno.feiyousdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Description:选择系统相册回调
 */
public class WebViewUpload extends WebChromeClient {

    private ProgressBar bar;
    private Activity mActivity;
    /**
     * Request code of the picker. The host's onActivityResult should match it before calling
     * uploadImgFromSysPhotos, which does not check it.
     */
    public static final int REQUEST_CODE = 10001;
    /**
     * Single-Uri callback from the openFileChooser overloads. After any chooser call, at most one
     * of this and mValueCallback is non-null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback from onShowFileChooser, answered by onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mValueCallback;

    public WebViewUpload(ProgressBar pbar, Activity mActivity) {
        bar = pbar;
        this.mActivity = mActivity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (bar != null) {
            // A value of 100 means the load is done, so the bar is hidden. Any other value shows
            // the bar at that progress; for example, 40 shows it at 40.
            if (newProgress == 100) {
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback uploadMsg) {
        // The three overloads differ only in what they log. acceptType and capture are ignored, so
        // the picker is always limited to images.
        this.mUploadMessage = uploadMsg;
        this.mValueCallback = null;
        goToPhotos();
    }

    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        Log.e("tag", "openFileChooser3.0--版本");
        this.mUploadMessage = uploadMsg;
        this.mValueCallback = null;
        goToPhotos();
    }

    @SuppressWarnings("all")
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        Log.e("tag", "openFileChooser4.1");
        this.mUploadMessage = uploadMsg;
        this.mValueCallback = null;
        goToPhotos();
    }

    // For Android >= 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("tag", "openFileChoose5.0");
        //重置Web选择图片回调
        resetWebSelectImageCallBack();
        mValueCallback = uploadMsg;
        this.mUploadMessage = null;
        goToPhotos();
        // Returning true tells the WebView that this client will answer uploadMsg, so the answer
        // must come later through onActivityResultAboveL.
        return true;
    }

    private void resetWebSelectImageCallBack() {
        // Answers null to a request that is still pending, so the earlier page request completes
        // before its callback is replaced.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    //选择相册
    public void goToPhotos() {
        Log.e("tag", "goToPhotos");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        // createChooser wraps the intent so the user picks which app serves it.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
    }


    /**
     * 从系统相册选择图片
     */
    public void uploadImgFromSysPhotos(int resultCode, Intent intent) {
        Uri uri = null;
        // The single-Uri callback is checked first. If neither callback is set, the result is
        // dropped.
        if (mUploadMessage != null) {
            // A cancel or a null intent reports null.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            onActivityResultAboveL(resultCode, intent);
        }
    }


    private void onActivityResultAboveL(int resultCode, Intent intent) {
        Uri[] results = null;
        // A cancel or a missing intent leaves results null, and that null is still sent to the
        // callback.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                // A multiple pick arrives as ClipData items, one Uri each; for example, three
                // images give a three-element array.
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // When the intent also carries a data Uri, it replaces the ClipData array, so the
            // callback then gets that one Uri only.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mValueCallback.onReceiveValue(results);
        // Cleared so that a later result without a new request is dropped.
        mValueCallback = null;
    }
}
