/*
 * One page of the gift panel, showing a four-column grid of gifts. The pager adapter passes the
 * scene and page index as arguments and sets the gift list before the view exists; onCreateView
 * builds the grid once and reuses it. A tap records the gift's position and page in static fields
 * of GiftCommonFragment, kept separately for the normal and noble tabs, then sends the chosen gift
 * in a broadcast. A long press opens the gift's tag link, and becoming visible rebinds animated
 * gifts.
 */
package com.obdario.gift.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.adapter.GiftCommonItemAdapter;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @ClassName GiftViewFragment
 */
public class GiftViewFragment extends BaseLazyFragment {

    private           View               view;
    private           RecyclerView       gvGift;
    private GiftCommonItemAdapter mGiftAdapter;
    private String                scene;// chat_room 为聊天室 ，chat_video 为视频聊天，live为直播间
    /**
     * Replaced by setGiftList; the grid adapter wraps whichever list is here when the view is
     * first built, so a later setGiftList does not change what the grid shows.
     */
    private List<Gift> giftList = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;

    private int pagerSelected = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the scene stays null and the page index 0, so broadcasts use the
        // non-new_chat action.
        if (getArguments() != null) {
            scene = getArguments().getString("indexfrom");
            pagerSelected = getArguments().getInt("pagerSelected");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation: on a repeat call it is detached from
        // its old parent and returned with its adapter and list intact.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.live_gift_gridview, container, false);
            // Change animations are turned off so the notifyItemChanged calls in onLazyLoadVisible
            // rebind gifts without a cross-fade.
            gvGift = (RecyclerView)view.findViewById(R.id.grid);
            ((SimpleItemAnimator)gvGift.getItemAnimator()).setSupportsChangeAnimations(false);
            gvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, DisplayUtils.dpToPx(mContext, 2), DisplayUtils.dpToPx(mContext, 8), false, false);
            gvGift.addItemDecoration(gridSpacingItemDecoration);


            multiTypeAdapter = new MultiTypeAdapter(giftList);
            mGiftAdapter = new GiftCommonItemAdapter(getActivity());
            multiTypeAdapter.register(Gift.class, mGiftAdapter);
            //当前页的索引
            mGiftAdapter.setPagerSelected(pagerSelected);

            mGiftAdapter.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View view, Gift item) {
                    // Only clicks reported for the item's root view are handled; other view ids
                    // are ignored.
                    if (view.getId() == R.id.rel_gift_item_root) {
                        //点击的 item 位置
                        int position = giftList.indexOf(item);
                        //区分普通礼物与贵族礼物
                        if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                            //阻止动画被打断
                            if (GiftCommonItemAdapter.showAnimGiftId != null && GiftCommonItemAdapter.showAnimGiftId.equals(item.getId())) {
                                return;
                            }//记录选中的 item
                            // position is the index within this page only, so the page index is
                            // stored with it; e.g. the third gift on page 2 is stored as item 2,
                            // pager 2.
                            GiftCommonFragment.LIVE_GIFT_SELECTED_ITEM = position;
                            GiftCommonFragment.LIVE_GIFT_SELECTED_PAGER = pagerSelected;
                        } else if (GiftCommonFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                            if (GiftCommonItemAdapter.showAnimGiftId != null && GiftCommonItemAdapter.showAnimGiftId.equals(item.getId())) {
                                return;
                            }
                            // The noble tab keeps its own item and page, so a choice here leaves
                            // the normal tab's selection as it was.
                            GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = position;
                            GiftCommonFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = pagerSelected;
                        }
                        // Reached for both tabs and for any other flag value, in which case no
                        // selection is recorded but the gift is still broadcast.
                        broadcstGiftSelectedUpdata(item);
                    }
                }
            });

            mGiftAdapter.setOnLongItemClickListener(new BaseItemViewBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View view, Gift item) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // Gifts without a tag_url do nothing on long press.
                        if (!StringUtils.isEmpty(item.getTag_url())) {
                            ParseJsonData.parseWebViewTag(item.getTag_url(), getContext());
                        }
                    }
                }
            });
            gvGift.setAdapter(multiTypeAdapter);
        }
        return view;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
        if (this.giftList == null) {
            this.giftList = new ArrayList<>();
        }
    }

    private void broadcstGiftSelectedUpdata(Gift mSelectedGift) {
        // new_chat listens on its own action; every other scene shares
        // ACTION_LIVE_GIFT_SELECTED_UPDATE, with the gift under "live_selected_gift" either way,
        // sent through the application context.
        if ("new_chat".equals(scene)) {
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT);
            intent.putExtra("live_selected_gift", mSelectedGift);
            ApplicationBase.ctx.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
            intent.putExtra("live_selected_gift", mSelectedGift);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    @Override public void onLazyLoadVisible() {
        //刷新gift的动态效果
        RensaVioLog.d(TAG,"onLazyLoadVisible");
        // Runs only once the grid exists and has gifts; only rows whose func is "2" are notified,
        // e.g. if gifts 1 and 4 are animated, just those two rebind.
        if(multiTypeAdapter != null && CheckNullUtils.isNotEmpty(giftList)){
            for (int i = 0; i < giftList.size(); i++) {
                Gift gift = giftList.get(i);
                if("2".equals(gift.getFunc())) {//2 为动态礼物
                    multiTypeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override public void onLazyLoadInvisible() {

    }

}
