package cn.velviren;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
