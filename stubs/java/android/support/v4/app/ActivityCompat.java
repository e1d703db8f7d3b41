// Stand-in for the support library's android.support.v4.app.ActivityCompat, which ARouter 1.5.2
// (served as built against the support library) calls to start the activity of a route. On a device
// the build's Jetifier turns these calls into androidx's ActivityCompat; here the stand-in hands them
// on to androidx.core.app.ActivityCompat, the only members ARouter uses.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
