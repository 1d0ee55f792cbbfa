package com.ixbedor.baliadvisor;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
