/*
 * Shows an exit-time prompt described by an AfterBean.QuitPopup: a description, two buttons and a
 * top image. The popup must be passed through setQuitPopup before the dialog is created, because
 * onCreate fills the views from quitPopup only once, after initView has looked them up. For the
 * match_video and match_voice types, it reports an event through YouMengTools, labels the buttons
 * with the popup text or the class defaults, and loads the image through handleType. handleType
 * prefers a locally cached file and refreshes that cache in the background. Both button clicks go
 * to the base dialog first and then to the registered listener, together with the popup.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.user.dao.AppCacheDao;

import java.io.File;

public class ExitGuideDialog extends BaseDialog {
    private static final String TAG = "ExitGuideDialog";

    private View view;
    private TextView tv_cancel, tv_ok, tv_desc;
    private ImageView iv_top;
    /**
     * Must be set before onCreate; it is read by initData, handleType and the download callbacks.
     */
    private AfterBean.QuitPopup quitPopup;
    /**
     * Receives clicks on both buttons, together with quitPopup.
     */
    private BaseItemViewBinder.OnItemClickListener onItemClickListener;

    /**
     * 去速配
     */
    public static final String MATCH = "去速配";
    /**
     * 忍痛离开
     */
    public static final String LEAVE = "忍痛离开";

    public static final String RANDOMVIDEOCHAT = "obdario://randomVideoChat";
    public static final String RANDOMCHAT = "obdario://randomchat";

    public ExitGuideDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        // Makes the window background transparent so only the inflated layout's own background
        // shows. m_window may be null here.
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent so that onCreate can set it as the content with explicit
        // layout params.
        view = LayoutInflater.from(context).inflate(R.layout.exit_guide_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the screen width less a scaled 60 units, and the height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        // initData must follow initView because it writes into the views found there.
        initData();
    }

    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        iv_top = view.findViewById(R.id.iv_top);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_desc = view.findViewById(R.id.tv_desc);

    }

    private void initData() {
        if (quitPopup != null) {
            tv_desc.setText(StringUtil.getNotNullString(quitPopup.getDesc()));
            // Any type other than match_video and match_voice only sets the description. The
            // buttons keep the layout's text and no top image is loaded.
            switch (StringUtil.getNotNullString(quitPopup.getType())) {
                case "match_video":
                    YouMengTools.onEvent(YouMengTools.EXIT_VIDEO);
                    // Empty button text from the popup falls back to MATCH for the right button
                    // and LEAVE for the left one.
                    tv_ok.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getRight_button()) ? MATCH : quitPopup.getRight_button()));
                    tv_cancel.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getLeft_button()) ? LEAVE : quitPopup.getLeft_button()));
                    handleType(quitPopup.getType(), R.drawable.popup_guide_video);
                    break;
                case "match_voice":
                    YouMengTools.onEvent(YouMengTools.EXIT_VOICE);
                    tv_ok.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getRight_button()) ? MATCH : quitPopup.getRight_button()));
                    tv_cancel.setText(StringUtils.getNotNullString(StringUtils.isEmpty(quitPopup.getLeft_button()) ? LEAVE : quitPopup.getLeft_button()));
                    handleType(quitPopup.getType(), R.drawable.popup_guide_voice);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载弹窗图片
     *
     * @param type
     * @param defaultRes
     */
    private void handleType(String type, int defaultRes) {
        // Uses one preference key per popup type, so the video and voice images are cached
        // separately.
        String key = "common_key_local_imgurl_path_" + type;
        String path = SharePreferenceHelper.getInstance().getStringValue(key, "");
        // With no cached path, the bundled drawable is shown now and the remote image is fetched
        // to fill the cache.
        if (StringUtils.isEmpty(path)) {
            iv_top.setImageResource(defaultRes);
            if (!StringUtils.isEmpty(quitPopup.getImg_url())) {
                RensaVioImageLoader.getInstance().downloadOnlyImageToFile(quitPopup.getImg_url(), new IRensaVioImageDownloadListener<File>() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                    }

                    @Override
                    public void onResourceReady(String imageUri, File resource, View view) {
                        // On success, the file path is saved, the whole AfterBean is serialized,
                        // and the JSON is stored in the current user's cache. The image already on
                        // screen is not replaced.
                        if (resource != null && resource.exists()) {
                            RensaVioLog.d(TAG, "path_" + type + "==" + resource.getAbsolutePath());
                            if (quitPopup != null) {
                                SharePreferenceHelper.getInstance().setValue(key, resource.getAbsolutePath());
                                String json = new GsonParse().toJson(ApplicationBase.getAfterBean());
                                RensaVioLog.d(TAG, "path_" + type + "_json==" + json);
                                if (!StringUtils.isEmpty(json)) {
                                    AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).addOrUpdateCccData(json);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            File file = new File(path);
            // If the cached file no longer exists, iv_top shows the bundled drawable.
            if (file.exists() && file.isFile()) {
                RensaVioImageLoader.getInstance().displayImage(mContext, file, iv_top);
            } else {
                iv_top.setImageResource(defaultRes);
            }
            // The image is downloaded again even when a cached file exists.
            if (!StringUtils.isEmpty(quitPopup.getImg_url())) {
                RensaVioImageLoader.getInstance().downloadOnlyImageToFile(quitPopup.getImg_url(), new IRensaVioImageDownloadListener<File>() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                    }

                    @Override
                    public void onResourceReady(String imageUri, File resource, View view) {
                        if (resource != null && resource.exists() && quitPopup != null) {
                            RensaVioLog.d(TAG, "path_" + type + "_local_path==" + path);
                            // Saves and persists only when the downloaded file's path differs from
                            // the cached one.
                            if (!StringUtils.getNotNullString(path).equals(resource.getAbsolutePath())) {
                                SharePreferenceHelper.getInstance().setValue(key, resource.getAbsolutePath());
                                String json = new GsonParse().toJson(ApplicationBase.getAfterBean());
                                RensaVioLog.d(TAG, "path_" + type + "_local_json==" + json);
                                if (!StringUtils.isEmpty(json)) {
                                    AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).addOrUpdateCccData(json);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs before the listener is told which button was clicked.
        super.onClick(v);
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, quitPopup);
        }
    }

    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Generic callback receiving the clicked view and an associated bean.
     */
    public interface OnItemClickListener<T> {

        /**
         * Item点击事件
         *
         * @param v
         * @param bean
         */
        void OnItemClick(View v, T bean);
    }

}
