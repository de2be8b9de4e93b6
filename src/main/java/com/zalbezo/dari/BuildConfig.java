package com.zalbezo.dari;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
