package settings;

/**
 * 隐私政策对话框的回调
 */
public interface AgreementListener {
    /**
     * 同意
     */
    void onAccept();

    /**
     * 不同意
     */
    void onDecline();

    /**
     * 点击《用户协议》
     */
    void onUserAgreementClick();

    /**
     * 点击《隐私政策》
     */
    void privacyClick();
}
