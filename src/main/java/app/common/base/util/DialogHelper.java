/*
 * Builds the app's AlertDialogs. One is a privacy consent dialog whose message has clickable
 * agreement titles. The others are confirm/cancel dialogs that show either a text or a native ad.
 * Both confirm variants share confirmDialog, whose buttons forward to a ConfirmCallback. The
 * privacy dialog forwards its buttons and both links to an AgreementListener.
 */
package app.common.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;

import ads.AdManager;
import settings.AgreementListener;

/**
 * 通用对话框
 */
public final class DialogHelper {
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    private DialogHelper() {
    }

    /**
     * The dialog cannot be cancelled: the user answers it with agree or disagree. The two titles in
     * the text are links.
     */
    public static AlertDialog showPrivacyDialog(Activity activity, final AgreementListener listener) {
        // Each title constant appears once in this text, which is what the indexOf search in
        // setLink relies on.
        String text = "感谢您使用本应用！请您仔细阅读并同意" + USER_AGREEMENT + "和" + PRIVACY_POLICY
                + "。本应用保存的日程等数据只存放在您的设备上。点击“同意”即表示您已阅读并同意上述条款。";
        SpannableString content = new SpannableString(text);
        setLink(content, USER_AGREEMENT, listener::onUserAgreementClick);
        setLink(content, PRIVACY_POLICY, listener::privacyClick);
        TextView message = new TextView(activity);
        // This is 20 dp at the density now in force: at density 3.0 it is 60 px. The bottom edge
        // gets no padding.
        int padding = ScreenUtils.dpToPx(activity, 20f);
        message.setPadding(padding, padding, padding, 0);
        message.setText(content);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the titles would not react.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onAccept())
                .setNegativeButton("不同意", (dialog, which) -> listener.onDecline())
                .show();
    }

    /**
     * Makes exactly the characters of the first occurrence of title clickable. With
     * EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span.
     */
    private static void setLink(SpannableString content, String title, final Runnable onClick) {
        int start = content.toString().indexOf(title);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void showConfirmDialog(Activity activity, String message, ConfirmCallback callback) {
        // No title is set, only the message and the two buttons.
        confirmDialog(activity, callback).setMessage(message).show();
    }

    /**
     * Shown after a popup ad is dismissed: the native ad of posId inside, with confirm and cancel.
     */
    public static void show(Activity activity, ConfirmCallback callback, String posId) {
        ATNativeAdView nativeAdView = new ATNativeAdView(activity);
        // The ad is requested into the view before the dialog shows, and that view is the dialog's
        // whole content.
        AdManager.getInstance().loadNativeAd(activity, nativeAdView, posId);
        confirmDialog(activity, callback).setView(nativeAdView).show();
    }

    /**
     * An AlertDialog dismisses itself after either button, so the callbacks do not have to.
     */
    private static AlertDialog.Builder confirmDialog(Activity activity, final ConfirmCallback callback) {
        return new AlertDialog.Builder(activity)
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel());
    }
}
