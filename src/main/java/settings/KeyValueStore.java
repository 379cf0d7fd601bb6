package settings;

import com.lanlevio.agp.BaseApplication;
import com.tencent.mmkv.MMKV;

/**
 * 应用程序使用的主要MMKV实例。
 */
public class KeyValueStore {
    public MMKV store;

    // 实例持有
    public static class InstanceHolder {
        /**
         * Created the first time getInstance is called. Class loading makes that creation happen
         * once.
         */
        private static KeyValueStore instance = new KeyValueStore();

        private InstanceHolder() {
        }

        public static KeyValueStore getInstance() {
            return instance;
        }
    }

    public static KeyValueStore getInstance() {
        return InstanceHolder.getInstance();
    }

    private KeyValueStore() {
        // MMKV must be initialized before defaultMMKV is called, and this relies on the
        // application context already being available.
        MMKV.initialize(BaseApplication.getContext());
        store = MMKV.defaultMMKV();
    }

    /**
     * Goes through the shared instance, which is this same object because the constructor is
     * private.
     */
    public void setGkCount(int count) {
        getInstance().putInt("gk_count", count);
    }

    public int getGkCount() {
        return getInstance().getInt("gk_count");
    }

    /**
     * 将整数值存储到MMKV中。
     *
     * @param key   用于存储整数值的键。
     * @param value 要存储的整数值。
     */
    public void putInt(String key, int value) {
        store.encode(key, value);
    }

    /**
     * 将字符串值存储到MMKV中。
     *
     * @param key   用于存储字符串值的键。
     * @param value 要存储的字符串值。
     */
    public void putString(String key, String value) {
        store.encode(key, value);
    }

    /**
     * 将布尔值存储到MMKV中。
     *
     * @param key      用于存储布尔值的键。
     * @param value    要存储的布尔值。
     */
    public void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    /**
     * 从MMKV获取整数值。
     *
     * @param key 用于存储整数值的键。
     * @return 与键关联的整数值，如果找不到则返回0。
     */
    public Integer getInt(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return store.decodeInt(key, 0);
    }

    /**
     * 从MMKV获取字符串值。
     *
     * @param key 用于存储字符串值的键。
     * @return 与键关联的字符串值，如果找不到则返回null。
     */
    public String getString(String key) {
        return store.decodeString(key);
    }
}
