// Stands in for com.android.volley.VolleyError (obfuscated d1.t): why a request failed.
package d1;

public class t_2 extends Exception {

    public t_2(String message) {
        super(message);
    }
}
