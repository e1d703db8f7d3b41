/*
 * Renders each cell of a SuperGridView in one of three layouts, picked by the index fixed at
 * construction: 0 is a store tile, 1 is an option tile with a selected state and 2 is an owned-car
 * tile. Every call to getView inflates a new view and fills it from the LiveCar at that position.
 * Images load through ImageLoader with one shared set of options. In mode 2, taps on the show and
 * renew labels go to the FastCallBack with codes 101 and 102, together with the car and its
 * position, so the host screen makes the actual change.
 */
package com.obdario.live.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarAdapter extends SuperGridView.Adapter {

	private Context mContext;
	private DisplayImageOptions userRoundOptions = null;

	private List<LiveCar> mListCar;
	private int mIndex = 0;
	private boolean mIsMySelf = false;
	private FastCallBack callBack;
	/**
	 * Built only in mode 2, the only mode that applies it. In other modes it stays null.
	 */
	private ColorMatrixColorFilter filter = null;

	public CarAdapter(Context context, int index, List<LiveCar> invitedEntities,boolean isMySelf, FastCallBack fastCallBack) {
		this.mContext = context;
		this.mIndex = index;
		this.mListCar = invitedEntities;
		this.callBack = fastCallBack;
		this.mIsMySelf = isMySelf;

		// Shared by all cells. RGB_565 stores 2 bytes per pixel, not the 4 of ARGB_8888, and
		// caching in memory and on disk avoids downloading again as cells are rebuilt.
		userRoundOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
		if (mIndex == 2) {
			ColorMatrix matrix = new ColorMatrix();
			// Saturation 0 makes the filtered picture grayscale. It marks expired cars in
			// getMyCarList.
			matrix.setSaturation(0);
			filter = new ColorMatrixColorFilter(matrix);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return mListCar == null ? 0 : mListCar.size();
	}

	@Override
	public LiveCar getItem(int position) {
		// Expects position to be below getCount(); there is no null check here.
		return mListCar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position) {
		View view = null;
		// Any index other than 0, 1 or 2 returns a null view.
		switch (mIndex) {
		case 0:
			view = getCarStore(position);
			break;
		case 1:
			view = getCarDetail(position);
			break;
		case 2:
			view = getMyCarList(position);
			break;
		}

		return view;
	}

	private View getCarDetail(int position) {
		LayoutInflater factory = LayoutInflater.from(mContext);
		LiveCar mCar = null;
		// Inflated with no parent and with no recycled view to reuse, so each call builds and
		// binds a fresh cell.
		View view = factory.inflate(R.layout.item_car_detail_grid, null);
		TextView tv_name = (TextView) view.findViewById(R.id.car_detail_text);
		ImageView iv_img = (ImageView) view.findViewById(R.id.car_detail_img);

		if (mListCar != null) {
			mCar = mListCar.get(position);
		}
		if (mCar != null) {
			tv_name.setText(mCar.getText());
			// Only the exact value "1" selects the label; null, empty or any other value clears
			// it.
			if (StringUtil.stringNotEmpty(mCar.getIsSelect())
					&& "1".equals(mCar.getIsSelect())) {
				tv_name.setSelected(true);
			} else {
				tv_name.setSelected(false);
			}
			// With no pic_tag the image is removed from layout (GONE), not just made invisible.
			if (StringUtil.stringNotEmpty(mCar.getPic_tag())) {
				iv_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mCar.getPic_tag(),
						iv_img, userRoundOptions);
			} else {
				iv_img.setVisibility(View.GONE);
			}
		}

		return view;
	}

	private View getMyCarList(final int position) {
		LayoutInflater mInflate = LayoutInflater.from(mContext);
		View view = mInflate.inflate(R.layout.item_car_mylist, null);
		
		TextView tv_mycar_name = (TextView) view.findViewById(R.id.tv_top_car_name);
		TextView tv_mycar_time = (TextView) view.findViewById(R.id.tv_down_car_time);
		ImageView img_mycar_pic = (ImageView) view.findViewById(R.id.img_car_pic);
		ImageView img_mycar_limie = (ImageView) view.findViewById(R.id.img_car_expire);

		TextView tv_mycar_show = (TextView) view.findViewById(R.id.tv_set_show);
		TextView tv_mycar_renew = (TextView) view.findViewById(R.id.tv_renew);
		// Always hidden. Whether the renew area shows is set separately on layout_renew below.
		tv_mycar_renew.setVisibility(View.GONE);
		
		final LinearLayout layout_renew = (LinearLayout) view.findViewById(R.id.layout_renew);
		
		LiveCar mLiveCar = null;
		if (mListCar != null) {
			mLiveCar = mListCar.get(position);
		}
		if (mLiveCar != null) {
			if (com.obdario.control.util.StringUtil.stringNotEmpty(mLiveCar.getPic())) {
				ImageLoader.getInstance().displayImage(mLiveCar.getPic(), img_mycar_pic,
						userRoundOptions);
			} else {
				img_mycar_pic.setVisibility(View.GONE);
			}
			
			// A non-empty endtime means the car has expiry info. "0" marks it expired, so it gets
			// the badge, a grayscale picture and a selected show label. Any other value is shown
			// as the date. With no endtime the expiry UI is cleared.
			if(StringUtil.stringNotEmpty(mLiveCar.getEndtime())){
				// Only the owner sees the expiry time; visitors get the badge and grayscale but no
				// text.
				if(mIsMySelf){
					tv_mycar_time.setVisibility(View.VISIBLE);
				}else{
					tv_mycar_time.setVisibility(View.GONE);
				}
				
				if("0".equals(mLiveCar.getEndtime())){
					img_mycar_limie.setVisibility(View.VISIBLE);
					tv_mycar_time.setText("(到期时间: "+ "已过期 )");
					// The filter is non-null here because this layout is used only in mode 2.
					img_mycar_pic.setColorFilter(filter);
					tv_mycar_show.setSelected(true);
				}else{
					img_mycar_limie.setVisibility(View.GONE);
					tv_mycar_time.setText("(到期时间: "+ mLiveCar.getEndtime() + " )");
					// Cleared on the other branches so that only expired cars turn gray.
					img_mycar_pic.setColorFilter(null);
					tv_mycar_show.setSelected(false);
				}
			}else{
				tv_mycar_time.setVisibility(View.GONE);
				img_mycar_limie.setVisibility(View.GONE);
				img_mycar_pic.setColorFilter(null);
				tv_mycar_show.setSelected(false);
			}
			
			if(StringUtil.stringNotEmpty(mLiveCar.getCarname())){
				tv_mycar_name.setVisibility(View.VISIBLE);
				tv_mycar_name.setText(mLiveCar.getCarname());
			}else{
				tv_mycar_name.setVisibility(View.GONE);
			}
			
			// Only the owner gets the renew controls.
			layout_renew.setVisibility(mIsMySelf ? View.VISIBLE : View.GONE);
		
			if (callBack != null) {
				// A final copy is needed so the anonymous listeners can capture the car.
				final LiveCar car = mLiveCar;
				tv_mycar_show.setOnClickListener(new View.OnClickListener() {
					@Override 
					public void onClick(View v) {
						// Taps pass through only for cars with a live endtime. A car with endtime
						// "0" or no endtime ignores the tap, so an expired car cannot be put on
						// show.
						if (StringUtil.stringNotEmpty(car.getEndtime()) && !"0".equals(car.getEndtime())) {
							callBack.callback(101, car, position, 0);
						}
					}
				});

				tv_mycar_renew.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Renew is forwarded in every case, expired or not.
						callBack.callback(102, car, position, 0);
					}
				});
			}
		}

		return view;
	}


	private View getCarStore(int position) {
	    LayoutInflater factory = LayoutInflater.from(mContext);
	    LiveCar mLiveCar = null;
		View view= factory.inflate(R.layout.item_car_grid, null);
		ImageView car_img_bg = (ImageView) view.findViewById(R.id.car_img_bg);
		ImageView iv_car_img = (ImageView) view.findViewById(R.id.car_img);
		TextView tv_carname = (TextView) view.findViewById(R.id.car_name);
		TextView tv_cargole = (TextView) view.findViewById(R.id.car_gold);

		if (mListCar != null) {
			mLiveCar = mListCar.get(position);
		}

		if (mLiveCar != null) {
			if(StringUtil.stringNotEmpty(mLiveCar.getPic())){
				// Alternates the background by position: even positions get the left drawable and
				// odd ones the right. For example, position 3 gets the right one.
				if (position % 2 == 0) {
					car_img_bg.setBackgroundResource(R.drawable.ms_car_purchase_left);
				} else {
					car_img_bg.setBackgroundResource(R.drawable.ms_car_purchase_right);
				}
		
				Matrix matrix = new Matrix();
				// A horizontal shear, x' = x + 0.9·y, so a point 10 px down moves 9 px right.
				matrix.setSkew(0.9f, 0f);
				car_img_bg.setImageMatrix(matrix);
				
				// Only addresses starting with "http" are loaded. Otherwise the image view keeps
				// whatever the layout gave it.
				if (mLiveCar.getPic().startsWith("http"))
					ImageLoader.getInstance().displayImage(mLiveCar.getPic(), iv_car_img,
							userRoundOptions);
			}
			
			if (StringUtil.stringNotEmpty(mLiveCar.getCarname())) {
				// The name shows only when both carname and id are non-empty.
				if(StringUtil.stringNotEmpty(mLiveCar.getId())){
					tv_carname.setText(mLiveCar.getCarname());
					tv_carname.setVisibility(View.VISIBLE);
				}else{
					tv_carname.setVisibility(View.GONE);
				}
			}else{
				tv_carname.setVisibility(View.GONE);
			}
				
			// The gold text follows the same rule: it needs both goldtxt and id.
			if(StringUtil.stringNotEmpty(mLiveCar.getGoldtxt())){
				if(StringUtil.stringNotEmpty(mLiveCar.getId())){
					tv_cargole.setText(mLiveCar.getGoldtxt());
					tv_cargole.setVisibility(View.VISIBLE);
				}else{
					tv_cargole.setVisibility(View.GONE);
				}
			}else{
				tv_cargole.setVisibility(View.GONE);
			}
		}
		
		return view;
	}


}
