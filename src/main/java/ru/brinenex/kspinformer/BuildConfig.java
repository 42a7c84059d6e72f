package ru.brinenex.kspinformer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
