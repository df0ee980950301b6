package com.belvirel.lmtinybank;

/**
 * The build's settings, kept by hand as Android's build would generate them. The backend points at
 * this machine: the stand-in in stubs/ on 127.0.0.1.
 */
public final class BuildConfig {
    private BuildConfig() {}

    public static final String APPLICATION_ID = "com.belvirel.lmtinybank";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String SUPABASE_URL = "http://127.0.0.1:54321";
    public static final String SUPABASE_PUBLISHABLE_KEY = "local-stand-in-key";
}
