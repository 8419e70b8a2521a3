package jp.garmevik.android.srjmj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean DEBUG_FUNC = false;
    public static final boolean DEBUG_MENU = false;
    public static final String APPLICATION_ID = "jp.garmevik.android.srjmj";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "fproductGoogle";
    public static final String FLAVOR_platform = "google";
    public static final String FLAVOR_funcdebug = "fproduct";
    public static final int VERSION_CODE = 3000011;
    public static final String VERSION_NAME = "3.0.11";
    // Fields from build type: release
    public static final boolean APPLOVIN_DEBUGGER = false;
    public static final boolean PRODUCTION_SERVER = true;
}
