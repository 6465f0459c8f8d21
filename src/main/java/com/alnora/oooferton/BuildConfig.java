package com.alnora.oooferton;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
