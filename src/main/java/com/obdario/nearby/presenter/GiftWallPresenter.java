/*
 * Runs one MyGiftAsyncTask per myGift call and routes the task's result or error to the attached
 * view. The view reference is the state all callbacks share: onDetached clears it, and each
 * callback checks it for null first, so answers that arrive after detaching are dropped without
 * error.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.asynctask.MyGiftAsyncTask;
import com.obdario.chat.entity.MyGiftBean;

/**
 * 礼物墙
 */
public class GiftWallPresenter implements GiftWallContract.Presenter {

    public static final String TAG = "GiftWallPresenter";

    private GiftWallContract.ViewGiftWall viewGiftWall;

    public GiftWallPresenter(GiftWallContract.ViewGiftWall viewGiftWall) {
        this.viewGiftWall = viewGiftWall;
        // Registers with the view during construction, so the view holds its presenter before it
        // can ask for any gifts.
        this.viewGiftWall.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        viewGiftWall = null;
    }

    @Override
    public void myGift(String id, String page, String sex, String from_tag) {
        new MyGiftAsyncTask(new IAsyncTaskCallBack<MyGiftBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MyGiftBean result) {
                if (viewGiftWall != null) {
                    viewGiftWall.onSuccessGifts(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem result) {
                if (viewGiftWall != null) {
                    viewGiftWall.getError(result);
                }
            }
        }, id, page, sex, from_tag).execute();
    }
}
