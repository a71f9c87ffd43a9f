// Stands in for androidx.multidex.MultiDex (obfuscated m0.a): install, l(context), does nothing,
// since this build runs in one dex.
package m0;

import android.content.Context;

public class a_2 {

    public static void l(Context context) {
    }
}
