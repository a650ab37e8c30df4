// Stand-in for the support library's MultiDex (not served): the runtimes this app targets load
// every dex file themselves, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
