// Stand-in for Play Core's Task under the obfuscated name some callers import (l.c.a.d.a.e.e_2):
// a = addOnCompleteListener, b = addOnFailureListener, g = getResult, i = isSuccessful. The
// members live in com.google.android.play.core.tasks.Task, its only subclass.
package l.c.a.d.a.e;

import com.google.android.play.core.tasks.OnCompleteListener;

public abstract class e_2<ResultT> {

    public abstract e_2<ResultT> a(OnCompleteListener<ResultT> listener);

    public abstract e_2<ResultT> b(b_2 listener);

    public abstract ResultT g();

    public abstract boolean i();
}
