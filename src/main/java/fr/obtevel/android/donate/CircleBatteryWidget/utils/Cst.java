/*
 * Gathers the program's fixed values as static constants in one final class: a log tag, default
 * settings for the circle, text, background, levels and click behaviour, and string keys for
 * stored preferences. Each DEFAULT_ constant has a PREF_ key with the same suffix, so a setting's
 * key and its fallback value share a name.
 */
package fr.obtevel.android.donate.CircleBatteryWidget.utils;

import android.graphics.Color;

/**
 * Every member is static, so the values are used through the class name and no instance is needed.
 */
public final class Cst {

    // Log
    public static final String LOG_TAG = "CircleBatteryWidget";

    // Default settings
    public static final int DEFAULT_CR_DIAMETER = 100;
    public static final int DEFAULT_CR_THICKNESS = 5;
    public static final int DEFAULT_TX_SIZE = 45;
    /**
     * The default critical level, 15, is below the default warning level, 30, so the two
     * thresholds start in increasing order.
     */
    public static final int DEFAULT_WD_LEVEL_CRITICAL = 15;
    public static final int DEFAULT_WD_LEVEL_WARNING = 30;

    public static final boolean DEFAULT_CR_CLOCK_WISE = true;
    public static final int DEFAULT_CR_COLOR = Color.WHITE;
    /**
     * As an ARGB int, 0xFF makes the color opaque and red, green and blue are each 0xAA (170), a
     * medium gray; the same value is the default for the circle background and the general
     * background.
     */
    public static final int DEFAULT_CR_COLOR_FULL_CIRCLE = 0xFFAAAAAA;
    /**
     * Color.rgb sets alpha to 255, so this is opaque with red 255, green 128 and blue 0; the
     * warning text default uses the same call.
     */
    public static final int DEFAULT_CR_COLOR_WARNING = Color.rgb(255, 128, 0);
    public static final int DEFAULT_CR_COLOR_CRITICAL = Color.RED;
    public static final int DEFAULT_CR_COLOR_CHARGED = Color.GREEN;
    public static final int DEFAULT_CR_COLOR_CHARGING = Color.YELLOW;
    public static final int DEFAULT_CR_BG_COLOR = 0xFFAAAAAA;

    public static final boolean DEFAULT_CR_BG_SHOW = false;
    /**
     * By default only the circle and the text are shown; the full circle, both backgrounds and
     * both blur options start off.
     */
    public static final boolean DEFAULT_CR_SHOW = true;
    public static final boolean DEFAULT_CR_SHOW_FULL_CIRCLE = false;
    public static final boolean DEFAULT_CR_BLUR = false;
    public static final int DEFAULT_BG_COLOR = 0xFFAAAAAA;

    /**
     * Each text color default equals its circle counterpart for the same state: white, warning,
     * red, green and yellow.
     */
    public static final int DEFAULT_TX_COLOR = Color.WHITE;
    public static final int DEFAULT_TX_COLOR_WARNING = Color.rgb(255, 128, 0);
    public static final int DEFAULT_TX_COLOR_CRITICAL = Color.RED;
    public static final int DEFAULT_TX_COLOR_CHARGED = Color.GREEN;
    public static final int DEFAULT_TX_COLOR_CHARGING = Color.YELLOW;

    public static final boolean DEFAULT_TX_SHOW = true;
    public static final boolean DEFAULT_TX_BOLD = false;
    /**
     * With this false by default, the text does not take its own separate colors.
     */
    public static final boolean DEFAULT_TX_DIFF_COLORS = false;
    public static final boolean DEFAULT_TX_BLUR = false;
    public static final boolean DEFAULT_BG_SHOW = false;

    public static final boolean DEFAULT_WD_CLICKABLE = true;

    // Preferences
    public static final String PREF_CR_DIAMETER = "intDiametreCercle";
    public static final String PREF_CR_THICKNESS = "intEpaisseurCercle";
    public static final String PREF_TX_SIZE = "intTailleTexte";
    public static final String PREF_WD_LEVEL_WARNING = "intNiveauAvertissement";
    public static final String PREF_WD_LEVEL_CRITICAL = "intNiveauCritique";

    /**
     * A key starting with int pairs with an int default, one starting with bln with a boolean
     * default, and one starting with clr with a color int default.
     */
    public static final String PREF_CR_CLOCK_WISE = "blnSensHoraire";
    public static final String PREF_CR_COLOR = "clrCouleurCercle";
    public static final String PREF_CR_COLOR_FULL_CIRCLE = "clrCouleurCercleComplet";
    public static final String PREF_CR_COLOR_WARNING = "clrCouleurCercleAvert";
    public static final String PREF_CR_COLOR_CRITICAL = "clrCouleurCercleCritique";
    public static final String PREF_CR_COLOR_CHARGED = "clrCouleurCercleCharge";
    public static final String PREF_CR_COLOR_CHARGING = "clrCouleurCercleEnCharge";
    public static final String PREF_CR_BG_COLOR = "clrFondCercle";

    public static final String PREF_CR_BG_SHOW = "blnAfficherFondCercle";
    public static final String PREF_CR_SHOW = "blnAfficherCercle";
    public static final String PREF_CR_SHOW_FULL_CIRCLE = "blnAfficherCercleComplet";
    public static final String PREF_CR_BLUR = "blnFlou";
    public static final String PREF_BG_COLOR = "clrFond";

    public static final String PREF_TX_COLOR = "clrCouleurTexte";
    public static final String PREF_TX_COLOR_WARNING = "clrCouleurTexteAvert";
    public static final String PREF_TX_COLOR_CRITICAL = "clrCouleurTexteCritique";
    public static final String PREF_TX_COLOR_CHARGED = "clrCouleurTexteCharge";
    public static final String PREF_TX_COLOR_CHARGING = "clrCouleurTexteEnCharge";

    public static final String PREF_TX_SHOW = "blnAfficherTexte";
    public static final String PREF_TX_BOLD = "blnTexteGras";
    public static final String PREF_TX_DIFF_COLORS = "blnCouleursDifferentes";
    public static final String PREF_TX_BLUR = "blnTexteFlou";
    public static final String PREF_BG_SHOW = "blnAfficherFond";

    public static final String PREF_WD_CLICKABLE = "blnWidgetCliquable";

    // Other
    public static final String MANUFACTURER_MOTOROLA = "Motorola";
    /**
     * Absolute path to the charge_counter file under the Linux kernel's /sys/class/power_supply
     * directory.
     */
    public static final String FIC_CHARGE_COUNTER = "/sys/class/power_supply/battery/charge_counter";

}
