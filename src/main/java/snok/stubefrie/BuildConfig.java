package snok.stubefrie;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
