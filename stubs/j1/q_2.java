// Stands in for com.bumptech.glide.load.engine.GlideException (obfuscated j1.q): why a load failed.
package j1;

public class q_2 extends Exception {

    public q_2(String message) {
        super(message);
    }
}
