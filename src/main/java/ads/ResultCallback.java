package ads;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    /**
     * 当接收到消息数据时调用
     *
     * @param msg 消息内容
     */
    void onMessageReceived(String msg);

    /**
     * 当接收到状态码时调用
     *
     * @param code 状态码
     */
    void onCodeReceived(int code);
}
