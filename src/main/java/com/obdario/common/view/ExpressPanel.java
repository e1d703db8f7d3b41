/*
 * A tabbed emoji panel: the type code taken from the layout attributes picks one face set, and a
 * ViewPager shows that set as pages of fixed-size slices, with a CirclePageIndicator under it.
 * ExpressPagerAdapter cuts the face list into pages and gives each page a GridView backed by an
 * ExpressGridAdapter. Grid spacing is worked out once, in a pre-draw pass on the first page, and
 * then cached in the pager adapter for every later page. A tapped face reaches the listener set on
 * the panel, together with the panel's type code.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.AutoHeightLayout.Utils;
import com.obdario.common.view.viewpagerindicator.CirclePageIndicator;
import com.obdario.control.tools.AppLogs;

import java.util.List;

@Deprecated
public class ExpressPanel extends RelativeLayout {
    private static final String TAG = "ExpressPanel";
    /**
     * Columns are derived as the ceiling of items-per-page divided by this value, and the leftover
     * vertical space is split into this value plus one gaps.
     */
    public static final int EXPRESS_GRID_ROWS = 3;//必须是正整数

	/**
	 * Type codes are read from the layout attribute and used as keys into both maps below; a code
	 * with no entry has no face set or page size.
	 */
	public static final int DEFAULT = 0;
	public static final int WX = 1;
    public static final int SMALL_GIF = 2;

	
	/**
	 * Items per page for each type: 18 for DEFAULT and SMALL_GIF and 21 for WX, which gives 6 and
	 * 7 columns over three rows.
	 */
	private final SparseIntArray mTypeSinglePageItemsCountMap=new SparseIntArray();
	private final SparseArray<FaceUtil.FaceType> mTypeFaceTypeMap=new SparseArray<>();
	
	private int mExpressType;
	
	/**
	 * Read at click time rather than when a page is built, so setting it after the pages are
	 * created still reaches every grid.
	 */
	private ExpressPanel.OnExpressItemClickListener mOnExpressItemClickListener;
	
	public ExpressPanel(Context context) {
		this(context, null);
	}

	public ExpressPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Both maps must be filled before the adapter is built further down, because its
		// constructor looks up the face set and page size from them.
		mTypeSinglePageItemsCountMap.put(DEFAULT, 18);
		mTypeSinglePageItemsCountMap.put(WX, 21);
		mTypeSinglePageItemsCountMap.put(SMALL_GIF, 18);
		
		mTypeFaceTypeMap.put(DEFAULT, FaceUtil.FaceType.DefaultFace);
		mTypeFaceTypeMap.put(WX, FaceUtil.FaceType.WXFace);//新的表情包
		mTypeFaceTypeMap.put(SMALL_GIF, FaceUtil.FaceType.DefaultGifFace);
		
		TypedArray attr = context.obtainStyledAttributes(attrs,
				R.styleable.ExpressPanel);
		// styleable indices: 0 = express type, 1 = item height, 2 = item width
		mExpressType = attr.getInt(0,
				DEFAULT);
		// WRAP_CONTENT is the default, and it signals the pre-draw pass to measure a sample item
		// and use its natural size.
		int expressItemViewWidth=attr.getDimensionPixelSize(2,LinearLayout.LayoutParams.WRAP_CONTENT);
		int expressItemViewHeight=attr.getDimensionPixelSize(1,LinearLayout.LayoutParams.WRAP_CONTENT);
		attr.recycle();
		
		// The panel's left and right padding moves onto each grid page, so the pager itself spans
		// the full width; the panel keeps only its top padding and drops its bottom padding.
		int expressGirdPaddingLeft=getPaddingLeft();
		int expressGirdPaddingRight=getPaddingRight();
		setPadding(0, getPaddingTop(), 0, 0);
		
		LayoutInflater.from(context).inflate(R.layout.common_express_view, this, true);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		ExpressPagerAdapter adapter = new ExpressPagerAdapter(context,mExpressType,expressItemViewWidth,expressItemViewHeight,expressGirdPaddingLeft, expressGirdPaddingRight);
		pager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
	
	public int getExpressType() {
		return mExpressType;
	}
	
	public void setOnExpressItemClickListener(ExpressPanel.OnExpressItemClickListener listener){
		mOnExpressItemClickListener=listener;
	}
	
	public interface OnExpressItemClickListener {
		void onExpressItemClicked(int expressType,ExpressionImageInfo expressInfo);
	}
	
	/**
	 * Builds one GridView page per slice of mSinglePageItemCount faces and shares the computed
	 * spacing across all pages.
	 */
	class ExpressPagerAdapter extends PagerAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		
		private List<ExpressionImageInfo> mFaceList;
		private int mExpressType;
		private int mCount;
		private int mSinglePageItemCount;
		
		private int mItemWidth;
		private int mItemHeight;
		private int mPaddingLeft;
		private int mPaddingRight;
		/**
		 * Zero means the spacing is not computed yet; the first page's pre-draw pass fills this
		 * field and mVerticalSpacing, and later pages reuse both values.
		 */
		private int mHorizontalSpacing;
		private int mVerticalSpacing;
        
        public ExpressPagerAdapter(Context context,int expressType,int itemWidth,int itemHeight,int paddingLeft, int paddingRight) {
        	mContext=context;
        	mInflater = LayoutInflater.from(context);
        	
        	mExpressType=expressType;
        	
        	mFaceList = FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(mTypeFaceTypeMap.get(mExpressType)));
        	
        	mSinglePageItemCount=mTypeSinglePageItemsCountMap.get(mExpressType);

        	// Ceiling division: for example, 40 faces at 18 per page gives 40 % 18 = 4, so 40 / 18
        	// + 1 = 3 pages.
        	mCount = mFaceList.size() % mSinglePageItemCount == 0 ? mFaceList.size() / mSinglePageItemCount :mFaceList.size() / mSinglePageItemCount + 1;
        	
        	mItemHeight=itemHeight;
        	mItemWidth=itemWidth;
        	mPaddingLeft=paddingLeft;
        	mPaddingRight=paddingRight;
        }
		
		@Override
		public int getCount() {
			return mCount;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = mInflater.inflate(R.layout.common_gridview, container, false);
			final GridView gridView = (GridView) view.findViewById(R.id.grid);			
			gridView.setSelector(R.drawable.view_face_bg);

			// Ceiling of items per page over rows: 18 / 3 gives 6 columns, and 20 / 3 would give 6
			// + 1 = 7.
			int remainder = mSinglePageItemCount%ExpressPanel.EXPRESS_GRID_ROWS;
			int quotient = mSinglePageItemCount/ExpressPanel.EXPRESS_GRID_ROWS;
			int numColumns;
			if (remainder == 0) {
				numColumns = quotient;
			} else {
				numColumns = quotient + 1;
			}
			gridView.setNumColumns(numColumns);
			
			// Page slice: with 40 faces at 18 per page, position 2 covers indices 36 to 40, which
			// gives a last page of 4 faces. Math.min stops the slice from running past the end of
			// the list.
			final ExpressGridAdapter adapter = new ExpressGridAdapter(container.getContext(), mFaceList.subList(position * mSinglePageItemCount, Math.min((position + 1) * mSinglePageItemCount, mFaceList.size())),mItemWidth,mItemHeight);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object object = parent.getAdapter().getItem(position);
					// Cells whose item is not an ExpressionImageInfo are ignored and never reach
					// the listener.
					if (object == null || !(object instanceof ExpressionImageInfo)) {
						return;
					}
					
					if(mOnExpressItemClickListener!=null) {
                        mOnExpressItemClickListener.onExpressItemClicked(mExpressType,(ExpressionImageInfo) object);
                    }
				}
			});
			// Spacing is still unknown, so it is computed once the grid has a real size.
			if(mHorizontalSpacing==0){
                gridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int gridViewHeight=gridView.getHeight();
                        // The grid must be laid out and no taller than the default keyboard height
                        // minus the indicator's bottom padding and its diameter. Returning false
                        // skips this frame but keeps the listener attached, so it retries on the
                        // next pre-draw.
                        if(gridViewHeight>0 && gridViewHeight<=(Utils.getDefKeyboardHeight(mContext)-(mContext.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_bottom_padding)+mContext.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_radius)*2))){
                            // Cell 0 is inflated outside the grid with unspecified specs to learn
                            // the natural item size that WRAP_CONTENT needs.
                            View item=adapter.getView(0, null, gridView);
                            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
                            int expressItemViewWidth=mItemWidth==LinearLayout.LayoutParams.WRAP_CONTENT?item.getMeasuredWidth():mItemWidth;
                            int expressItemViewHeight=mItemHeight==LinearLayout.LayoutParams.WRAP_CONTENT?item.getMeasuredHeight():mItemHeight;
                            AppLogs.PrintLog(TAG, "ExpressItemViewWidth:" + expressItemViewWidth + "---ExpressItemViewHeight:" + expressItemViewHeight);
                            // Free width is shared among the gaps between columns and rounded: a
                            // width of 720 with no padding and 6 columns of 100 gives (720 - 600)
                            // / 5 = 24.
                            int expressGirdHorizontalSpacing=(int)((gridView.getWidth()-mPaddingLeft-mPaddingRight-gridView.getNumColumns()*expressItemViewWidth)/((gridView.getNumColumns()-1)*1.0f)+0.5);
                            // Free height is split into rows plus one gaps: a height of 300 with
                            // items of 80 gives (300 - 240) / 4 = 15.
                            int expressGirdVerticalSpacing=(int)((gridViewHeight-expressItemViewHeight*ExpressPanel.EXPRESS_GRID_ROWS)/((ExpressPanel.EXPRESS_GRID_ROWS+1)*1.0f)+0.5);
                            AppLogs.PrintLog(TAG, "ExpressGirdHorizontalSpacing:" + expressGirdHorizontalSpacing + "---ExpressGirdVerticalSpacing:" + expressGirdVerticalSpacing);
                            gridView.setHorizontalSpacing(expressGirdHorizontalSpacing);
                            gridView.setVerticalSpacing(expressGirdVerticalSpacing);
                            mHorizontalSpacing=expressGirdHorizontalSpacing;
                            mVerticalSpacing=expressGirdVerticalSpacing;
                            // The top padding uses the vertical gap, so the gap above the first
                            // row matches the gaps between rows; the remaining gap stays at the
                            // bottom.
                            gridView.setPadding(mPaddingLeft,mVerticalSpacing,mPaddingRight, 0);
                            // The listener is detached so the calculation runs only once;
                            // returning true lets this frame draw with the new spacing.
                            gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                        return false;
                    }
                });
            }else{
			    // Later pages apply the cached spacing at once and need no pre-draw pass.
			    gridView.setHorizontalSpacing(mHorizontalSpacing);
			    gridView.setVerticalSpacing(mVerticalSpacing);
                gridView.setPadding(mPaddingLeft,mVerticalSpacing,mPaddingRight, 0);
            }

			// The returned view is also the key object, which is why isViewFromObject compares by
			// identity.
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
    /**
     * Supplies one page's slice of faces to a GridView and forces every cell to the given width
     * and height.
     */
    class ExpressGridAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<ExpressionImageInfo> mData;
        private int mItemWidth;
        private int mItemHeight;
        private Context mContext;

        public ExpressGridAdapter(Context context, List<ExpressionImageInfo> data,int itemWidth,int itemHeight) {
        	mContext=context;
        	mInflater = LayoutInflater.from(context);
            mData = data;
            mItemWidth=itemWidth;
            mItemHeight=itemHeight;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=mInflater.inflate( R.layout.common_express_item, parent, false);
            }

            // Inflating with the parent gives the layout params read here; the configured size
            // replaces them, and WRAP_CONTENT passes through unchanged.
            ViewGroup.LayoutParams layoutParams=convertView.getLayoutParams();
            layoutParams.width=mItemWidth;
            layoutParams.height=mItemHeight;
            convertView.setLayoutParams(layoutParams);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.expressImageView);
            imageView.setImageResource(mData.get(position).faceResId);
            return convertView;
        }

    }
}
