/*
 * Shows a ranking screen with one tab per ranking type, each tab backed by a BaseRankIndexFragment
 * page in a ViewPager. The ranking list comes from a RankPresenter, either from its cache in
 * onCreate or by request in onResume, and each result rebuilds the adapter and the tabs. Selecting
 * a tab restyles its title, repaints the header gradients for that type and records it in
 * currentType. Events with code "rank_001" for the current type swap the top image for a blurred
 * avatar, or for two avatars merged side by side on the "love_new" tab.
 */
package com.obdario.ranking.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.common.RankConstats;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.fragment.BaseRankIndexFragment;
import com.obdario.ranking.presenter.RankContract;
import com.obdario.ranking.presenter.RankPresenter;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.milenex.manager.MessageSoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class RankIndexActivity extends BaseRankActivity implements RankContract.ViewIndex  {
    private static final String TAG = "RankIndexActivity";

    private LoadingDataView             loadingView;
    private ImageView                   imageView;
    private FrameLayout                 frameLayoutGradient;
    private FrameLayout                 frameLayoutGradientBottom;
    private FrameLayout                 frameLayoutBottom;
    private LinearLayout                layoutReturn;
    private LinearLayout                layoutHelp;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private ViewPager                   viewPager;

    private RensaVioTabLayout             rensavioTabLayout;
    private View                        statusBarTintView;
    private RankingPagerAdapter         rankingPagerAdapter;
    /**
     * Title color for the selected tab; unSelectColors is the same white with a 0x99 alpha byte,
     * so unselected titles look dimmer.
     */
    private int                         selectColors = Color.parseColor("#ffffff");
    private int                         unSelectColors = Color.parseColor("#99FFFFFF");

    /**
     * Name of the selected top-level ranking type. It is seeded from the intent, defaulted to the
     * first tab, and overwritten by updateItemNew whenever a tab is selected.
     */
    private String                      currentType;//父类型
    /**
     * Sub-ranking name from the intent, passed unchanged to every page through
     * RankingPagerAdapter.
     */
    private String                      currentTypeOfChild;//子页面类型

    private RankContract.Presenter      mPresenter;
    private Bitmap                      bitmapLeft, bitmapRight;

    /**
     * Maps each ranking type name to its sub-rank list. It is cleared and refilled on every tab
     * rebuild, so it holds only the last list received.
     */
    public Map<String, List<RankingListType>> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees false while its own onCreate
        // runs.
        initStatus = false;
        super.onCreate(savedInstanceState);

        AppBar.setStatusBarFullTransparent(this);

        statusBarTintView = findViewById(R.id.statusBarTintView);
        // Grows the tint view by the status bar height, because the bar was just made fully
        // transparent and content now starts under it.
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        layoutParams.height += AppTool.getStatusBarHeight();
        statusBarTintView.setLayoutParams(layoutParams);

        currentType = getIntent().getStringExtra("KEY_TAB_NAME");
        currentTypeOfChild = getIntent().getStringExtra("KEY_TAB_NAME_OF_CHILD");

        // mPresenter is assigned only through setPresenter, so the start() call below depends on
        // this constructor having called setPresenter(this).
        new RankPresenter(this);

        mPresenter.start();

        loadingView.startLoading();
        // When no refresh is flagged, the cached list is shown at once. onResume may still request
        // a fresh list afterwards.
        if (!ApplicationBase.isRefaulRankList){
            List<RankingListType> rankingListTypeList = mPresenter.getRankingListTypeByCache();
            this.onSuccessRankList(rankingListTypeList);
        }
    }

    @Override
    protected int initContentView() {
        return com.obdario.R.layout.rank_activity_rank_index;
    }

    @Override
    protected void initViews() {
        super.initViews();

        loadingView = (LoadingDataView) findViewById(com.obdario.R.id.loadingView);
        imageView = (ImageView) findViewById(com.obdario.R.id.imageView);
        frameLayoutGradient = (FrameLayout) findViewById(com.obdario.R.id.frameLayoutGradient);
        frameLayoutGradientBottom = (FrameLayout) findViewById(com.obdario.R.id.frameLayoutGradientBottom);
        frameLayoutBottom = (FrameLayout) findViewById(com.obdario.R.id.frameLayoutBottom);
        layoutReturn = (LinearLayout) findViewById(com.obdario.R.id.layoutReturn);
        layoutHelp = (LinearLayout) findViewById(com.obdario.R.id.layoutHelp);

        viewPager = (ViewPager) findViewById(com.rensavio.im.R.id.viewPager);
        layoutReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RankIndexActivity.this, SetHelpActivity.class);
                intent.putExtra("url", RankConstats.H5Cfg.RANK_ROUL);
                startActivity(intent);
            }
        });
        // Retry on the loading view: resets it to status 0 and asks the presenter for the list
        // again. The result comes back through onSuccessRankList.
        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.updateStatus(0);
                mPresenter.getRankingListTypeByabc();
            }
        });

        initViewTabLayout();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    private void initViewTabLayout() {
        rensavioTabLayout = (RensaVioTabLayout) findViewById(R.id.rensavioTabLayout);
        rensavioTabLayout.setBackgroundColor(getResources().getColor(com.obdario.R.color.common_transparent));
        rensavioTabLayout.setSelectedTabIndicator(com.obdario.R.drawable.common_tablayout_indicator);
        rensavioTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.obdario.R.color.common_white));
        rensavioTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(com.obdario.R.color.common_transparent)));
    }

    /**
     * Rebuilds tabs and pages from a non-empty list. Tab items and the map are filled in list
     * order, so tab i, page i and rankingListTypeList.get(i) all refer to the same type.
     */
    private void initDataTabLayout(List<RankingListType> rankingListTypeList) {
        List<CustomTabItem> tabTitleList;
        tabTitleList = new ArrayList<>();
        map.clear();
        for (int i = 0; i < rankingListTypeList.size(); i++) {
            RankingListType rankingListType = rankingListTypeList.get(i);
            CustomTabItem allTabItem = new CustomTabItem(rankingListType.getTitle());
            allTabItem.setName(rankingListType.getName());
            tabTitleList.add(allTabItem);
            map.put(rankingListType.getName(), rankingListType.getSubrank());
        }
        // Both branches install a fresh adapter. On a rebuild the old tabs and the listener are
        // removed first, because customTabLayoutNew adds the listener again and it would otherwise
        // fire twice per selection.
        if (rankingPagerAdapter == null) {
            rankingPagerAdapter = new RankingPagerAdapter(this, rankingListTypeList, currentTypeOfChild);
            rankingPagerAdapter.setTypeList(tabTitleList);
            viewPager.setAdapter(rankingPagerAdapter);
            rensavioTabLayout.setupWithViewPager(viewPager, false);
        } else {
            rensavioTabLayout.removeAllTabs();
            rensavioTabLayout.removeOnTabSelectedListener(tabSelectedListener);
            rankingPagerAdapter = new RankingPagerAdapter(this, rankingListTypeList, currentTypeOfChild);
            rankingPagerAdapter.setTypeList(tabTitleList);
            viewPager.setAdapter(rankingPagerAdapter);
            rensavioTabLayout.setupWithViewPager(viewPager, false);
        }
        // Must run after setupWithViewPager, since it decorates the tabs that call created.
        customTabLayoutNew(tabTitleList);

    }

    /**
     * tablayout 定制
     */
    private void customTabLayoutNew(List<CustomTabItem> tabTitleList) {
        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(DisplayUtils.dpToPx(RensaVioConfig.mContext,68)  , DisplayUtils.dpToPx(RensaVioConfig.mContext,40));
        // With exactly one tab the selection indicator height is set to 0.
        if (CheckNullUtils.isNotEmpty(tabTitleList) && tabTitleList.size() == 1) {
            rensavioTabLayout.setSelectedTabIndicatorHeight(0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int tv_padding_bottom = (int)getResources().getDimension(com.obdario.R.dimen.tab_item_tv_padding_bottom);
        List<String> stringList = new ArrayList<>();
        // Tabs beyond the title list keep whatever view they have. stringList gets the name of
        // each decorated tab at the same index, so it can later map a type name to a tab position.
        for (int i = 0; i < rensavioTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = rensavioTabLayout.getTabAt(i);

            if(tabTitleList.size() > i) {
                CustomTabItemView customTabItemView = new CustomTabItemView(this);

                customTabItemView.getTv_title().setText(tabTitleList.get(i).getTitle());
                customTabItemView.setCustomTabItem(tabTitleList.get(i));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
                // Moves the title from vertical centre to the bottom edge and gives the invisible
                // twin the same params so both stay aligned.
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                customTabItemView.getTv_title().setLayoutParams(params);
                customTabItemView.getTv_title_invisble().setLayoutParams(params);
                customTabItemView.getTv_title().setPadding(0,0,0, tv_padding_bottom);

                tab.setCustomView(customTabItemView);
                stringList.add(tabTitleList.get(i).getName());
            }

            // Every custom tab starts out unselected. The selectTab call at the end then styles
            // only the chosen one through the listener.
            if (tab.getCustomView() instanceof CustomTabItemView) {
                final CustomTabItemView customTabItemView = ((CustomTabItemView) tab.getCustomView());
                updateItemNew(customTabItemView, unSelectColors, false);
            }
        }
        // Opened without a type, the first tab becomes current. The list is non-empty here because
        // onSuccessRankList returns early on empty input.
        if (StringUtils.isEmpty(currentType)) {
            currentType = tabTitleList.get(0).getName();
        }
        // The listener is created once and reused across rebuilds, which lets initDataTabLayout
        // remove the same instance later.
        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), selectColors, true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), unSelectColors, false);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), selectColors, true);
                    }
                }
            };
        }
        // Added before selectTab so the selection below reaches onTabSelected and gets the
        // selected styling and header colors.
        rensavioTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Position of the current type among the tab names. For example, names [charm, gift,
        // tuhao] with currentType "gift" give index 1.
        int mSelectedTab = stringList.indexOf(currentType);

        rensavioTabLayout.selectTab(mSelectedTab);
    }

    /**
     * Restyles one tab title. A selected tab also repaints the top gradient and both bottom areas
     * for its type and becomes currentType, which the "rank_001" filter and refreshTopImage then
     * read.
     */
    private void updateItemNew(CustomTabItemView customTabItemView, int textColor, boolean isSelect) {
        customTabItemView.getTv_title().setTextColor(textColor);
        customTabItemView.setSelect(isSelect);
        // Selected titles are 20dip bold and unselected ones 15dip normal. Font padding is turned
        // off in both cases so the bottom-aligned text does not shift.
        if(isSelect) {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            String type = customTabItemView.getCustomTabItem().getName();
            frameLayoutGradient.setBackgroundResource(getGradientByType(type));
            frameLayoutGradientBottom.setBackgroundColor(getResources().getColor(getGradientEndColorByType(type)));
            frameLayoutBottom.setBackgroundColor(getResources().getColor(getGradientEndColorByType(type)));
            currentType = type;
        } else {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    @Override
    public void onSuccessRankList(List<RankingListType> rankingListTypes) {
        // A null or empty list switches the loading view to status 3 and leaves the existing tabs
        // untouched.
        if (CheckNullUtils.isEmpty(rankingListTypes)){
            loadingView.updateStatus(3);
            return;
        }
        loadingView.stopLoading();
        initDataTabLayout(rankingListTypes);

    }

    @Override
    public void onSuccessRankListOld() {
        if (mPresenter != null) {
            List<RankingListType> rankingListTypes = mPresenter.getRankingListTypeByCache();
            onSuccessRankList(rankingListTypes);
        }
    }

    @Override
    public void setPresenter(RankContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {}

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        String code = event.getCode();
        // Only "rank_001" is handled. It carries a RankTypeMessageBean whose user supplies the
        // avatars for the top background.
        switch (code) {
            case "rank_001"://刷新顶部背景图
                if (event.getData() == null) {
                    return;
                }
                if (event.getData() instanceof RankTypeMessageBean) {
                    RankTypeMessageBean bean = (RankTypeMessageBean) event.getData();
                    if (bean != null) {
                        RensaVioLog.d(TAG,"刷新图片","currentType" + currentType + "," + bean.parentType);
                        // Events from pages of another type are dropped, so only the visible tab
                        // can change the header image.
                        if (!bean.parentType.equals(currentType)) {
                            RensaVioLog.d(TAG,"刷新图片","过滤一次:" + bean.parentType);
                            return;
                        }

                        RankingUser rankingUser = bean.rankingUser;
                        refreshTopImage(rankingUser);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Success count for the two avatar downloads of the current refresh. Each success adds 1 and
     * each failure subtracts 1, so only two successes reach 2 and trigger a merge. One failure
     * ends at 0 whatever the order, for example -1 then +1.
     */
    int count = 0;
    /**
     * Raised on every "love_new" refresh. Callbacks compare it with the value they captured and
     * exit if a newer refresh has started, so late images cannot touch count or the bitmaps.
     */
    private int refreshGeneration = 0;
    private void refreshTopImage(RankingUser rankingUser) {
        RensaVioLog.d(TAG,"刷新图片","rankingUser：" + rankingUser.getAvatar());
        // "love_new" shows two avatars: from_avatar on the left and avatar on the right, merged
        // and blurred with radius 20. Every other type blurs the single avatar with radius 10.
        if ("love_new".equals(currentType)) {
            count = 0;
            final int generation = ++refreshGeneration;
            // Cleared so that mergeBitmap cannot pair a new image with one from an earlier
            // refresh.
            bitmapLeft=null;
            bitmapRight=null;
            String leftUrl = rankingUser.getFrom_avatar();
            String rightUrl = rankingUser.getAvatar();
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(leftUrl, new IRensaVioImageDownloadListener<Bitmap>(){

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (generation != refreshGeneration) return;
                    count--;
                }

                @Override
                public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                    if (generation != refreshGeneration) return;
                    bitmapLeft = loadedImage;
                    count++;
                    if (count == 2) {
                        mergeBitmap();
                    }
                }
            });
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(rightUrl, new IRensaVioImageDownloadListener<Bitmap>(){

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (generation != refreshGeneration) return;
                    count--;
                }

                @Override
                public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                    if (generation != refreshGeneration) return;
                    bitmapRight = loadedImage;
                    count++;
                    if (count == 2) {
                        mergeBitmap();
                    }
                }
            });

        } else {
            // This branch has no generation check, so each completed download sets the image,
            // whatever order the results arrive in.
            String url = rankingUser.getAvatar();
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(url, new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onResourceReady(String imageUri, Bitmap loadedImage, View view) {
                    Bitmap fastBlur = ImageUtils.fastblur(RankIndexActivity.this, loadedImage, 10);
                    imageView.setImageBitmap(fastBlur);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Merges only once both halves are present. A null result from the merge leaves the current
     * image in place.
     */
    private void mergeBitmap() {
        if (bitmapLeft == null || bitmapRight == null) {
            return;
        }
        Bitmap bitmap = mergeBitmap(bitmapLeft, bitmapRight, true);
        if (bitmap != null) {
            Bitmap fastBlur = ImageUtils.fastblur(this, bitmap, 20);
            imageView.setImageBitmap(fastBlur);
        }
    }

    /**
     * 将两个Bitmap合并成一个
     * @param isBaseMax
     *            true：按照最大的图片高度缩放,false:按照最小的图片高度缩放;
     */
    private Bitmap mergeBitmap(Bitmap leftBitmap, Bitmap rightBitmap, boolean isBaseMax) {
        // Returns null when either bitmap is missing or recycled, because neither could be drawn.
        if (leftBitmap == null || leftBitmap.isRecycled()
                || rightBitmap == null || rightBitmap.isRecycled()) {
            RensaVioLog.d(TAG,"leftBitmap=" + leftBitmap + ";rightBitmap=" + rightBitmap);
            return null;
        }

        int height = 0; // 新的图片高度
        // At least one input already has the chosen height, whether it is the max or the min, so
        // the else-if below never needs to scale both.
        if (isBaseMax) {
            height = Math.max(leftBitmap.getHeight(), rightBitmap.getHeight());
        } else {
            height = Math.min(leftBitmap.getHeight(), rightBitmap.getHeight());
        }

        Bitmap tempBitmapL = leftBitmap;
        Bitmap tempBitmapR = rightBitmap;
        // Scales the other image to the shared height and keeps its aspect ratio. For example,
        // left 100x200 and right 150x100 with isBaseMax true give height 200, so the right becomes
        // 300x200.
        if (leftBitmap.getHeight() != height) {
            // 拉伸左图,保持比例
            tempBitmapL = Bitmap.createScaledBitmap(
                    leftBitmap,
                    (int) (leftBitmap.getWidth() * 1.0f
                            / leftBitmap.getHeight() * height),
                    height, false);
        } else if (rightBitmap.getHeight() != height) {
            // 拉伸右图,保持比例
            tempBitmapR = Bitmap.createScaledBitmap(
                    rightBitmap,
                    (int) (rightBitmap.getWidth() * 1.0f
                            / rightBitmap.getHeight() * height),
                    height, false);
        }

        // The images sit side by side. In that example the width is 100 + 300 = 400, the left
        // fills x 0..100 and the right fills x 100..400.
        int width = tempBitmapL.getWidth() + tempBitmapR.getWidth();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        Rect leftSrc = new Rect(0, 0, tempBitmapL.getWidth(), tempBitmapL.getHeight());
        Rect rightSrc = new Rect(0, 0, tempBitmapR.getWidth(), tempBitmapR.getHeight());
        Rect rightDst = new Rect(tempBitmapL.getWidth() , 0, width, height);

        // The left source rect doubles as its destination, because the left image sits at the
        // origin unscaled.
        cv.drawBitmap(tempBitmapL, leftSrc, leftSrc, null);//在0，0坐标开始画入左边的图片
        cv.drawBitmap(tempBitmapR, rightSrc, rightDst, null);//在左图右侧画入右边的图片

        return newBitmap;
    }

    /**
     * Maps a ranking type name to its header gradient drawable. Unknown or null names get the
     * normal gradient. It must list the same names as getGradientEndColorByType so each gradient
     * meets a matching end color.
     */
    private int getGradientByType(String type) {
        int ids = com.obdario.R.drawable.rank_gradient_normal;
        if ("love_new".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_love;
        } else if ("charm".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_charm;
        } else if ("gift".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_girl;
        } else if ("giftmale".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_boy;
        } else if ("soundsign".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_soundsign;
        } else if ("family_list".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_family;
        } else if ("tuhao".equals(type)) {
            ids = com.obdario.R.drawable.rank_gradient_tuhao;
        }
        return ids;
    }

    /**
     * Maps a type name to the end color used to fill the two lower areas so they continue the
     * gradient. Unknown names get the normal color.
     */
    private int getGradientEndColorByType(String type) {
        int ids = com.obdario.R.color.rank_normal_end;
        if ("love_new".equals(type)) {
            ids = com.obdario.R.color.rank_love_end;
        } else if ("charm".equals(type)) {
            ids = com.obdario.R.color.rank_charm_end;
        } else if ("gift".equals(type)) {
            ids = com.obdario.R.color.rank_girl_end;
        } else if ("giftmale".equals(type)) {
            ids = com.obdario.R.color.rank_boy_end;
        } else if ("soundsign".equals(type)) {
            ids = com.obdario.R.color.rank_sound_end;
        } else if ("family_list".equals(type)) {
            ids = com.obdario.R.color.rank_family_end;
        } else if ("tuhao".equals(type)) {
            ids = com.obdario.R.color.rank_tuhao_end;
        }
        return ids;
    }


    @Override
    protected void onResume() {
        super.onResume();
        List<RankingListType> rankingListTypeList = mPresenter.getRankingListTypeByCache();
        RensaVioLog.d(TAG,"onResume ApplicationBase.isRefaulRankList:" + ApplicationBase.isRefaulRankList);
        // Requests the list again when a refresh is flagged, when ApplicationBase.isGkSucc is
        // false, or when the cache is null or empty. Otherwise the tabs built in onCreate stay.
        if (ApplicationBase.isRefaulRankList || !ApplicationBase.isGkSucc || rankingListTypeList == null || rankingListTypeList.size() <=0){
            mPresenter.getRankingListTypeByabc();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base teardown.
        mPresenter.onDetached();
        super.onDestroy();
    }


    /**
     * One sound manager per activity, handed out through the getter below.
     */
    private MessageSoundManager manager = new MessageSoundManager();

    public MessageSoundManager getMessageSoundManager() {
        return manager;
    }

    /**
     * Static, so it holds no implicit reference to the activity. Its list must be in the same
     * order as the tab items given to setTypeList, because generateFragment looks up data by
     * position.
     */
    private static class RankingPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {

        private List<RankingListType> rankingListTypeList;
        private String currentTypeOfChild;

        public RankingPagerAdapter(FragmentActivity activity, List<RankingListType> rankingListTypeList, String currentTypeOfChild) {
            super(activity);
            this.rankingListTypeList = rankingListTypeList;
            this.currentTypeOfChild = currentTypeOfChild;
        }

        @Override
        public CharSequence getPageTitle(int position, CustomTabItem item) {
            return item.getTitle();
        }

        /**
         * Builds each page's arguments: the shared sub-rank name, the tab's type name and the
         * matching RankingListType. It also tells newInstance whether this is the first page.
         */
        @Override
        public Fragment generateFragment(int position, CustomTabItem item) {
            Bundle arg = new Bundle();
            arg.putString("KEY_TAB_NAME_OF_CHILD", currentTypeOfChild);
            arg.putString("KEY_TYPE", item.getName());
            RankingListType type = rankingListTypeList.get(position);
            arg.putSerializable("KEY_DATA", type);
            Class<? extends Fragment> cls = BaseRankIndexFragment.class;
            RensaVioLog.d(TAG,"ranking:" + type.getParentName()+",TYPE:" + type.getName());
            return BasePagerFragment.newInstance(mContext, cls, arg, position == 0);
        }

    }
}
