/*
 * DialogHelper calls onConfirm for its 确定 button and onCancel for its 取消 button.
 */
package app.common.base.util;

/**
 * 确认对话框的按钮回调
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
