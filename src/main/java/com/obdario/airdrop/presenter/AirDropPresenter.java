/*
 * Presenter that loads air drop details in the background and sends the result or the error to its
 * view while the view is still attached.
 */
package com.obdario.airdrop.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.airdrop.asynctask.GetAirDropDetailAsyncTask;
import com.obdario.airdrop.entity.AirDropDetailResult;

/**
 * 
 * 名称：空投
 * 功能：空投MVP
 *
 */
public class AirDropPresenter implements AirDropContract.Presenter {

	private AirDropContract.AirDropDetailView detailView;

	/**
	 * Registers itself with the view through setPresenter, so the view can call getAirDropDetail.
	 */
	public AirDropPresenter(AirDropContract.AirDropDetailView detailView) {
		this.detailView = detailView;
		detailView.setPresenter(this);
	}

	@Override
	public void start() {
	}

	@Override
	public void onDetached() {
		// Clearing the view means results that arrive after detaching are dropped rather than
		// delivered to a view that is gone.
		this.detailView = null;
	}

	@Override
	public void getAirDropDetail(String airDropId) {
		// Starts a new task on each call; overlapping calls are neither cancelled nor merged.
		new GetAirDropDetailAsyncTask(new IAsyncTaskCallBack<AirDropDetailResult>() {
			@Override
			public void dobeforeAscTask() {
			}

			@Override
			public void doAfterAscTaskSuccess(AirDropDetailResult bean) {
				// Checks the view again at callback time, because onDetached may have run while
				// the task was still working.
				if (detailView != null) {
					detailView.onAirDropDetailSuccess(bean);
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
				if (detailView != null) {
					detailView.getError(errorItem);
				}
			}
		}, airDropId).execute();
	}
}
