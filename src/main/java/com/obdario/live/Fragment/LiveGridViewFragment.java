/*
 * Shows one page of gifts as a four-column grid, backed by a MultiTypeAdapter with a GiftAdapter
 * registered for Gift. The list comes from setGiftList, and both adapters capture that list
 * instance when the view is first created. A click records the gift's position and this page's
 * index in GiftFragment's static selection fields, then broadcasts the chosen gift. Becoming
 * visible again redraws only the gifts whose func is "2".
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.GiftAdapter;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 礼物界面的GridView控件
 */
public class LiveGridViewFragment extends BaseLazyFragment {
    private RecyclerView gvGift;
    private List<Gift> giftList = new ArrayList<Gift>();
    private GiftAdapter mGiftAdapter;
    /**
     * Read from "indexfrom" and handed to GiftAdapter; the value 2 routes the selection broadcast
     * to the new-chat action.
     */
    private int index;
    private MultiTypeAdapter multiTypeAdapter;
    private GiftFragment giftFragment;

    public void setGiftFragment(GiftFragment giftFragment) {
        this.giftFragment = giftFragment;
    }

    /**
     * Page index of this grid, copied into GiftFragment's selected-pager statics on each click and
     * passed to GiftAdapter.
     */
    private int pagerSelected = 0;          //grid 的下标
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //为了多布局使用的动态数值
        index = getArguments().getInt("indexfrom");
        // getArguments() is dereferenced directly, so the fragment needs an arguments bundle
        // before onCreate; missing keys read as 0.
        pagerSelected = getArguments().getInt("pagerSelected");
    }

    @Override
    public void onLazyLoadVisible() {
        RensaVioLog.d(TAG, "onLazyLoadVisible");
        // Only items whose func is "2" get notifyItemChanged; for example, with 8 gifts where
        // positions 3 and 5 have func "2", exactly two items redraw.
        if (multiTypeAdapter != null && CheckNullUtils.isNotEmpty(giftList)) {
            for (int i = 0; i < giftList.size(); i++) {
                Gift gift = giftList.get(i);
                if ("2".equals(gift.getFunc())) {
                    multiTypeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls; a reused view must be detached
        // from its old parent first, because adding a view that already has a parent throws.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        } else {
            view = (View) inflater.inflate(R.layout.live_gift_gridview, container, false);
            gvGift = (RecyclerView) view.findViewById(R.id.grid);
            
            ((SimpleItemAnimator)gvGift.getItemAnimator()).setSupportsChangeAnimations(false);//items 更新动画失效

            // Four columns per row.
            gvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            // Both adapters hold the giftList instance present at this moment, so a later
            // setGiftList replaces only the field.
            multiTypeAdapter = new MultiTypeAdapter(giftList);
            mGiftAdapter = new GiftAdapter(giftFragment, getActivity(), index, giftList);
            multiTypeAdapter.register(Gift.class, mGiftAdapter);
            mGiftAdapter.setPagerSelected(pagerSelected);
            mGiftAdapter.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View view, Gift item) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // indexOf uses equals, so with duplicate gifts the first match is
                        // recorded, and an item no longer in the list gives -1.
                        int position = giftList.indexOf(item);
                        RensaVioLog.d(TAG, "mGiftAdapter_POSITION==" + position);
                        //0:普通礼物  1:贵族礼物
                        if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 0) {
                            // LIVE_GIFT_SELECTED_CHECKED picks which pair of statics to update: 0
                            // for normal gifts, 1 for noble gifts; any other value updates
                            // neither, but the broadcast below still fires.
                            GiftFragment.LIVE_GIFT_SELECTED_ITEM = position;
                            GiftFragment.LIVE_GIFT_SELECTED_PAGER = pagerSelected;
                        } else if (GiftFragment.LIVE_GIFT_SELECTED_CHECKED == 1) {
                            GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = position;
                            GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = pagerSelected;
                        }

                        broadcstGiftSelectedUpdata(item);
                    }
                }
            });
            mGiftAdapter.setOnLongItemClickListener(new BaseItemViewBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View view, Gift item) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // A long press opens the gift's tag URL only when it is non-empty;
                        // otherwise nothing happens.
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
        // Null is replaced by an empty list so the size and emptiness checks elsewhere do not
        // fail.
        if (null == this.giftList) {
            this.giftList = new ArrayList<>();
        }
    }

    private void broadcstGiftSelectedUpdata(Gift gift) {

        if (index == 2)  //新的私聊中的礼物
        {
            // Index 2 sends the new-chat action; every other index sends the regular live action.
            // Both carry the gift under "live_selected_gift" via the application context.
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT);
            intent.putExtra("live_selected_gift", gift);
            ApplicationBase.ctx.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);
            intent.putExtra("live_selected_gift", gift);
            ApplicationBase.ctx.sendBroadcast(intent);
        }

    }

}
