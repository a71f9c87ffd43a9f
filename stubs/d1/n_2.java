// Stands in for com.android.volley.RequestQueue (obfuscated d1.n). There is no network in this
// build: every request added with a() fails, on the main thread after the calls in progress, through
// its error listener.
package d1;

import android.os.Handler;
import android.os.Looper;

public class n_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** add */
    public e1.k_2 a(final e1.k_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.errorListener.a(new t_2("No network: " + request.url));
            }
        });
        return request;
    }

    /** start: the queue needs no dispatcher threads. */
    public void g() {
    }
}
