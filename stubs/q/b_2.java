// Stands in for androidx.activity.result.ActivityResultCallback (obfuscated q.b): receives the parsed
// result of a launch.
package q;

public interface b_2 {

    void onActivityResult(Object result);
}
