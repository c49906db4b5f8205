/*
 * Shows the privacy consent dialog: a fixed title, a permission list, and a notice paragraph. In
 * that paragraph the two bracketed agreement titles are blue, non-underlined links that open the
 * Agreement activity with a type code. The agree button saves has_agree_guide as true and reports
 * true to the listener, and the disagree button reports false. Neither handler closes the dialog,
 * so the listener decides what happens next and must be set through setDismissListener before any
 * button is pressed. Construction, both buttons and both links each log a tracking event.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.annotations.Click;
import com.zendeno.feiyousdk.utils.annotations.Content;
import com.zendeno.feiyousdk.utils.annotations.ViewField;

import java.util.HashMap;

@Content("fy_dialog_privacy")
public class PrivacyDialog extends AbsDialog {
    private final Context mContext;

    @ViewField("tv_title")
    TextView textView;
    @ViewField("bt_determine")
    private Button mButton;
    @ViewField("tv_guide_content")
    TextView tv_guide_content;
    @ViewField("tv_guide_permission")
    TextView tv_guide_permission;

    private boolean isAgree = false;
    /**
     * Null until setDismissListener is called. Both button handlers call it directly.
     */
    OnDismissListener mDismissListener = null;

    public PrivacyDialog(Context context) {
        super(context, 0.8240741f);
        mContext = context;
        // Logged when the dialog object is created, whether or not it is ever shown.
        TrackingManager.getInstance().trackEvent(context, "show_privacy", new HashMap<>());
    }

    @Override
    protected void initViews() {
        textView.setText("隐私保护协议");
        String userProtocol = "《用户协议》";
        String privacyProtocol = "《隐私条款》";
        String content = "      我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用前，请务必阅读我们的" + userProtocol + "和" + privacyProtocol + "。 \n  \n      如果您同意此协议，请点击“同意并继续”，开始游戏。";
        String permissionContent = "-存储（相册）权限：用于下载缓存相关文件，或修改头像时获取相册照片；\n-获取电话权限：读取电话状态(设备 MSI/IME 号)信息，用于保障您的账号安全，请您放心该权限不能监听、获取您的任何通话内容与信息；\n-系统设备权限：读取Android D、设备序列号、IMEI、OAID、Mac地址信息来保护账号安全；\n-如您希望通过语音、视频与其他游戏玩家互动、我们可能申请您的麦克风、摄像头、地理位置权限。\n上述权限均不会默认或强制开启收集信息。\n";
        tv_guide_permission.setText(permissionContent);
        showContent();
    }

    @Click("bt_disagree")
    private void disagree(View v) {
        // Nothing is saved and the dialog is not closed here; the listener just receives false.
        mDismissListener.onDismiss(false);
        TrackingManager.getInstance().trackEvent(mContext, "disagree_privacy", new HashMap<>());
    }

    @Click("bt_agree")
    private void agree(View v) {
        isAgree = true;
        // Saved before the listener runs, so code in the callback already sees the flag.
        SharedPreferenceUtil.savePreference(getContext(), "has_agree_guide", true);
        mDismissListener.onDismiss(true);
        TrackingManager.getInstance().trackEvent(mContext, "agree_privacy", new HashMap<>());
    }

    /**
     * Opens the Agreement activity with the given code in the "type" extra, started from the
     * dialog's own context.
     */
    private void showWebActivity(String type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), Agreement.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    /**
     * Returns the exclusive end index of the first occurrence of str. For content "xx《ab》" and str
     * "《ab》", indexOf gives 2 and the length is 4, so the result is 6. str must occur in content,
     * or the start index handed to setSpan is -1.
     */
    private int getIndexInString(String content, String str) {
        return content.indexOf(str) + str.length();
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    private void showContent() {
        String userAgreement = "《用户协议》";
        String privacyPolicy = "《隐私政策》";
        String confirmString = "在您使用我们服务前，请您务必审慎阅读、充分理解游戏用户" + userAgreement + "和" + privacyPolicy +
                "的各条款。同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的条款、约定争议解决方式和司法管辖的条款。为了提供完整的游戏体验，我们会向您申请必要的权限和信息，如您已详细阅读并同意游戏用户注册服务协议和隐私政策，请点击“同意”开始使用我们的服务。如您拒绝，将无法进入游戏。" +
                "权限和信息包括：";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(confirmString);

        // Both clickable spans keep the default link styling from super but drop the underline. A
        // click opens the matching agreement page and logs an event.
        ClickableSpan userClick = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                showWebActivity("yhxy");
                TrackingManager.getInstance().trackEvent(mContext, "click_protocal", new HashMap<>());
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                showWebActivity("ysxy");
                TrackingManager.getInstance().trackEvent(mContext, "click_privacy", new HashMap<>());
            }
        };

        // Spans cover the first occurrence of each bracketed title. The later unbracketed mention
        // of the policy stays plain text.
        spannableStringBuilder.setSpan(userClick, confirmString.indexOf(userAgreement), getIndexInString(confirmString, userAgreement), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyClick, confirmString.indexOf(privacyPolicy), getIndexInString(confirmString,privacyPolicy), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Separate colour span objects are needed because attaching the same span object twice to
        // one text moves it instead of adding a second range.
        ForegroundColorSpan userBluespan = new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan privacyBluespan = new ForegroundColorSpan(Color.BLUE);

        spannableStringBuilder.setSpan(userBluespan, confirmString.indexOf(userAgreement), getIndexInString(confirmString, userAgreement), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyBluespan, confirmString.indexOf(privacyPolicy), getIndexInString(confirmString,privacyPolicy), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans receive no clicks.
        tv_guide_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour flash on a pressed link.
        tv_guide_content.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        tv_guide_content.setText(spannableStringBuilder);
    }

    /**
     * b is true after the agree button and false after the disagree button.
     */
    public interface OnDismissListener {
        void onDismiss(boolean b);
    }
}
