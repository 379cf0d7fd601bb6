package app.config;

/**
 * App全局配置文件
 *
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APP_ID = "com.sj.hgsjbj";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.0";
}
