// Stands in for com.android.volley.toolbox.Volley (obfuscated e1.l): a(context) makes a request queue.
package e1;

import android.content.Context;

import d1.n_2;

public class l_2 {

    /** newRequestQueue */
    public static n_2 a(Context context) {
        return new n_2();
    }
}
