/*
 * MVP contract for loading air drop details: the presenter fetches them by id and the view
 * receives either the result or an error.
 */
package com.obdario.airdrop.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.airdrop.entity.AirDropDetailResult;

/**
 * 
 * 名称：空投
 * 功能：空投MVP
 *
 */
public interface AirDropContract {

	interface Presenter extends BasePresenter {
		/**
		 * 获取空投详情
		 */
		void getAirDropDetail(String airDropId);
	}

	interface AirDropDetailView extends BaseView<Presenter> {
		/**
		 * 获取空投详情成功回调
		 */
		void onAirDropDetailSuccess(AirDropDetailResult airDropDetailResult);
	}
}
