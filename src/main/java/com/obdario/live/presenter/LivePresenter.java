/*
 * Implements the airdrop presenter by starting one async task per request and forwarding its
 * outcome to the attached view. The constructor registers itself with the view. onDetached clears
 * the view reference, and every callback checks it for null, so results arriving after detach are
 * dropped. Gift errors are routed by code to either the specific failure callback or the view's
 * generic error handler.
 */
package com.obdario.live.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.airdrop.asynctask.CallAirDropAsyncTask;
import com.obdario.airdrop.asynctask.GetAirDropGiftAsyncTask;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;

public class LivePresenter implements LiveContract.Presenter {

    private LiveContract.LiveRoomView liveRoomView;

    public LivePresenter(LiveContract.LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
        // The view receives its presenter here, so constructing the presenter is enough to wire
        // both sides.
        liveRoomView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Task callbacks still pending after this see null and do nothing.
        liveRoomView = null;
    }

    /**
     * 召唤空投数据
     *
     * @param airDropRequest
     */
    @Override
    public void callAirDropData(CallAirDropRequest airDropRequest) {
        new CallAirDropAsyncTask(new IAsyncTaskCallBack<CallAirDropResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CallAirDropResult bean) {
                if (liveRoomView != null) {
                    // Only the result's data field reaches the view, not the wrapper.
                    liveRoomView.onCallAirDropSuccess(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (liveRoomView != null) {
                    liveRoomView.onCallAirDropFail(errorItem);
                }
            }
        }, airDropRequest).execute();
    }

    @Override
    public void getAirDropGift(String airDropId) {
        new GetAirDropGiftAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean baseBean) {
                if (null != liveRoomView) {
                    // airDropId is captured from the method argument, so each task reports the id
                    // it was started with.
                    liveRoomView.onGetAirDropGiftSuccess(airDropId, baseBean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (null != liveRoomView) {
                    // Codes above 5000 go to the gift-specific failure with message and code (5001
                    // lands here), while 5000 and below go to the view's generic getError.
                    if (errorItem.getCode() > 5000) {
                        liveRoomView.onGetAirDropGiftFail(airDropId, errorItem.getMessage(), errorItem.getCode());
                    } else {
                        liveRoomView.getError(errorItem);
                    }

                }
            }
        }, airDropId).execute();
    }
}
