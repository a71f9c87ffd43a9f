// Stand-in for Play Core's task OnFailureListener under the obfuscated name some callers import
// (l.c.a.d.a.e.b_2); its one method is onFailure(Exception).
package l.c.a.d.a.e;

import com.google.android.play.core.tasks.OnFailureListener;

public interface b_2 extends OnFailureListener {
}
