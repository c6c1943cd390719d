package com.quamerex.vignettespa;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
