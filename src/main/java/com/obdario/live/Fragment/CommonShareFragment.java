/*
 * Shows a share sheet that lists share targets in a grid and sends a user's invite card to the one
 * tapped. onCreateView finds the views and calls shareUserInfo. That method builds the grid
 * through initShare, then settles blogEntity, the single ShareEntity read by every share action.
 * The host must call setUserInfo before the view is created, since userInfo is read without a null
 * check. It must call setmFragmentManager before an item is tapped, since each completed share
 * closes the sheet by popping that manager's back stack, as does tapping rel_share.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.BaseShareFragment;
import com.obdario.control.init.AppData;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareUtils;
import com.obdario.view.activity.SetHelpActivity;

import java.util.List;

public class CommonShareFragment extends BaseShareFragment implements View.OnClickListener {

    private GridView           gridView;
    private ShareAdapter       mShareAdapter;
    private RelativeLayout     rel_share;
    private FragmentManager    mFragmentManager;
    /**
     * Profile given through setUserInfo; its share card, nickname, avatar and user id feed
     * blogEntity.
     */
    private BlogEntity         userInfo;
    public  static final String COMMON_SHARE_FRAGMENT="CommonShareFragment";
    /**
     * Share targets from ShareUtils followed by the local invite and copy entries; the adapter and
     * the click handler both index into this list by grid position.
     */
    List<ShareEntity> entities;
    /**
     * Card sent by the share actions; it stays null when the profile has no share card and no
     * share_conf JSON is stored.
     */
    ShareEntity       blogEntity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_common_share, null);
        gridView = (GridView) view.findViewById(R.id.gridView);
        rel_share = (RelativeLayout) view.findViewById(R.id.rel_share);
        rel_share.setOnClickListener(this);
        // Runs after gridView is assigned because initShare attaches the adapter and click
        // listener to it.
        shareUserInfo();
        return view;
    }

    /**
     * Prefers the profile's own share card; only when that is null does it parse the stored
     * share_conf JSON and personalise it with the weixin entry from the share list.
     */
    private void shareUserInfo() {
        initShare();
        blogEntity = userInfo.getShare();
        if (blogEntity == null) {
            Gson gson = new Gson();
            String shareInfo = AppData.getStringData("share_conf", "");
            if (!StringUtil.stringEmpty(shareInfo)) {
                blogEntity = gson.fromJson(shareInfo, ShareEntity.class);
            }

            // Only an entry whose type is weixin updates the card; with no such entry the parsed
            // card is used exactly as stored.
            for (int i = 0; entities != null && i < entities.size(); i++) {
                ShareEntity entity = entities.get(i);
                if (entity != null && blogEntity != null && entity.getType().equals("weixin")) {
                    blogEntity.setAppid(entity.getAppid());
                    // Example: a stored title "{nickname} invites you" with nickname Ann becomes
                    // "Ann invites you".
                    blogEntity.setTitle(blogEntity.getTitle().replace("{nickname}", userInfo.getNickname()));
                    blogEntity.setImgurl(userInfo.getAvatar());

                    // The user id is appended to the stored url, so a url ending in uid= with user
                    // id 42 ends in uid=42.
                    blogEntity.setUrl(blogEntity.getUrl() + userInfo.getUserid());
                }
            }

        }
    }

    /**
     * Loads the share targets and, only if at least one exists, appends invite and copy as the
     * last two grid items and installs the adapter and click handler; with an empty or null list
     * the grid gets no adapter.
     */
    private void initShare() {
        entities = ShareUtils.getShareInfo();

        if (entities != null && entities.size() > 0) {
            ShareEntity shareEntity1 = new ShareEntity();
            shareEntity1.setType("invite");
            entities.add(shareEntity1);
            ShareEntity shareEntity2 = new ShareEntity();
            shareEntity2.setType("copy");
            entities.add(shareEntity2);
            mShareAdapter = new ShareAdapter();
            gridView.setAdapter(mShareAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShareEntity shareEntity = entities.get(position);
                    // Without a card only invite and sina_weibo go on, because invite needs no
                    // card and shareWeibo does not read its argument; every other type would
                    // dereference the null card.
                    if (blogEntity == null && !"invite".equals(shareEntity.getType()) && !"sina_weibo".equals(shareEntity.getType())) {
                        return;
                    }
                    switch (shareEntity.getType()) {
                        case "sina_weibo":
                            shareWeibo(blogEntity);
                            break;
                        case "qzone":
                            shareQQZone(blogEntity);
                            break;
                        case "qq":
                            ShareQQ(blogEntity);
                            break;
                        case "weixin":
                            shareFriend(blogEntity);
                            break;
                        case "weixin_moments":
                            shareFriendCircle(blogEntity);
                            break;
                        case "invite":
                            Intent intent = new Intent(getActivity(), SetHelpActivity.class);
                            intent.putExtra("url", AppData.getStringData("share_url", "").replace("webview://", ""));
                            intent.putExtra("title", "分享果果");
                            startActivity(intent);
                            break;
                        case "copy":
                            // Copy puts the card url on the clipboard and, unlike the share
                            // actions, leaves the sheet open.
                            AppTool.copy(getActivity(), blogEntity.getUrl());
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    /**
     * Closes the sheet without reading the card passed in.
     */
    public void shareWeibo(ShareEntity body) {
        mFragmentManager.popBackStack();
    }

    /**
     * 分享到朋友圈
     */
    public void shareFriendCircle(ShareEntity body) {
        // An empty title falls back to a fixed phrase, an empty body to an empty string and an
        // empty app id to UserConstant.SHARE_APPID; title and body are each passed twice.
        ShareUtils.weixinShareByInvert4Item3(getActivity(), body.getImgurl(), body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), !StringUtil.stringEmpty(body.getTitle()) ? body.getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody(), !StringUtil.stringEmpty(body.getBody()) ? body.getBody() : "", "", StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
        mFragmentManager.popBackStack();
    }

    /**
     * 分享给朋友
     */

    public void shareFriend(ShareEntity body) {
        // Uses the same fallbacks as shareFriendCircle, except that an empty body becomes a fixed
        // promotional line.
        ShareUtils.weixinShareByInvert4Item4(getActivity(), body.getImgurl(), body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle(), !StringUtil.stringEmpty(body.getTitle()) ? body.getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody(), !StringUtil.stringEmpty(body.getBody()) ? body.getBody() : "最真实、最即时的语音社区APP-果果，我都被它惊呆了！", "", StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
        mFragmentManager.popBackStack();
    }

    /**
     * 分享QQ空间
     */
    public void shareQQZone(ShareEntity body) {
        // With an empty url nothing is shared and the sheet stays open.
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQZone(getActivity(), body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
            mFragmentManager.popBackStack();
        }
    }

    public void ShareQQ(ShareEntity body) {
        // Same url check and close behaviour as shareQQZone, sending to QQ instead.
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQQ(getActivity(), body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
            mFragmentManager.popBackStack();
        }
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public void setUserInfo(BlogEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_share:
                // Checks for a missing manager before popping, so tapping the background does not
                // fail when setmFragmentManager was never called.
                if (mFragmentManager != null) {
                    mFragmentManager.popBackStack();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分享列表
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while the share list is still null.
            return entities == null ? 0 : entities.size();
        }

        @Override
        public ShareEntity getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View con, ViewGroup parent) {
            ViewHolder vh = null;
            // Inflates a row only when no recycled view is given, caching its two views in a
            // ViewHolder tag so reused rows skip the lookups.
            if (con == null) {
                con = View.inflate(getActivity(), R.layout.item_share, null);
                vh = new ViewHolder();
                vh.iv_share = (ImageView) con.findViewById(R.id.iv_share);
                vh.tv_share = (TextView) con.findViewById(R.id.tv_share);
                con.setTag(vh);
            } else {
                vh = (ViewHolder) con.getTag();
            }
            ShareEntity shareEntity = entities.get(position);
            // The label and icon are picked by the same type strings the click listener handles.
            switch (shareEntity.getType()) {
                case "weixin":
                    vh.tv_share.setText("微信");
                    vh.iv_share.setImageResource(R.drawable.ms_dynamic_share_wechat);
                    break;
                case "weixin_moments":
                    vh.tv_share.setText("朋友圈");
                    vh.iv_share.setImageResource(R.drawable.ms_dynamic_share_pyq);
                    break;
                case "qzone":
                    vh.tv_share.setText("QQ空间");
                    vh.iv_share.setImageResource(R.drawable.ms_dynamic_share_qqzone);
                    break;
                case "qq":
                    vh.tv_share.setText("QQ");
                    vh.iv_share.setImageResource(R.drawable.ms_dynamic_share_qq);
                    break;
                case "sina_weibo":
                    vh.tv_share.setText("微博");
                    vh.iv_share.setImageResource(R.drawable.ms_dynamic_share_weibo);
                    break;
                case "invite":
                    vh.tv_share.setText("邀请好友");
                    vh.iv_share.setImageResource(R.drawable.video_invitation_obdario);
                    break;
                case "copy":
                    vh.tv_share.setText("复制链接");
                    vh.iv_share.setImageResource(R.drawable.video_copy_link);
                    break;
                default:
                    break;
            }
            return con;
        }

        class ViewHolder {
            ImageView iv_share;
            TextView  tv_share;
        }
    }
}
