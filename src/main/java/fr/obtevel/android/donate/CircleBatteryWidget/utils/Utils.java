/*
 * Keeps a fixed array of the six widget classes and returns it through one static getter.
 */
package fr.obtevel.android.donate.CircleBatteryWidget.utils;

import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_1_1;
import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_1_2;
import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_2_1;
import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_2_2;
import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_3_3;
import fr.obtevel.android.donate.CircleBatteryWidget.CircleBatteryWidget_4_4;

public final class Utils {

    /**
     * Order is 1_1, 2_1, 1_2, 2_2, 3_3, 4_4, not the import order.
     */
    private static Class<?>[] tabClasses = new Class<?>[]{
            CircleBatteryWidget_1_1.class,
            CircleBatteryWidget_2_1.class,
            CircleBatteryWidget_1_2.class,
            CircleBatteryWidget_2_2.class,
            CircleBatteryWidget_3_3.class,
            CircleBatteryWidget_4_4.class};

    // Getters
    public static Class<?>[] getClassesArray() {
        // Returns the shared array itself, so a caller's write changes what later callers see.
        return tabClasses;
    }

}
