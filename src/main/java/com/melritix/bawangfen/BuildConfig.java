package com.melritix.bawangfen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
