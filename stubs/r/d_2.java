// Stands in for androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia (obfuscated
// r.d) and its ImageOnly type (d_2.c_2.a): the system photo picker from API 33, the document picker
// before; the result is the picked Uri, or null when cancelled.
package r;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import q.h_2;

public class d_2 {

    public Intent createIntent(h_2 request) {
        Intent intent = Build.VERSION.SDK_INT >= 33
                ? new Intent(MediaStore.ACTION_PICK_IMAGES) : new Intent(Intent.ACTION_OPEN_DOCUMENT);
        return intent.setType(request.mediaType.mimeType);
    }

    public Object parseResult(int resultCode, Intent data) {
        // Ignores clipData, which PickVisualMedia reads when getData is null.
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }

    public static class c_2 {
        /** ImageOnly.INSTANCE */
        public static final c_2 a = new c_2("image/*");

        final String mimeType;

        c_2(String mimeType) {
            this.mimeType = mimeType;
        }
    }
}
