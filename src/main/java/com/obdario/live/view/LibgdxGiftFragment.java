/*
 * Hosts a LibgdxGiftFrameLayout that stays hidden until setModel receives a non-null gift. It can
 * also run an AnimFragment in the fl_libgdx_anim_container slot of the FragmentManager given
 * through setmFragmentManager. When that fragment reports end, it is removed, the layout's
 * isShowing flag is cleared, and on the UI thread the layout is hidden and the outer
 * LibgdxAnimListener is notified. onCreateView must run before setCallback, and setModel should
 * run before startAnimation so that the stored gift is the one animated.
 */
package com.obdario.live.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.libgdx.AnimFragment;
import com.obdario.live.entity.LiveGift;

public class LibgdxGiftFragment extends Fragment {
    private View mView = null;
    public LibgdxGiftFrameLayout mLibgdxGiftFrameLayout;
    private FragmentManager mFragmentManager;
    private LiveGift mGift;
    private LibgdxAnimListener mLibgdxAnimListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.libgdx_gift_fragment, container, false);
        mLibgdxGiftFrameLayout = mView.findViewById(R.id.libgdxGiftFrameLayout);
        mLibgdxGiftFrameLayout.setVisibility(View.GONE);
        return mView;
    }

    /**
     * The gift is stored even when null, and a null gift leaves the current visibility unchanged.
     * Before onCreateView the layout is null, so the gift is only stored.
     */
    public void setModel(LiveGift gift) {
        mGift = gift;
        if (gift != null) {
            if (mLibgdxGiftFrameLayout != null) {
                mLibgdxGiftFrameLayout.setVisibility(View.VISIBLE);
                mLibgdxGiftFrameLayout.setModel(gift);
            }
        }
    }

    public void setCallback(FastCallBack callback) {
        // Dereferences the layout directly, so this only works after onCreateView.
        mLibgdxGiftFrameLayout.setCallback(callback);
    }

    private void showLibGdxAnim(LiveGift gift) {
        // Without a manager nothing runs, and neither listener callback fires.
        if (mFragmentManager != null) {
            AnimFragment animFragment = new AnimFragment();
            // Passes the gift last given to setModel, so startAnimation's null argument has no
            // effect on what is shown.
            animFragment.setmGift(mGift);
            animFragment.setLibgdxAnimListener(new AnimFragment.AnimListener() {
                @Override
                public void start() {
                    AppLogs.PrintLog("Ryan_","anim_start");
                    if(mLibgdxAnimListener != null) {
                        mLibgdxAnimListener.start();
                    }
                }

                @Override
                public void end() {
                    AppLogs.PrintLog("Ryan_","anim_end");
                    // commitAllowingStateLoss lets the removal proceed even after the host has
                    // saved its state.
                    mFragmentManager.beginTransaction().remove(animFragment).commitAllowingStateLoss();
                    mLibgdxGiftFrameLayout.isShowing = false;
                    // When the fragment is detached, the layout stays visible and the outer
                    // listener's end is never called.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLibgdxGiftFrameLayout.setVisibility(View.GONE);
                                if(mLibgdxAnimListener != null) {
                                    mLibgdxAnimListener.end();
                                }
                            }
                        });
                    }
                }
            });
            // replace drops any AnimFragment already in the container before adding this one.
            mFragmentManager.beginTransaction().replace(R.id.fl_libgdx_anim_container, animFragment).commitAllowingStateLoss();
        }
    }

    public LibgdxGiftFrameLayout getmLibgdxGiftFrameLayout() {
        return mLibgdxGiftFrameLayout;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public void startAnimation(){
        showLibGdxAnim(null);
    }

    public void setLibgdxAnimListener(LibgdxAnimListener libgdxAnimListener){
        this.mLibgdxAnimListener= libgdxAnimListener;
    }

    public interface LibgdxAnimListener{
        void start();
        void end();
    }
}
