package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as on a device: Robolectric's own shadow keeps the tab specs in a list and never shows a
 * tab's content (an embedded activity or a view); this one implements nothing, so TabHost's real
 * code runs (the app's MainTabActivity hosts its pages in a TabHost).
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /** TabSpec as on a device too (its indicator and content). */
    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
