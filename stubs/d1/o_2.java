// Stands in for com.android.volley.Response (obfuscated d1.o): its Listener (o_2.b_2, a(response))
// and ErrorListener (o_2.a_2, a(error)).
package d1;

public class o_2 {

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(t_2 error);
    }
}
