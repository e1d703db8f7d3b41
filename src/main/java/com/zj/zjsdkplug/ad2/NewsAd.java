/*
 * Opens a news feed for a configured position in one of two ways, chosen by the integer news_plat
 * read from the first slot of the first price group. Platform 0 uses the built-in news screen,
 * either as a full activity or as a fragment added to a host container. Platform 1 hands off to
 * WapManager or WapView. The constructor reads the config once, and the load methods, hideAd and
 * the lifecycle forwarders then branch on the stored platform. Fragment types are looked up by
 * reflection in a static block, so the same code runs whether the host uses AndroidX or the older
 * support library.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.WapView;
import cn.sealh.wapsdk.listener.WapRewardListener;
import cn.sealh.wapsdk.listener.WapStatusListener;

import com.zj.news.ZjNewsFragment;
import com.zj.news.ZjNewsFragmentActivity;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjNewsTitleListener;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class NewsAd extends com.zj.zjsdkplug.ad.format.AdLoader implements INews {
    private static final String TAG = "NewsAd";
    private static final String AD_TYPE = "NEWS_AD";
    private final ZjNewsListener listener;
    /**
     * Set true as soon as the first slot is read and before its params are parsed, so a later
     * failure while parsing params still leaves it true with the remaining ids unset.
     */
    private boolean hasAd;
    /**
     * 0 selects the built-in news screen, 1 selects WapManager or WapView, and any other value
     * makes each entry point report error 999998. news_plat is read with a default of 0, and 0 is
     * also the field default when no config is found.
     */
    private int platform;
    private String placementId;
    private String interstitialId;
    private String nativeExpressId;
    private String bannerId;
    //新闻媒体插件多版本兼容
    private static Class<?> fragmentActivityClass;
    private static Class<?> fragmentManagerClass;
    private static Class<?> fragmentTransactionClass;
    private static Class<?> fragmentClass;
    /**
     * Created once by loadAd(int) and reused, so later calls only show it again; hideAd hides this
     * same instance.
     */
    private ZjNewsFragment fragment;
    /**
     * Typed as View, and each use casts to WapView inside a try block, so a failure there is
     * logged and not thrown. It is set by loadAd(ViewGroup) and cleared by onDestroy.
     */
    private View wapView;

    static {
        // Prefers AndroidX; firstFound records which family matched, so the manager, transaction
        // and fragment classes come from the same package. If neither FragmentActivity exists, all
        // four stay null and loadAd(int) reports that the activity is not a FragmentActivity.
        boolean firstFound = false;
        try {
            fragmentActivityClass = Class.forName("androidx.fragment.app.FragmentActivity");
            firstFound = true;
        } catch (ClassNotFoundException e) {
            try {
                fragmentActivityClass = Class.forName("android.support.v4.app.FragmentActivity");
            } catch (ClassNotFoundException e1) {
                fragmentActivityClass = null;
            }
        }
        if (fragmentActivityClass != null) {
            // A lookup failure here leaves the later class fields null, and the reflective calls
            // that need them then throw inside their own try blocks.
            try {
                if (firstFound) {
                    fragmentManagerClass = Class.forName("androidx.fragment.app.FragmentManager");
                    fragmentTransactionClass = Class.forName("androidx.fragment.app.FragmentTransaction");
                    fragmentClass = Class.forName("androidx.fragment.app.Fragment");
                } else {
                    fragmentManagerClass = Class.forName("android.support.v4.app.FragmentManager");
                    fragmentTransactionClass = Class.forName("android.support.v4.app.FragmentTransaction");
                    fragmentClass = Class.forName("android.support.v4.app.Fragment");
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Keeps the activity only weakly and reads the config eagerly; any exception while parsing the
     * slot is swallowed and only affects what the load methods later see.
     */
    public NewsAd(Activity activity, String posId, ZjNewsListener listener) {
        trackInfo = new AdReport(posId, AD_TYPE);
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        markRequestTime();
        AdConfig jsonUnionAdsConfig = fetchAdConfig(posId, AD_TYPE);
        if (jsonUnionAdsConfig != null && jsonUnionAdsConfig.priceGroups != null && jsonUnionAdsConfig.priceGroups.size() > 0) {
            try {
                // Only the first slot of the first price group is used; a group with an empty slot
                // list throws here and leaves hasAd false.
                AdInfo2 ad_t = jsonUnionAdsConfig.priceGroups.get(0).slots.get(0);
                hasAd = true;
                // Reported before the ids are parsed, so the start is recorded even if reading a
                // param then throws.
                reportAdStart(posId, ad_t.adId);
                interstitialId = ad_t.params.getString("intertital_id");
                nativeExpressId = ad_t.params.getString("native_express_id");
                bannerId = ad_t.params.getString("banner_id");
                placementId = ad_t.adId;
                platform = ad_t.params.getInt("news_plat", 0);
            } catch (Throwable ignore) {
            }
        }
    }

    //设置userId
    public void setUserId(String userId) {
        // Invalid ids are ignored and trackInfo keeps its previous userId, which is the id the
        // platform 1 paths pass to the SDK.
        if (StringUtils2.isValid(userId)) {
            trackInfo.userId = userId;
        }
    }

    //在activity相关指定生命周期释放广告资源
    public void onResume() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onResume();
            } catch (Throwable t) {
                SdkLog.warnWithStack(TAG, "WapView.onResume error", t);
            }
        }
    }

    public void onPause() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onPause();
            } catch (Throwable t) {
                SdkLog.warnWithStack(TAG, "WapView.onPause error", t);
            }
        }
    }

    /**
     * Also called by hideAd on platform 1 after the view is removed from its parent.
     */
    public void onDestroy() {
        if (wapView != null) {
            try {
                ((WapView) wapView).onDestroy();
                // Cleared only after onDestroy returns normally; if it throws, the field keeps the
                // old view.
                wapView = null;
            } catch (Throwable t) {
                SdkLog.warnWithStack(TAG, "WapView.onDestroy error", t);
            }
        }
        try {
            // The lookup throws when the SDK is absent, which skips detach; any failure here is
            // ignored.
            Class.forName("cn.sealh.wapsdk.WapManager");
            WapManager.detach();
        } catch (Throwable ignore) {
        }
    }
    //在activity指定的onbackpress事件中调用（接入了新闻媒体插件后调用才有效）
    public boolean onBackPressed() {
        // Returns true only when a WapView exists and reports that it handled the press;
        // otherwise, or if it throws, false lets the host handle back itself.
        if (wapView != null) {
            try {
                return ((WapView) wapView).onBackPressed();
            } catch (Throwable t) {
                SdkLog.warnWithStack(TAG, "WapView.onBackPressed error", t);
            }
        }
        return false;
    }

    /**
     * Full-screen variant: platform 0 launches ZjNewsFragmentActivity with the three ids and the
     * app id as extras, and platform 1 asks WapManager to open its web view for trackInfo.userId
     * and placementId.
     */
    @Override
    public void loadAd() {
        if (!hasAd) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        // The activity is held weakly, so once it has been collected no screen can be started.
        if (activityRef.get() == null) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "拉起失败"));
            }
            return;
        }
        if (platform == 0) {
            //用内置的
            Intent intent = new Intent(activityRef.get(), ZjNewsFragmentActivity.class);
            intent.putExtra("app_id", AdConfig2.getInstance().appId);
            intent.putExtra("interstitialId", interstitialId);
            intent.putExtra("nativeExpressId", nativeExpressId);
            intent.putExtra("bannerId", bannerId);
            // The listener goes through a static field rather than the intent, so each launch
            // replaces the listener set by the previous one.
            ZjNewsFragmentActivity.adListener = listener;
            activityRef.get().startActivity(intent);
        } else if (platform == 1) {
            //third plat
            try {
                // Probing by name turns a missing SDK into error 999997 instead of a class-loading
                // failure inside the call below.
                Class.forName("cn.sealh.wapsdk.WapManager");
            } catch (ClassNotFoundException e) {
                SdkLog.warnWithStack(TAG, "未检测到WapManager", e);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999997, "未检测到WapManager"));
                }
                return;
            }
            try {
                WapManager.getInstance().openWebView(activityRef.get(), trackInfo.userId, placementId, new WapRewardListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onZjAdError(new ZjAdError(errorCode, ErrorUtil.format(errorMsg)));
                        }
                    }
                });
            } catch (Throwable t) {
                SdkLog.errorWithStack(TAG, "openWebView error", t);
                // The -119-1 prefix separates this failure from the -119 prefix used when the
                // WapView path in loadAd(ViewGroup) fails.
                listener.onZjAdError(new ZjAdError(999000, "-119-1:" + ErrorFormatter.format(t)));
            }
        } else {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
            }
        }
    }

    /**
     * Embeds the built-in news fragment into container_id of the host, which must be an AndroidX
     * or support FragmentActivity; every fragment call goes through reflection on the classes
     * found in the static block. Platform 1 answers with error 999998.
     */
    @Override
    public void loadAd(int container_id) {
        if (!hasAd) {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        ZjNewsListener target;
        if (platform == 0) {
            //用内置的
            if (fragmentActivityClass != null && fragmentActivityClass.isInstance(activityRef.get())) {
                try {
                    Method method = fragmentActivityClass.getMethod("getSupportFragmentManager");
                    Object fragmentManager = method.invoke(activityRef.get());
                    Method beginTransactionMethod = fragmentManagerClass.getMethod("beginTransaction");
                    Object fragmentTransaction = beginTransactionMethod.invoke(fragmentManager);
                    // The fragment is added only on the first call; later calls run the same
                    // transaction just to show the existing instance, so repeated loads don't
                    // stack fragments in the container.
                    if (fragment == null) {
                        fragment = new ZjNewsFragment();
                        fragment.setId(AdConfig2.getInstance().appId, interstitialId, nativeExpressId, bannerId);
                        fragment.init(listener);
                        Method add = fragmentTransactionClass.getMethod("add", int.class, fragmentClass);
                        add.invoke(fragmentTransaction, container_id, fragment);
                    }
                    Method show = fragmentTransactionClass.getMethod("show", fragmentClass);
                    show.invoke(fragmentTransaction, fragment);
                    Method commit = fragmentTransactionClass.getMethod("commit");
                    commit.invoke(fragmentTransaction);
                } catch (Throwable t) {
                    // Any reflective failure, including a method missing from the detected
                    // library, becomes error -1.
                    target = listener;
                    target.onZjAdError(new ZjAdError(-1, "未知错误"));
                }
            } else {
                target = listener;
                Activity activity = activityRef.get();
                target.onZjAdError(new ZjAdError(999997, (activity == null ? "null" : activity.getClass().getName()) + " should be instance of FragmentActivity"));
            }
        } else if (platform == 1) {
            //third plat
            target = listener;
            if (target != null) {
                target.onZjAdError(new ZjAdError(999998, "方法调用错误，请调用fetchAndShowIn方法"));
            }
        } else {
            target = listener;
            if (target != null) {
                target.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
            }
        }
    }

    /**
     * Platform 1 variant: builds a new WapView, makes it the only child of container and requests
     * its data. Platform 0 answers with error 999998.
     */
    @Override
    public void loadAd(ViewGroup container) {
        ZjNewsListener target;
        if (platform == 0) {
            target = listener;
            if (target != null) {
                target.onZjAdError(new ZjAdError(999998, "方法调用错误，请调用loadAdTabs方法"));
            }
        } else if (platform == 1) {
            //third plat
            try {
                Class.forName("cn.sealh.wapsdk.WapView");
            } catch (ClassNotFoundException e) {
                SdkLog.warnWithStack(TAG, "未检测到WapView", e);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999997, "未检测到WapView"));
                }
                return;
            }
            try {
                // A view from an earlier call is destroyed before it is replaced, so each NewsAd
                // holds at most one WapView.
                if (wapView != null) {
                    try {
                        ((WapView) wapView).onDestroy();
                    } catch (Throwable t) {
                        SdkLog.warnWithStack(TAG, "WapView.onDestroy error", t);
                    }
                }
                wapView = new WapView(activityRef.get(), trackInfo.userId, placementId, new WapRewardListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            try {
                                // Wrapped in its own try, so an exception thrown by the listener's
                                // onSuccess is swallowed here.
                                listener.onSuccess();
                            } catch (Throwable ignore) {
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onZjAdError(new ZjAdError(errorCode, ErrorUtil.format(errorMsg)));
                        }
                    }
                }, new WapStatusListener() {
                    @Override
                    public void loadDataError() {
                        if (listener != null) {
                            // loadDataError carries no code, so the fixed code 666 is reported.
                            listener.onZjAdError(new ZjAdError(666, "获取数据失败，请稍后重试"));
                        }
                    }

                    // Title changes reach only listeners that also implement ZjNewsTitleListener;
                    // other listeners never see them.
                    @Override
                    public void onTitleChanged(String title) {
                        if (listener != null && listener instanceof ZjNewsTitleListener) {
                            ((ZjNewsTitleListener) listener).onTitleChanged(title);
                        }
                    }
                });
                // With a null container the view is still created and loaded but never attached,
                // and hideAd then does nothing because the view has no parent.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(wapView);
                }
                ((WapView) wapView).requestData();
            } catch (Throwable t) {
                SdkLog.warnWithStack(TAG, "requestData error", t);
                if (listener != null) {
                    listener.onZjAdError(new ZjAdError(999000, "-119:" + ErrorFormatter.format(t)));
                }
            }
        } else {
            target = listener;
            if (target != null) {
                target.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
            }
        }
    }

    /**
     * Platform 0 only hides the fragment and leaves it added, so a later loadAd(int) can show it
     * again. Platform 1 clears the view's parent and destroys the view, so showing it again needs
     * a new loadAd(ViewGroup).
     */
    @Override
    public void hideAd() {
        if (platform == 0) {
            //用内置的
            try {
                // Reflection failures in this branch are ignored without logging.
                Method method = fragmentActivityClass.getMethod("getSupportFragmentManager");
                Object fragmentManager = method.invoke(activityRef.get());
                Method beginTransactionMethod = fragmentManagerClass.getMethod("beginTransaction");
                Object fragmentTransaction = beginTransactionMethod.invoke(fragmentManager);
                Method hide = fragmentTransactionClass.getMethod("hide", fragmentClass);
                hide.invoke(fragmentTransaction, fragment);
                Method commit = fragmentTransactionClass.getMethod("commit");
                commit.invoke(fragmentTransaction);
            } catch (Throwable t) {
            }
        } else if (platform == 1) {
            if (wapView != null) {
                try {
                    final ViewParent parent = wapView.getParent();
                    if (parent != null) {
                        final ViewGroup viewGroup = (ViewGroup) parent;
                        // Clears every child of the parent, not only the WapView;
                        // loadAd(ViewGroup) made it the only child when attaching it.
                        viewGroup.removeAllViews();
                        // Destroys the view, nulls wapView and detaches WapManager.
                        onDestroy();
                    }
                } catch (Throwable t) {
                    SdkLog.warnWithStack(TAG, "hideAd error", t);
                }
            }
        } else {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(999998, "错误的plat，请联系运营"));
            }
        }
    }
}
