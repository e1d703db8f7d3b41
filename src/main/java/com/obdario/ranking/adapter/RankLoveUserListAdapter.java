/*
 * Binds RankingUser entries to rows that pair two users: the from_ user's avatar and nickname on
 * the left, and the user's own avatar and nickname on the right, with a description and a rank
 * number. The background is chosen by adapter position, and clicks on both avatars and both names
 * are reported through the adapter's child-click handling.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;
import java.util.Map;

public class RankLoveUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    private Map<String,String> medal = null;

    public RankLoveUserListAdapter(int layoutResId, List<RankingUser> data) {
        super(layoutResId, data);
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        medal = parseServerInfo.parseMedialMap();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankingUser rankingUser) {
        int position = baseViewHolder.getAdapterPosition();

        // the first row gets the rounded top corners
        RelativeLayout rootView = (RelativeLayout) baseViewHolder.getView(R.id.rootView);
        // Only position 1 gets the top-rounded shape; every other position gets the plain one.
        if(position == 1){
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_top_15);
        }else{
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        }

            TextView firstName = (TextView) baseViewHolder.getView(R.id.firstName);
            TextView secondName = (TextView) baseViewHolder.getView(R.id.secondName);
            TextView desc = (TextView) baseViewHolder.getView(R.id.desc);
            firstName.setText(rankingUser.getFrom_nickname());
            secondName.setText(rankingUser.getNickname());
            desc.setText(rankingUser.getDescription());

        // The rank shown is the adapter position plus 3; for example, position 2 shows 5, the same
        // numbering as the family list.
        baseViewHolder.setText(R.id.textNumber, String.valueOf(position + 3));

        ImageView imageViewLeft = (ImageView) baseViewHolder.getView(R.id.imageViewLeft);
        ImageView imageViewRight = (ImageView) baseViewHolder.getView(R.id.imageViewRight);

        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), imageViewRight);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getFrom_avatar(), imageViewLeft);

        // BaseQuickAdapter delivers taps on these four views to its item child click listener
        // along with the view id, so the handler can tell the left user from the right.
        baseViewHolder.addOnClickListener(R.id.imageViewLeft);
        baseViewHolder.addOnClickListener(R.id.imageViewRight);
        baseViewHolder.addOnClickListener(R.id.firstName);
        baseViewHolder.addOnClickListener(R.id.secondName);

    }

    /**
     * Returns false when the value is empty by StringUtils.isEmpty or equals "0", and true
     * otherwise.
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
