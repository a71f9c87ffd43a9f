// Stands in for the multidex application base (androidx.multidex.MultiDexApplication, obfuscated m0.b):
// a plain Application; utility.GamePreferences extends it.
package m0;

import android.app.Application;

public class b_2 extends Application {
}
