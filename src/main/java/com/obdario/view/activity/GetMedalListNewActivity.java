/*
 * Shows a user's or a family's medal wall as a three-column grid, plays header SVGA animations
 * around an avatar, and lets the viewer light an unowned medal by sending gifts. onCreate binds
 * the views, reads the intent and then builds the header animations. getIntentInfo starts the list
 * load: for a person it shows the locally cached list first and then asks the network, and for a
 * family it runs a family task when the index extra is 1. Async results arrive in doAfterAscTask
 * and are passed as messages to mHandler, which swaps the adapter's list and, every 2.5 seconds,
 * marks a few random owned medals to blink. Tapping a medal either fetches the gifts that would
 * light it and opens the gift dialog, or opens a detail screen.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.UserServerDataDao;
import com.rensavio.android.sdk.image.GlideApp;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.common.Globals;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.live.asynctask.GetMedalGiftListAsyncTask;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.asynctask.GetMedalListAsyncTask;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.MedalItemBinder;
import com.obdario.view.adapter.binder.MedalItemButtonBinder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives async task results through IAscTaskCallBack; only doAfterAscTask does any work, and the
 * other three callbacks are empty.
 */
public class GetMedalListNewActivity extends BaseActivity implements IAscTaskCallBack {
    private Button navbar_leftButton;
    private TextView tv_title;
    private SVGAImageView headersvga;
    private SVGAImageView left_light_svga;
    private SVGAImageView right_light_svga;
    private SVGAImageView light_svga;
    private RecyclerView recycler_view;
    /**
     * getIntentInfo overwrites these three from the intent, so they become null when an extra is
     * absent, except userid, which falls back to the logged-in user.
     */
    private String familyId = "";
    private String userid = "";
    private String familyName = "";
    /**
     * Task id for the personal medal list. It has the same value 3 as REQ_MEDAL, but the two never
     * meet: one is matched in doAfterAscTask, the other in mHandler.
     */
    public static final int ASYNC_GET_MY_MEDAL                 = 3;///用户所有勋章
    /**
     * Case in doAfterAscTask that receives the gift list for lighting a medal, with errno, name,
     * image, id, result and sumgold in the map.
     */
    public static final int ASYNCTASK_LIVE_GIFT_MEDAL_GIFT = 12;//勋章点亮的礼物

    /**
     * Backing list the adapter holds by reference, since setItems is given this same object.
     * mHandler clears and refills it in place and then notifies the adapter. After each REQ_MEDAL,
     * its last entry is a button entity added after the server data.
     */
    private List<MedalEntity> medalEntities = new ArrayList<>();
    /**
     * Points to the live instance between onCreate and onDestroy, and is null otherwise.
     */
    public static GetMedalListNewActivity getMedalListNewActivity;
    /**
     * Name shown in the title and passed to the gift dialog. It becomes "我" when empty or when the
     * viewed user is the configured own user.
     */
    public String         showName = "";
    private GsonParse gsonParse = new GsonParse();
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    /**
     * Shared by the header animation drawable. handleMedalList puts the "lightup" text into it and
     * the avatar listener puts the "head" image, so either may arrive after the header has started
     * playing.
     */
    private SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
    /**
     * Message codes for mHandler. REQ_MEDAL replaces the list and TURN_DATE runs one blink pass
     * and schedules the next.
     */
    private static final int REQ_MEDAL                         = 3;
    private static final int TURN_DATE                         = 4;
    /**
     * Medal the user tapped to light. It is read when the gift list comes back, by the empty-list
     * branch in doAfterAscTask and by showMutiMedalGiftDialog.
     */
    public MedalEntity curEntity;

    /**
     * Guards the looping background light so that only the first of onStep or onFinished starts
     * it.
     */
    private boolean isPlay = false;
    /**
     * Number of owned entries in medalEntities, recounted on each REQ_MEDAL. The blink pass only
     * looks at indices below it.
     */
    private int count = 0;
    private Random random = new Random();
    /**
     * Indices already marked in the current blink pass, so that no index is picked twice.
     */
    private List<Integer> selectCount = new ArrayList<>();
    /**
     * The blink pass scans the list in windows of 12 indices, page 0 covering 0 to 11, page 1
     * covering 12 to 23, and so on.
     */
    private int replaceCount = 12;//每页显示数量
    private int currPage = 0;//当前页 0开始
    /**
     * On a page whose 12 slots are all owned, the blink count is nextInt(3) + 1, that is 1 to 3
     * medals.
     */
    private int randomCount = 3;//显示数量随机基数
    private int pageMin = 1;//显示数量随机最小值
    private int currCunt = 0;//当前有多少勋章能点亮
    /**
     * On a page with fewer than 12 owned, the blink count is nextInt(currCunt / 4 + 1) + 1. For
     * example, 9 owned gives nextInt(3) + 1, so 1 to 3.
     */
    private int divisor = 4;//闪烁数量随机基数
    /**
     * Avatar URL for the header. initSVGA reads it, so getIntentInfo must fill it first.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在super前关闭initFullStatusBar，基类初始化时会处理状态栏
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        // Cleared after super so that the base class setup has already run with the flag's
        // default.
        initStatus = false;
        setContentView(com.obdario.R.layout.activity_medal_new_list);
        SvgaManager.getInstance().initMedalDownload();
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarFullTransparent(this);
        AppBarUtils.setBarHeight(findViewById(com.obdario.R.id.view_space));
        getMedalListNewActivity=this;
        // initUI must run before getIntentInfo, which writes tv_title and sets the adapter on
        // recycler_view. getIntentInfo must run before initSVGA, which loads the avatar it sets.
        initUI();
        getIntentInfo();
        initSVGA();
    }
    /**
     * 初始化SVGA动画
     *
     */
    private void initSVGA(){
        // The header drawable is built with dynamicEntity, so its "head" and "lightup" slots show
        // whatever the avatar load and handleMedalList put there. It plays once and keeps its last
        // frame, because clearsAfterStop is false.
        SvgaManager.getInstance().loadSvga(this, "medal_title_svga_circular", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                final SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                headersvga.setImageDrawable(drawable);
                headersvga.setLoops(1);
                headersvga.setClearsAfterStop(false);
                headersvga.startAnimation();
                headersvga.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // Fallback for when onStep never passes frame 12. isPlay keeps the light
                        // from being started twice.
                        if(!isPlay){
                            isPlay = true;
                            setSvgaData(light_svga,"medal_title_bg_light",true);
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {
                        // Starts the background light early, once the header passes frame 12,
                        // rather than at the end of the animation.
                        if(i > 12 && !isPlay){
                            isPlay = true;
                            setSvgaData(light_svga,"medal_title_bg_light",true);
                        }
                    }
                });
            }
            @Override
            public void onError() {

            }
        });

        /**
         * 加载头像
         */
        CircleCrop circleCrop = new CircleCrop();
        // Loads the avatar as a circle-cropped bitmap with submit, so no view is the target and
        // the bitmap only feeds dynamicEntity. Both listener methods return false, leaving Glide's
        // own handling in place.
        GlideApp.with(this)
                .asBitmap()
                .load(avatar)
                .placeholder(com.obdario.R.drawable.common_def_image_header_circle)
                .transform(new FitCenter(),circleCrop)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Moves the update to the UI thread, where the header animation that draws
                        // dynamicEntity runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               dynamicEntity.setDynamicImage(resource, "head");
                            }
                        });
                        return false;
                    }
                })
                .submit();


        /**
         * 加载滚动svga
         */
        setSvgaData(right_light_svga,"medal_light_right",false);
        setSvgaData(left_light_svga,"medal_light_left",false);


    }

    /**
     * Loads the named SVGA into the given view and starts it. When isAuto is true the loop count
     * is -1 and the animation keeps looping; otherwise it plays once and keeps its final frame.
     * The callback methods do nothing.
     */
    private void setSvgaData(SVGAImageView svgaImageView,String path, boolean isAuto){
        SvgaManager.getInstance().loadSvga(this, path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setImageDrawable(drawable);
                if(isAuto){
                    svgaImageView.setLoops(-1);
                }else{
                    svgaImageView.setLoops(1);
                    svgaImageView.setClearsAfterStop(false);
                }
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }
                    @Override
                    public void onFinished() {

                    }
                    @Override
                    public void onRepeat() {

                    }
                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
            @Override
            public void onError() {

            }
        });
    }


    /**
     * Reads the extras, fills in defaults, sets the title, starts the list load and then wires the
     * adapter. Starting the load first is harmless, because every result, even the synchronous
     * cache read, reaches the list through mHandler messages, which run only after this method
     * returns on the main thread.
     */
    public void getIntentInfo() {
        userid = getIntent().getStringExtra("userid");
        // With no userid extra, the wall shows the logged-in user's medals.
        if(StringUtil.stringEmpty(userid)){
            userid = ApplicationBase.getUserLoginInfo().getUserid();
        }
        familyId = getIntent().getStringExtra("familyId");
        familyName = getIntent().getStringExtra("familyName");
        // Index 1 selects the family wall; any other value, default 0, shows a person's wall. The
        // value also goes to the detail screen and decides whether tapping can light a medal.
        mIndex = getIntent().getIntExtra("index", 0);
        showName = getIntent().getStringExtra("KEY_SHOWNAME");
        avatar = getIntent().getStringExtra("KEY_SHOWHEADER");
        // Without an avatar extra, the current user's avatar is used when one exists.
        if(StringUtils.isEmpty(avatar) && ApplicationBase.getUserInfo() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar())){
            avatar = ApplicationBase.getUserInfo().getAvatar();
        }

        showName = TextUtils.isEmpty(showName) ? "我" : showName;
        // Viewing one's own wall always titles it with "我", whatever name was passed.
        if (StringUtils.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(userid)){
            showName = "我";
        }

        // A family title falls back to an empty family name when none was passed.
        if (mIndex == 1) {
            tv_title.setText((StringUtil.stringEmpty(familyName) ? "" : familyName) + "家族的勋章");
        } else {
            tv_title.setText(showName+"的勋章");
        }

        getMedalList();

        // Hands the adapter the same list object that mHandler later refills.
        multiTypeAdapter.setItems(medalEntities);
        MedalItemBinder medalItemBinder = new MedalItemBinder(userid,this,recycler_view);
        medalItemBinder.setMyClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object data) {
                if(data instanceof MedalEntity) {
                    MedalEntity medalEntity = (MedalEntity) data;
                    if (medalEntity != null){
                        // Only on a personal wall, and only for a medal that is unowned ("is_own"
                        // "0") and marked "islitup" "1", does a tap fetch the lighting gifts.
                        // Every other tap opens the detail screen.
                        if(mIndex != 1 && medalEntity.getIs_own().equals("0") && medalEntity.getIslitup().equals("1")){
                            curEntity = medalEntity;
                            getGiftsByMediaId(medalEntity.getId());
                        }else {
                            Intent mIntent = new Intent(GetMedalListNewActivity.this, MedalDialogActivity.class);
                            mIntent.putExtra("medal", medalEntity);
                            mIntent.putExtra("index", mIndex);
                            mIntent.putExtra("toUserid", userid);
                            startActivity(mIntent);
                        }
                    }
                }
            }
        });

        // One item type with two binders. The Linker sends the appended button entity to
        // MedalItemButtonBinder (index 1) and every medal to medalItemBinder (index 0).
        multiTypeAdapter.register(MedalEntity.class)
                .to(medalItemBinder
                        ,new MedalItemButtonBinder())
                .withLinker(new Linker<MedalEntity>() {
                    @Override
                    public int index(int position, MedalEntity medalEntity) {
                        if(medalEntity.isButton()){
                            return 1;
                        }else{
                            return 0;
                        }
                    }
                });

        recycler_view.setAdapter(multiTypeAdapter);
    }


    /**
     * Wallet refresh whose result comes back as case 85 in doAfterAscTask.
     */
    public void reGetMyCoinAmount() {
        new GetWalletDataAsynctask(this, 85).execute("goldcoin");
    }

    /**
     * 钻石余额不足时弹出充值提示
     */
    public void popTip() {
        // Skips the dialog once the activity is finishing or destroyed, since it cannot be shown
        // on a dead window.
        if (!this.isFinishing() && !this.isDestroyed()) {
            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
            customizeDialogs.setTitle("钻石余额不足");
            customizeDialogs.setMessage("无法进行礼品赠送，请充值钻石");
            customizeDialogs.setCancelable(true);
            customizeDialogs.setButtonText("去充值", "取消", null);
            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                @Override
                public void EventActivated(DialogEnum.DialogPick pickClass, CustomObdarioDialogs customizeDialogs, Object objData1, Object objData2) {
                    if (DialogEnum.DialogPick.ok.equals(pickClass)) {//去充值
                        CommonUtils.goRechargeCoinsActivity(GetMedalListNewActivity.this);
                    }
                }
            });
            customizeDialogs.show();
        }
    }


    /**
     * Passes this activity as both context and callback, with the medal id, the viewed user and an
     * empty string as parameters.
     */
    public void getGiftsByMediaId(String mediaId) {
        new GetMedalGiftListAsyncTask(this, this).execute(mediaId, userid, "");//点亮勋章

    }

    /**
     * 更新数据
     */
    public void setMedalAdapter() {
        // Redraws all rows, because mHandler replaces the whole list rather than single items.
        if(multiTypeAdapter != null){
            multiTypeAdapter.notifyDataSetChanged();
        }
    }


    public void getMedalList() {
        // The family wall has no cache and uses task id 82. The personal wall shows the cached
        // copy at once and then refreshes it from the network.
        if (mIndex == 1) {// 家族勋章墙
            new FamilyRelateAsyncTask(this, 82).execute(familyId);
        } else {
            getMedalListCache();
            new GetMedalListAsyncTask(this, ASYNC_GET_MY_MEDAL).execute(userid);//正常的一个人勋章墙
        }
    }

    /**
     * 读取缓存
     */
    private void getMedalListCache(){
        // The cache is keyed by userid plus "medal_list". A null userid becomes an empty key
        // instead of failing. Nothing is shown when no cached copy exists.
        String data = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userid), "medal_list");
        if(!StringUtils.stringEmpty(data)){
            MedalListDataBean medalListDataBean = gsonParse.fromJson(data, MedalListDataBean.class);
            handleMedalList(medalListDataBean);
        }
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        String resultStr = "";
        switch (taskId) {
            case ASYNC_GET_MY_MEDAL:  //获取个人勋章数据
                // A non-null list is shown and then written back as JSON, replacing the cache for
                // this user.
                MedalListDataBean medalListDataBean = (MedalListDataBean) result.get("list");
                String json="";
                if (medalListDataBean!=null){
                    handleMedalList(medalListDataBean);
                    json=gsonParse.toJson(medalListDataBean);
                    UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userid), "medal_list",StringUtils.getNotNullString(json));
                }
                // A null result writes nothing, so a failed fetch keeps any earlier cached list.
                break;
            // Parses the family list from the "data" field and sends only REQ_MEDAL, so the blink
            // cycle is started only by handleMedalList.
            case 82:
                resultStr = (String) result.get("resultStr");
                if (StringUtil.stringNotEmpty(resultStr)) {
                    JSONObject jobRoot = null;
                    jobRoot = OperateJson.ReadJsonString(resultStr, false);
                    if (jobRoot != null && jobRoot.has("data")) {
                        List<MedalEntity> list = Globals.gson.fromJson(jobRoot.optString("data").toString(), new TypeToken<ArrayList<MedalEntity>>() {
                        }.getType());
                        sendMessage(REQ_MEDAL, list);
                    }
                }
                break;
            // Stores the returned gold coin balance and the "jifen" value in settings, each only
            // when its key is present.
            case 85://复查金币余额
                JSONObject resultJson = (JSONObject) result.get("result");
                if (resultJson != null) {
                    try {
                        if (resultJson.has("goldcoin")) {
                            String goldcoin = resultJson.getString("goldcoin");
                            CommonUtils.updateGoldCoin(goldcoin);
                        }
                        if (resultJson.has("jifen")) {
                            String jifen = resultJson.getString("jifen");
                            ApplicationBase.settings.edit().putString("jifen", jifen).commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ASYNCTASK_LIVE_GIFT_MEDAL_GIFT:
                // errno must be present as an Integer, or unboxing fails.
                int errno = (int) result.get("errno");
                String name = (String) result.get("name");
                String image = (String) result.get("image");
                String id = (String) result.get("id");
                if (errno == 0) {
                    String data = (String) result.get("result");
                    String sumgold = (String) result.get("sumgold");
                    List<Gift> lights = new Gson().fromJson(data, new TypeToken<ArrayList<Gift>>() {
                    }.getType());
                    // An empty gift list means there is nothing to send, so the detail screen
                    // opens with showButton false for the tapped medal. Any other result goes to
                    // the gift dialog.
                    if(lights != null && lights.size() < 1){
                        if(curEntity != null){
                            Intent mIntent = new Intent(this, MedalDialogActivity.class);
                            mIntent.putExtra("showButton",false);
                            mIntent.putExtra("medal", curEntity);
                            mIntent.putExtra("index", mIndex);
                            mIntent.putExtra("toUserid", userid);
                            startActivity(mIntent);
                        }
                    }else{
                        showMutiMedalGiftDialog(name, image, id, lights, sumgold);
                    }
                } else {
                    // A non-zero errno shows the warning dialog with the medal's name and image.
                    showMedalLightedWarning(name, image);
                }
                break;
        }
    }

    /**
     * 处理勋章数据
     * @param medalListDataBean
     */
    private void handleMedalList(MedalListDataBean medalListDataBean){
        // Sets the header text when the server sent one (9dp, white, anti-aliased) and then queues
        // the list and a blink pass. Both messages go to the same queue in that order, so the
        // blink pass always sees the new list.
        if (medalListDataBean != null) {
            if(!StringUtils.stringEmpty(medalListDataBean.getText())){
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(AppTool.dip2px2(GetMedalListNewActivity.this,9));
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.parseColor("#ffffff"));
                dynamicEntity.setDynamicText(StringUtils.getNotNullString(medalListDataBean.getText()),textPaint, "lightup");
            }
            List<MedalEntity> list = medalListDataBean.getData();
            sendMessage(REQ_MEDAL,list);
            if(mHandler != null){
                mHandler.sendEmptyMessage(TURN_DATE);
            }
        }
    }

    /**
     * 勋章列表刷新与闪烁逻辑
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQ_MEDAL:
                    // The list is replaced, not merged, so a network result fully overrides a
                    // cached one.
                    medalEntities.clear();
                    medalEntities.addAll((ArrayList<MedalEntity>)msg.obj);
                    // Adds the button row after the medals. It is never owned, so it does not
                    // affect count.
                    MedalEntity medalEntity = new MedalEntity();
                    medalEntity.setButton(true);
                    medalEntities.add(medalEntity);
                    count = 0;
                    for (MedalEntity entity : medalEntities) {
                        if (entity != null ) {
                            if ("1".equals(entity.getIs_own())) {
                                count ++;
                            }
                        }
                    }

                    setMedalAdapter();
                    break;
                case TURN_DATE:
                    // handleMedalList can run twice, once for the cache and once for the network,
                    // and each call queues TURN_DATE. Dropping any pending one keeps a single 2.5
                    // second cycle.
                    mHandler.removeMessages(TURN_DATE);
                    if(medalEntities != null){
                        boolean isStart = false;
                        if(count > 0){
                            int select = 0;//随机选中
                            selectCount.clear();
                            currPage = 0;//第几页
                            // Clears every blink flag, so each pass starts from nothing before
                            // choosing new ones.
                            for(MedalEntity entity : medalEntities){//重置闪烁状态
                                    entity.setStart(false);
                            }
                            // One iteration per page, starting at page 0. The loop goes on to the
                            // next page only while the page just scanned had all 12 slots owned.
                            do{
                                currCunt = 0;//当前拥有数
                                // Counts owned entries in this page's window, ignoring indices at
                                // or above count.
                                for(int i = replaceCount * currPage;i < replaceCount * (currPage + 1); i++ ){
                                    if(i < count){
                                        if ("1".equals(medalEntities.get(i).getIs_own())) {
                                            currCunt ++;
                                        }
                                    }
                                }
                                if(currCunt > 0){
                                    int size = random.nextInt(randomCount) + pageMin;//显示数量随机
                                    // A page with fewer than 12 owned uses the smaller currCunt /
                                    // 4 based range in place of the 1 to 3 drawn above.
                                    if(currCunt != replaceCount){//如果当前页所有的已拥有勋章显示个数低于显示总数
                                        int divide = currCunt/divisor + 1;
                                        if(divide > 0){
                                            size = random.nextInt(divide) + pageMin;//闪烁数量随机
                                        }else{
                                            size = 1;
                                        }
                                    }

                                    // Leaves at least one owned medal on the page unmarked. For
                                    // example, currCunt 2 with size 2 becomes 1, and currCunt 1
                                    // becomes 0, so a page with a single owned medal marks
                                    // nothing.
                                    if(size >= currCunt){
                                        size = currCunt - 1;
                                        if(size <=0){
                                            size = 0;
                                        }
                                    }
                                    // Draws indices only from the current page's slots below
                                    // count. selectCount stops the same index being marked
                                    // twice, and an index counts only if that entity is owned.
                                    while(size > 0){//数量没有选择完
                                        // Picks from the page start plus the page's width below
                                        // count. For example, with count 15 on page 1 this is 12 +
                                        // nextInt(min(12, 3)), which is 12 to 14.
                                        select = random.nextInt(Math.min(replaceCount, count - currPage*replaceCount)) + (currPage*replaceCount);
                                        if(select <= medalEntities.size() - 1 && !selectCount.contains(select)) {//没有被选中过
                                            if ("1".equals(medalEntities.get(select).getIs_own())) {//已拥有
                                                medalEntities.get(select).setStart(true);
                                                selectCount.add(select);
                                                isStart = true;
                                                size --;
                                            }
                                        }
                                    }
                                }
                                // Moves to the next 12 slots. With count 15 and the first 12 all
                                // owned, page 0 marks up to 3 medals and page 1 checks indices 12
                                // to 14.
                                currPage ++;
                            }while(currCunt == replaceCount);
                        }
                        // If the pass marked nothing (for example when one owned medal blocked the
                        // draw), one random index below count is marked instead.
                        if(!isStart && count > 0){//如果没有一个正常点亮的
                            int select = random.nextInt(count);
                            // select must be below size - 1, which keeps the trailing button entry
                            // from being marked.
                            if(medalEntities.size()-1 > select){
                                medalEntities.get(select).setStart(true);
                            }
                        }
                        // Schedules the next pass. onDestroy removes it along with every other
                        // pending message.
                        mHandler.sendEmptyMessageDelayed(TURN_DATE,2500);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void doInAscTask(int taskId, Map<String, Object> result) {

    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> result) {

    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> result) {

    }

    /**
     * Binds the views, makes the back button finish the activity and sets up a three-column grid.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(com.obdario.R.id.public_titlebar_layou_title);
        navbar_leftButton = (Button) findViewById(com.obdario.R.id.navbar_leftButton);
        headersvga = (SVGAImageView) findViewById(com.obdario.R.id.headersvga);
        left_light_svga = (SVGAImageView) findViewById(com.obdario.R.id.left_light_svga);
        right_light_svga = (SVGAImageView) findViewById(com.obdario.R.id.right_light_svga);
        light_svga = (SVGAImageView) findViewById(com.obdario.R.id.light_svga);
        recycler_view = findViewById(com.talraro.jy.R.id.recycler_view);

        navbar_leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (medalEntities != null) {
                    // The button entry spans all three columns, so it sits on its own row under
                    // the medals.
                    return medalEntities.get(position).isButton() ? 3 : 1;
                }
                return 3;
            }
        });
        recycler_view.setLayoutManager(gridLayoutManager);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending TURN_DATE and REQ_MEDAL messages so that no pass runs after the activity
        // is gone.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        getMedalListNewActivity = null;
    }

    /**
     * Fills the one-key lighting dialog. Prestige and description come from curEntity, so this
     * must run after a medal has been tapped.
     */
    public void showMutiMedalGiftDialog(String name, String image, String id, List<Gift> gifts, String sumgold) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            OneKeyLightMedalDialog oneKeyLightMedalDialog=new OneKeyLightMedalDialog();
            oneKeyLightMedalDialog.setRoomid("");
            oneKeyLightMedalDialog.setImage(image);
            oneKeyLightMedalDialog.setId(id);
            oneKeyLightMedalDialog.setToNickname(showName);
            oneKeyLightMedalDialog.setToUserid(userid);
            oneKeyLightMedalDialog.setName(name);
            oneKeyLightMedalDialog.setGifts(gifts);
            oneKeyLightMedalDialog.setPrestige(curEntity.getPrestige());
            oneKeyLightMedalDialog.setDescription(curEntity.getDesc());
            oneKeyLightMedalDialog.setContentFragment(null);
            oneKeyLightMedalDialog.setSumgold(sumgold);
            oneKeyLightMedalDialog.setFromMediaList(true);
            oneKeyLightMedalDialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
        }
    }

    /**
     * Shown when the gift-list request returns a non-zero errno.
     */
    public void showMedalLightedWarning(String name, String image) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog=new OneKeyLightMedalErrorDialog();
            oneKeyLightMedalErrorDialog.setImage(image);
            oneKeyLightMedalErrorDialog.setName(name);
            oneKeyLightMedalErrorDialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalErrorDialog.TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();



    }

    /**
     * 1 for the family wall, set from the "index" extra in getIntentInfo.
     */
    private int mIndex;

    /**
     * Last timestamp used in a message ID. It is kept across calls so that IDs keep increasing.
     */
    private long lastMsgIdTime = 0;

    /**
     * For each gift, builds and sends a chat gift message and plays its animation. Once all gifts
     * are handled, it posts a single "EVENT_CODE_0009" event. Each element must be a Gift, because
     * of the cast.
     */
    private void mutiGiftsSendOut(List gifts, String toUserid) {
        for (Object object : gifts) {
            Gift gift = (Gift) object;
            String myUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

            ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(myUserId);
            RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(myUserId);

            // For the recipient id "8000" no chat message is built or stored; only the animation
            // broadcast below runs.
            if (!toUserid.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String body = Globals.gson.toJson(gift);
                chatMessage.setBody(body);
                chatMessage.setCreateTime(new Date().getTime());
                // Keeps IDs strictly increasing even within one millisecond. For example, two
                // gifts sent at time 1000 get 1000 and 1001.
                lastMsgIdTime = Math.max(System.currentTimeMillis(), lastMsgIdTime + 1);
                chatMessage.setMsgID(myUserId + lastMsgIdTime);
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(myUserId);
                chatMessage.setToUserid(toUserid);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The gift's num must parse as an int, or Integer.parseInt throws.
                chatMessage.setFileLength(Integer.parseInt(gift.getNum()));

                String msg = ChatMessageManager.createMessageGiftJson(chatMessage,"");
                ChatMessageManager.sendMessage("gift", msg, toUserid);

                // A gift to oneself is sent but not stored in chat history or recent messages.
                if (!toUserid.equals(myUserId)) {
                    mChatMessageDao.add(chatMessage);
                    BoardCastManager.sendAddMessageBroadcast(chatMessage);
                    RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
                    mRecentMessageDao.save(recentMessage);
                    RecentmessageUtils.upDateRecentmessage(recentMessage);
                }

            }
            // Runs for every gift, including the "8000" recipient.
            BoardCastManager.sendPlayGiftAnimationBroadcast(gift.getImage(), gift.getNum() + "", 1, true);

        }

        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0009"));
    }



    /**
     * 点亮勋章前确认
     */
    public void confirmOnekeySendout(final List gifts, final String toUserid) { // 2个行为：点亮+送礼物
        if (!this.isFinishing() && !this.isDestroyed()) {
            final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
            customizeDialogs.setTitle("提示");
            customizeDialogs.setMessage("确认点亮勋章吗?");
            customizeDialogs.setCancelable(true);
            customizeDialogs.setButtonText("确定", "再看看", null);
            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                @Override
                public void EventActivated(DialogEnum.DialogPick pickClass, CustomObdarioDialogs thisDialogs, Object objData1, Object objData2) {
                    if (DialogEnum.DialogPick.ok.equals(pickClass)) {//确定送礼物
                        // Posts through tv_title so that the send runs later on the UI thread,
                        // after the dialog closes.
                        tv_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gifts != null) {
                                    mutiGiftsSendOut(gifts, toUserid);//点亮并且赠送礼物
                                }
                            }
                        }, 700);
                        customizeDialogs.dismiss();
                    }
                }
            });
            customizeDialogs.show();
        }

    }
    /**
     * Wraps the object in a message for mHandler, so list updates always run in queue order on the
     * handler's thread.
     */
    public void sendMessage(int what, Object obj) {
        android.os.Message msg = new android.os.Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

}
