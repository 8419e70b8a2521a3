// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, an AAR that can't be had here).
// The project uses no AppCompat feature of its own: a plain Activity is enough.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
