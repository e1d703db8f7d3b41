// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.ImageManager): image binding,
// handed to org.xutils.
package zj.xuitls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import zj.xuitls.common.Callback;

public class ImageManager {
    ImageManager() {
    }

    public void bind(ImageView view, String url) {
        org.xutils.x.image().bind(view, url);
    }

    public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
        org.xutils.x.image().bind(view, url, new Callback.Relay<Drawable>(callback));
    }
}
