/*
 * Plain stand-in for the crash-report service's entry point, for Fabric.with(context, kits) as
 * ActivityDiary calls it. It starts nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Unlike the library's, returns void rather than Fabric, and takes any Object.
     */
    public static void with(Context context, Object... kits) {
    }
}
