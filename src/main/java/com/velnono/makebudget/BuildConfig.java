package com.velnono.makebudget;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
