package com.vg.droidspell;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
