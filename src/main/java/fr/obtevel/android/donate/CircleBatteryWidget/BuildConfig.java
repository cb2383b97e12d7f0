package fr.obtevel.android.donate.CircleBatteryWidget;

public final class BuildConfig {
 public static final boolean DEBUG = false;
}
