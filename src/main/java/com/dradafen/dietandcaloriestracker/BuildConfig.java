package com.dradafen.dietandcaloriestracker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
