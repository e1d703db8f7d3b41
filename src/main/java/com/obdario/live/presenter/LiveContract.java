/*
 * Defines the presenter and view pair for a live room's airdrop feature. The presenter either
 * requests an airdrop or fetches the gift for one airdrop id. For each request the view receives a
 * success or a failure callback. The gift callbacks carry the airdrop id back so the view can
 * match each result to its request.
 */
package com.obdario.live.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.entity.request.CallAirDropRequest;

public class LiveContract {

    public interface Presenter extends BasePresenter {
        /**
         * 召唤空投数据
         *
         * @param airDropRequest
         */
        void callAirDropData(CallAirDropRequest airDropRequest);

        /**
         * Fetches the gift for one airdrop; the id passed here comes back in either gift callback.
         */
        void getAirDropGift(String airDropId);
    }

    public interface LiveRoomView extends BaseView<Presenter> {
        /**
         * 召唤空投 成功
         *
         * @param callAirDropBean
         */
        void onCallAirDropSuccess(CallAirDropBean callAirDropBean);

        /**
         * 召唤空投 失败
         *
         * @param errorItem
         */
        void onCallAirDropFail(ErrorItem errorItem);

        /**
         * 加载空投礼物成功
         *
         * @param baseBean
         */
        void onGetAirDropGiftSuccess(String airDropId, BaseBean baseBean);

        /**
         * 加载空投礼物失败
         *
         * @param message
         */
        void onGetAirDropGiftFail(String airDropId, String message, int code);
    }
}
