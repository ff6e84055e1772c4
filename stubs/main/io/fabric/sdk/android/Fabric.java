// Stand-in for Fabric, the crash-reporting service's start-up, which is not rebuilt here: it only
// lets the app start. It starts no kit and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
