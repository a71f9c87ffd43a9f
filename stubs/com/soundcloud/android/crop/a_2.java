// Stands in for com.soundcloud.android.crop.Crop (obfuscated a): the library's crop screen is not in
// this build, so f(activity) asks the system for a square crop under the library's request code 6709
// and does nothing when no app can crop; the result's "output" extra (or its data) is the cropped file.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class a_2 {
    private final Intent intent;

    private a_2(Uri source, Uri destination) {
        intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("output", destination)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** of */
    public static a_2 e(Uri source, Uri destination) {
        return new a_2(source, destination);
    }

    /** asSquare */
    public a_2 a() {
        intent.putExtra("aspectX", 1).putExtra("aspectY", 1);
        return this;
    }

    /** start */
    public void f(Activity activity) {
        try {
            activity.startActivityForResult(intent, 6709);
        } catch (ActivityNotFoundException e) {
            // No crop app: the pick ends here.
        }
    }

    /** getOutput */
    public static Uri d(Intent result) {
        Uri output = result.getParcelableExtra("output");
        return output != null ? output : result.getData();
    }

    /** getError */
    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }
}
