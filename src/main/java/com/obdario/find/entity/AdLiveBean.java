/*
 * Holds the live-ad response that GetLiveAdAsyncTask parses. The payload sits under data, which
 * carries one tv_info AdInfo and a list of ad_info AdInfo entries.
 */
package com.obdario.find.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 正在直播广告
 */
public class AdLiveBean extends BaseBean implements Serializable {
	private AdLiveData data;

	public AdLiveData getData() {
		return data;
	}

	public void setData(AdLiveData data) {
		this.data = data;
	}

	public static class AdLiveData implements Serializable {
		private AdInfo tv_info;
		/**
		 * Stays null when the parsed response has no ad_info, so callers check before iterating.
		 */
		private List<AdInfo> ad_info;

		public AdInfo getTv_info() {
			return tv_info;
		}

		public void setTv_info(AdInfo tv_info) {
			this.tv_info = tv_info;
		}

		public List<AdInfo> getAd_info() {
			return ad_info;
		}

		public void setAd_info(List<AdInfo> ad_info) {
			this.ad_info = ad_info;
		}
	}
}
