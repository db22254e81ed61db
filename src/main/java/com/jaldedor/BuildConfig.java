package com.jaldedor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
