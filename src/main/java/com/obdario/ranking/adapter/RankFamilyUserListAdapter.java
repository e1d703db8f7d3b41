/*
 * Binds RankFamilyUser entries to ranking rows: rank number, name, introduction, prestige, logo
 * and level icon, with a background chosen by adapter position. Images load through
 * RensaVioImageLoader, and the constructor fills a medal map from ParseServerInfo.parseMedialMap.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankFamilyUser;

import java.util.List;
import java.util.Map;

public class RankFamilyUserListAdapter extends BaseQuickAdapter<RankFamilyUser, BaseViewHolder> {

    public static final int TYPE_ONE  = 0;

    public static final int TYPE_LOVE = 1;

    private Map<String,String> medal = null;

    public RankFamilyUserListAdapter(int layoutResId, List<RankFamilyUser> data) {
        super(layoutResId, data);
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        medal = parseServerInfo.parseMedialMap();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankFamilyUser rankingUser) {
        int position = baseViewHolder.getAdapterPosition();
        // The rank shown is the adapter position plus 3, so position 0 shows 3 and position 1
        // shows 4.
        baseViewHolder.setText(R.id.textNumber, String.valueOf(position + 3));
        baseViewHolder.setText(R.id.textViewName, rankingUser.getName());
        baseViewHolder.setText(R.id.textViewDesc, rankingUser.getIntroduce());
        // Prestige is shown after a fixed label prefix.
        baseViewHolder.setText(R.id.textViewPoint, "威望值："+rankingUser.getPrestige());
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imageView);
        ImageView medal_img = (ImageView) baseViewHolder.getView(R.id.medal_img);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLogo(), imageView);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLevel_icon(), medal_img);

        // the first row gets the rounded top corners
        RelativeLayout rootView = (RelativeLayout) baseViewHolder.getView(R.id.rootView);
        // Only adapter position 1 gets the top-rounded shape. Every other row, position 0
        // included, gets the plain shape, so the look depends on where a row sits in the adapter.
        if(position == 1){
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_top_15);
        }else{
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        }
    }

    /**
     * Returns false when the value is empty by StringUtils.isEmpty or equals "0", and true for
     * anything else, such as "2".
     */
    private boolean isVip(String vipLevel) {
        if (StringUtils.isEmpty(vipLevel)) {
            return false;
        } else {
            if ("0".equals(vipLevel)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
