// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): CameraActivity, the picker's own camera screen. Only named by the app (to
// know that screen); nothing starts it here.
package com.luck.picture.lib.camera;

import android.app.Activity;

public class CameraActivity extends Activity {
}
