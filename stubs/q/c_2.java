// Stands in for androidx.activity.result.ActivityResultLauncher (obfuscated q.c): a(input) launches
// the contract's intent for a result; AppCompatActivity hands the result back through dispatchResult.
package q;

import android.app.Activity;
import android.content.Intent;

public class c_2 {
    private final Activity activity;
    private final r.d_2 contract;
    private final b_2 callback;
    private final int requestCode;

    public c_2(Activity activity, r.d_2 contract, b_2 callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** launch */
    public void a(h_2 input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
