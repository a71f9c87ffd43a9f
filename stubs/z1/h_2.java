// Stands in for com.bumptech.glide.request.target.Target (obfuscated z1.h): the stand-in loads
// straight into the ImageView and passes no target (null) to the listener.
package z1;

public interface h_2 {
}
