package com.evrelia.apilistadecompras;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
