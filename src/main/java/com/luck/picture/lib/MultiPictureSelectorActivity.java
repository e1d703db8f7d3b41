/*
 * Hosts a two-page media picker, with one PictureSelectorFragment listing images and one listing
 * videos, paged by a ViewPager under a TabLayout whose headers are custom MyTabItem views. The
 * fragments report selection changes and item clicks back through the
 * OnPictureSelectorChangeListener callbacks. The activity then updates the done counter, checks
 * video durations and sends the chosen media to preview, crop, compression or a direct result.
 * Switching tabs clears the selection on both fragments, so a finished result holds media from the
 * page in view only. Results also come back through RxBus events, registered in onCreate, and
 * through onActivityResult, which handles the video player's returned path.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.tablayout.MyTabItem;
import com.yalantis.ucrop.tablayout.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiPictureSelectorActivity extends PictureBaseActivity implements
        View.OnClickListener, PictureSelectorFragment.OnPictureSelectorChangeListener {
    /**
     * Request code for the video play screen; onActivityResult matches on it to pick up the
     * returned video path.
     */
    private static final int VIDEO_REQUEST_CODE = 1;
    /**
     * Tab titles in page order; getPageTitle falls back to ALBUM for any position past the end of
     * the titles list.
     */
    private static final String ALBUM = "照片";
    private static final String VIDEO = "视频";

    /**
     * Index 0 is the image fragment and index 1 the video fragment; getCurrentItem, the tab
     * styling loop and onPageSelected all rely on this order matching titles.
     */
    List<PictureSelectorFragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private TextView tv_total_done;
    private ImageView picture_left_back;
    private ViewPager picture_viewpager;
    private TabLayout tab_layout;
    /**
     * Arrow shown beside the album tab title. It is null when the theme attribute yields no image,
     * and setCompoundDrawables then simply draws no arrow.
     */
    private Drawable drawableDown;
    /**
     * Optional duration limits from the launching intent; when null, onPictureClick uses defaults
     * of 3 to 60 seconds.
     */
    private VideoConfig videoConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets eventBus receive EventEntity posts on the main thread; the
        // isRegistered check keeps the same instance from being registered twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_picture_multi_selector);

        // Read before initView so onPictureClick can use it later; an absent extra leaves
        // videoConfig null.
        videoConfig = (VideoConfig) getIntent().getSerializableExtra("common_key_video_config");
        initView();
    }

    private void initView() {
        picture_left_back = (ImageView) findViewById(R.id.picture_left_back);
        picture_left_back.setOnClickListener(this);
        tv_total_done = (TextView) findViewById(R.id.tv_total_done);
        tv_total_done.setOnClickListener(this);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        // Both gradient stops are the same colour, so the tab text shading stays uniformly black.
        tab_layout.setGradientColor(new int[]{
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.black)
        });
        picture_viewpager = (ViewPager) findViewById(R.id.picture_viewpager);

        drawableDown =
                AttrsUtils.getTypeValuePopWindowImg(this, R.attr.picture_arrow_down_icon);
        if (drawableDown != null) {
            // Drawables passed to setCompoundDrawables need explicit bounds; without them the
            // arrow would draw at zero size.
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        }
        initTitle();
    }

    /**
     * Builds both fragments, each told by its "mimetype" argument which media to list, then wires
     * the adapter, tabs and listeners. It must run after initView has bound the views.
     */
    private void initTitle() {
        Bundle bundle = new Bundle();
        bundle.putInt("mimetype", PictureMimeType.ofImage());
        PictureSelectorFragment fragmentAlbum = (PictureSelectorFragment) PictureSelectorFragment.instantiate(this, PictureSelectorFragment.class
                .getName(), bundle);
        // The activity is the listener, so this fragment's onChange and onPictureClick calls
        // arrive here.
        fragmentAlbum.setOnPictureSelectorChangeListener(this);
        fragments.add(fragmentAlbum);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("mimetype", PictureMimeType.ofVideo());
        PictureSelectorFragment fragmentVideo = (PictureSelectorFragment) PictureSelectorFragment.instantiate(this, PictureSelectorFragment.class
                .getName(), bundle2);
        fragmentVideo.setOnPictureSelectorChangeListener(this);
        fragments.add(fragmentVideo);

        titles.add(ALBUM);
        titles.add(VIDEO);

        // The adapter returns the prebuilt instances from fragments, so getCurrentItem and
        // clearSelectedData act on the same objects the pager shows.
        picture_viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.size() > position ? titles.get(position) : ALBUM;
            }
        });
        // setupWithViewPager creates one tab per adapter page, giving the loop below two tabs.
        tab_layout.setupWithViewPager(picture_viewpager);
        // Replaces each default tab view with a MyTabItem and hands the fragment its header. Tab 0
        // starts black with the arrow and click target shown, and the other tab starts grey with
        // them hidden.
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (titles.size() > i) {
                MyTabItem item = new MyTabItem(this);
                item.getTv_picture_title().setText(titles.get(i));
                tab.setCustomView(item);
                if (fragments.size() > i) {
                    PictureSelectorFragment fragment = fragments.get(i);
                    fragment.setMyTabItem(item);
                }
            }

            if (tab.getCustomView() instanceof MyTabItem) {
                if (i == 0) {
                    setPictureTitle(((MyTabItem) tab.getCustomView()), drawableDown, this, View.VISIBLE);
                    updateItem(((MyTabItem) tab.getCustomView()), R.color.black, true);
                } else {
                    updateItem(((MyTabItem) tab.getCustomView()), R.color.ucrop_color_b2b2b2, false);
                }
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab switch resets the selection on both fragments and sets the done
                // counter back to 0.
                clearSelectedData();
                if (tab.getCustomView() != null && tab.getCustomView() instanceof MyTabItem) {
                    updateItem(((MyTabItem) tab.getCustomView()), R.color.black, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof MyTabItem) {
                    updateItem(((MyTabItem) tab.getCustomView()), R.color.ucrop_color_b2b2b2, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        picture_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Styles the tab at the TabLayout's selected position, while the page position
                // decides whether the drop-down is on.
                TabLayout.Tab tab = tab_layout.getTabAt(tab_layout.getSelectedTabPosition());
                if (tab != null) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof MyTabItem) {
                        // only the album page offers the folder drop-down
                        if (position == 0) {
                            setPictureTitle(((MyTabItem) tab.getCustomView()), drawableDown, MultiPictureSelectorActivity.this, View.VISIBLE);
                        } else {
                            setPictureTitle(((MyTabItem) tab.getCustomView()), null, null, View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Selected headers take the given colour. Unselected headers also lose their arrow and click
     * target through setPictureTitle. The scale is 1 in both branches.
     */
    public void updateItem(MyTabItem customTabItem, int Color, boolean isSelector) {
        customTabItem.getTv_picture_title().setTextColor(this.getResources().getColor(Color));
        if (isSelector) {
            customTabItem.getTv_picture_title().setScaleX(1f);
            customTabItem.getTv_picture_title().setScaleY(1f);
        } else {
            setPictureTitle(customTabItem, null, null, View.GONE);
            customTabItem.getTv_picture_title().setScaleX(1.0f);
            customTabItem.getTv_picture_title().setScaleY(1f);
        }
    }

    /**
     * Sets the trailing arrow, the click listener and the visibility of the header's click view
     * together. Passing a null drawable, a null listener and GONE turns the folder drop-down off.
     */
    private void setPictureTitle(MyTabItem customTabItem, Drawable drawable, View.OnClickListener onClickListener, int gone) {
        customTabItem.getTv_picture_title().setCompoundDrawables(null, null, drawable, null);
        customTabItem.getView_click().setOnClickListener(onClickListener);
        customTabItem.getView_click().setVisibility(gone);
    }

    /**
     * Returns the fragment for the pager's current page, or null when that index is outside the
     * fragments list.
     */
    private PictureSelectorFragment getCurrentItem() {
        if (fragments.size() > picture_viewpager.getCurrentItem()) {
            PictureSelectorFragment fragment = fragments.get(picture_viewpager.getCurrentItem());
            return fragment;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        // Only codes 2774 and 2771 are handled; any other code is ignored.
        switch (obj.what) {
            case 2774:
                // sync the selection state coming back from the preview screen
                List<LocalMedia> selectImages = obj.medias;
                // Only the item at this position is notified after the selection is rebound.
                int position = obj.position;
                PictureSelectorFragment fragment = getCurrentItem();
                if (fragment != null) {
                    if (fragment.getAdapter() != null) {
                        // The returned list replaces the adapter's selection, and the whole grid is
                        // redrawn.
                        fragment.getAdapter().bindSelectImages(selectImages);
                        fragment.getAdapter().notifyItemChanged(position);
                    }
                }
                break;
            case 2771:
                List<LocalMedia> medias = obj.medias;
                // An empty list is ignored and the activity stays open. The first item's type
                // decides compression for the whole list: with an image first and a video second,
                // both go to compressImage.
                if (medias.size() > 0) {
                    String pictureType = medias.get(0).getPictureType();
                    if (config.isCompress && pictureType.startsWith("image")) {
                        compressImage(medias);
                    } else {
                        onResult(medias);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A header click toggles the folder window. Opening it needs loaded images and an adapter,
        // and it passes the current selection so the window can mark folders that hold chosen
        // items.
        if (v.getId() == R.id.view_click) {
            PictureSelectorFragment fragment = getCurrentItem();
            if (fragment == null)
                return;
            if (fragment.getFolderWindow().isShowing()) {
                fragment.getFolderWindow().dismiss();
            } else {
                if (fragment.getImages() != null && fragment.getAdapter() != null && fragment.getImages().size() > 0) {
                    // The window is anchored under the selected tab's header view.
                    MyTabItem myTabItem = ((MyTabItem) tab_layout.getTabAt(tab_layout.getSelectedTabPosition())
                            .getCustomView());
                    fragment.getFolderWindow().showAsDropDown(myTabItem);
                    List<LocalMedia> selectedImages = fragment.getAdapter().getSelectedImages();
                    fragment.getFolderWindow().notifyDataCheckedStatus(selectedImages);
                }
            }
        } else if (v.getId() == R.id.tv_total_done) {
            PictureSelectorFragment currentFragment = getCurrentItem();
            if (currentFragment == null) {
                return;
            }
            if (currentFragment.getAdapter() != null) {
                List<LocalMedia> images = currentFragment.getAdapter().getSelectedImages();
                // The empty default keeps startsWith safe when nothing is selected, and eqImg is
                // then false.
                String pictureType = "";
                if (images.size() > 0) {
                    pictureType = images.get(0).getPictureType();
                }
                int size = images.size();
                boolean eqImg = pictureType.startsWith("image");
                // The minimum applies only when minSelectNum is positive and selectionMode is 2.
                // For example, with minSelectNum 3 and 2 items selected, a toast shows and nothing
                // is returned. With nothing selected the type is unknown, so page 0 also picks the
                // image wording.
                if (config.minSelectNum > 0 && config.selectionMode == 2) {
                    if (size < config.minSelectNum) {
                        String str = "";
                        if (eqImg || picture_viewpager.getCurrentItem() == 0) {
                            str = getString(R.string.picture_min_img_num, config.minSelectNum);
                        } else {
                            str = getString(R.string.picture_min_video_num, config.minSelectNum);
                        }
                        showToast(str);
                        return;
                    }
                }
                // Crop takes priority over compression, and both apply only to image selections.
                // Everything else, including an empty selection, goes to onResult unchanged.
                if (config.enableCrop && eqImg) {
                    ArrayList<String> medias = new ArrayList<>();
                    for (LocalMedia media : images) {
                        medias.add(media.getPath());
                    }
                    startCrop(medias);
                } else if (config.isCompress && eqImg) {
                    compressImage(images);
                } else {
                    onResult(images);
                }
            }

        } else if (v.getId() == R.id.picture_left_back) {
            finish();
        }
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // The counter shows the size of the list the fragment reports.
        tv_total_done.setText(getString(R.string.picture_done_front_num_next, selectImages.size()));
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        PictureSelectorFragment currentFragment = getCurrentItem();
        if (currentFragment == null) {
            return;
        }
        if (currentFragment.getAdapter() != null) {
            List<LocalMedia> images = currentFragment.getAdapter().getImages();
            // Items of type 2, the same value onActivityResult sets on returned videos, get a
            // duration check. Config limits are in seconds and are scaled to milliseconds: a
            // maximum of 15 becomes 15000, so a 20000 ms clip is refused and the toast shows 15.
            if (media.getMimeType() == 2) {
                long durationMax = 60000;
                long durationMin = 3000;
                if (videoConfig != null) {
                    durationMax = videoConfig.getDurationMax() * 1000;
                    durationMin = videoConfig.getDurationMin() * 1000;
                }
                if (media.getDuration() > durationMax) {
                    ToastHelper.showRensaVioToast("视频时长不能超过" + (durationMax / 1000) + "秒哦~");
                    return;
                }
                // A clip exactly at either bound passes; only a clip strictly longer or shorter is
                // refused.
                if (media.getDuration() < durationMin) {
                    ToastHelper.showRensaVioToast("视频太短，请重新选择");
                    return;
                }
            }
            // The position indexes the adapter's full list, not the selection.
            startPreview(images, position);
        }
    }

    /**
     * With selectionMode 1, the first branch crops or returns at once and the second returns at
     * once. In other modes the first opens PicturePreviewActivity and the second plays the video.
     */
    public void startPreview(List<LocalMedia> previewImages, int position) {
        LocalMedia media = previewImages.get(position);
        String pictureType = media.getPictureType();
        Bundle bundle = new Bundle();
        List<LocalMedia> result = new ArrayList<>();
        int mediaType = PictureMimeType.isPictureType(pictureType);
        switch (mediaType) {
            case 1:
                if (config.selectionMode == 1) {
                    if (config.enableCrop) {
                        // originalPath is set on the base class before cropping starts.
                        originalPath = media.getPath();
                        boolean gif = PictureMimeType.isGif(pictureType);
                        // GIFs skip cropping and go straight to handlerResult.
                        if (gif) {
                            result.add(media);
                            handlerResult(result);
                        } else {
                            startCrop(originalPath);
                        }
                    } else {
                        result.add(media);
                        handlerResult(result);
                    }
                } else {
                    PictureSelectorFragment currentFragment = getCurrentItem();
                    if (currentFragment == null) {
                        return;
                    }
                    if (currentFragment.getAdapter() != null) {
                        List<LocalMedia> selectedImages = currentFragment.getAdapter().getSelectedImages();

                        // The full list travels through the ImagesObservable singleton rather than
                        // the bundle; only the selection and the position are serialized, and 609
                        // is the request code.
                        ImagesObservable.getInstance().saveLocalMedia(previewImages);
                        bundle.putSerializable("selectList",
                                (Serializable) selectedImages);
                        bundle.putInt("position", position);
                        startActivity(PicturePreviewActivity.class, bundle, 609);
                        overridePendingTransition(R.anim.a5, 0);
                    }
                }
                break;
            case 2:
                if (config.selectionMode == 1) {
                    result.add(media);
                    // In single mode a video returns at once without playback.
                    onResult(result);
                } else {
                    bundle.putString("video_path", media.getPath());
                    // 预览视频
                    Intent intent = new Intent(this, PictureVideoPlayActivity.class);
                    intent.putExtras(bundle);
                    // The answer is handled in onActivityResult under VIDEO_REQUEST_CODE.
                    startActivityForResult(intent, VIDEO_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Clears each adapter's selected list in place and refreshes only the adapters that had a
     * selection; the counter is reset to 0 in every case.
     */
    public void clearSelectedData() {
        for (int i = 0; i < fragments.size(); i++) {
            PictureSelectorFragment selectorFragment = fragments.get(i);
            if (selectorFragment.getAdapter() != null && selectorFragment.getAdapter().getSelectedImages() != null
                    && selectorFragment.getAdapter().getSelectedImages().size() > 0) {
                selectorFragment.getAdapter().getSelectedImages().clear();
                selectorFragment.getAdapter().notifyDataSetChanged();
            }
        }
        tv_total_done.setText(getString(R.string.picture_done_front_num_next, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugUtil.i("Tomas", "requestCode:" + requestCode);
        if (resultCode == RESULT_OK) {
            // Code 9911 only posts EVENT_CODE_0052 and returns, with no media result.
            if (9911 == requestCode) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0052", 0));
                return;
            }
            final List<LocalMedia> result = new ArrayList<>();
            if (requestCode == VIDEO_REQUEST_CODE) {
                if (data != null) {
                    String video_path = data.getStringExtra("video_path");
                    if (!TextUtils.isEmpty(video_path)) {
                        PictureSelectorFragment currentFragment = getCurrentItem();
                        if (currentFragment == null) {
                            return;
                        }
                        if (currentFragment.getAdapter() != null) {
                            List<LocalMedia> images = currentFragment.getAdapter().getImages();
                            if (images != null && images.size() > 0) {
                                // Finds the grid item whose path matches the returned one. The
                                // loop stops at the first match whether or not a result was sent.
                                for (int i = 0; i < images.size(); i++) {
                                    LocalMedia localMedia = images.get(i);
                                    if (video_path.equals(localMedia.getPath())) {
                                        String videoThumbnail = PictureFileUtils.getVideoThumbnail(video_path);
                                        // With no thumbnail or a zero duration, nothing is
                                        // returned and the activity stays open.
                                        if (!TextUtils.isEmpty(videoThumbnail) && localMedia.getDuration() > 0) {
                                            // encoded as thumbnail#duration#path
                                            String newVideoPath = videoThumbnail + "#" + localMedia.getDuration() + "#" + video_path;
                                            LocalMedia video = new LocalMedia();
                                            video.setPath(newVideoPath);
                                            video.setMimeType(2);
                                            result.add(video);
                                            onResult(result);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else if (resultCode == 0) {
            // A cancelled result (code 0) closes the activity only when config.camera is set.
            if (config.camera) {
                closeActivity();
            }
        } else if (resultCode == 96) {
            // Result code 96 carries a Throwable under the crop error key, and its message is
            // shown as a toast.
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            showToast(throwable.getMessage());
        }
    }
}
