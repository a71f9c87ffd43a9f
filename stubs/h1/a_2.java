// Stands in for com.bumptech.glide.load.DataSource (obfuscated h1.a): where a loaded image came from.
package h1;

public enum a_2 {
    LOCAL
}
