// Stands in for androidx.appcompat.app.AppCompatActivity (not on Maven Central): a plain
// android.app.Activity that also registers activity-result launchers (registerForActivityResult of
// androidx.activity) and hands each result back to its launcher's callback.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import q.b_2;
import q.c_2;

public class AppCompatActivity extends Activity {

    private final ArrayList<c_2> launchers = new ArrayList<>();

    public c_2 registerForActivityResult(r.d_2 contract, b_2 callback) {
        // Request codes 0xF000 and up stay clear of the codes the screens pass themselves.
        c_2 launcher = new c_2(this, contract, callback, 0xF000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (c_2 launcher : launchers) {
            launcher.dispatchResult(requestCode, resultCode, data);
        }
    }
}
