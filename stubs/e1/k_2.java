// Stands in for com.android.volley.toolbox.StringRequest (obfuscated e1.k): a request for a text
// response, with the listeners that hear its outcome (see d1.n_2: it always fails).
package e1;

import d1.o_2;

public class k_2 {
    public final int method;
    public final String url;
    public final o_2.b_2<String> listener;
    public final o_2.a_2 errorListener;

    public k_2(int method, String url, o_2.b_2<String> listener, o_2.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
