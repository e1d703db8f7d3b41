/*
 * Shows a tab strip over a ViewPager with one FamilyListFrameLayout page per named title entry.
 * The first update call that has titles builds the pages and the adapter, links the tabs to the
 * pager and gives each tab a custom title view. Pages are not told to load here.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.google.android.material.tabs.TabLayout;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.custom.FamilyListTabView;

import java.util.ArrayList;

public class FamilyListVP4RListView extends FrameLayout {
	TabLayout tabLayout;
	ViewPager viewpager;
	/**
	 * The pages in pager order, index-aligned with the tabs created from them.
	 */
	ArrayList<FamilyListFrameLayout> views = new ArrayList<>();

	public FamilyListVP4RListView(Context context) {
		this(context,null);
	}

	public FamilyListVP4RListView(Context context, AttributeSet attrs) {
		this(context,attrs,0);

	}

	public FamilyListVP4RListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.familylist_vp_4_rlist_binder, this);
		initView();
	}
	private void initView(){
		tabLayout=(TabLayout)findViewById(R.id.tabLayout);
		viewpager=(ViewPager)findViewById(R.id.viewpager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}



	/**
	 * Builds only while the pager has no adapter, so the page set is fixed after the first
	 * non-empty title list. Entries with a null or empty name are skipped; the name becomes the
	 * page type and the title becomes the tab text. For example, entries with names sum, empty and
	 * follow yield two pages, and tab 1 takes the third entry's title.
	 */
	public void update(FamilyListTitlebean familyListTitlebean) {
		if (familyListTitlebean != null) {
			if(CheckUtils.isNotEmpty(familyListTitlebean.getTitle())&&viewpager.getAdapter()==null){
				ArrayList<RankingListType> pageTypes = new ArrayList<>();
				for(int i=0;i<familyListTitlebean.getTitle().size();i++){
					RankingListType rankingListType = familyListTitlebean.getTitle().get(i);
					if(rankingListType!=null&& !TextUtils.isEmpty(rankingListType.getName())){
						FamilyListFrameLayout familyListFrameLayout=new FamilyListFrameLayout(getContext());
						familyListFrameLayout.setType(rankingListType.getName());
						views.add(familyListFrameLayout);
						pageTypes.add(rankingListType);
					}
				}
				// Hands out the prebuilt pages: each view is its own key, added on instantiate and
				// removed on destroy.
				PagerAdapter pagerAdapter = new PagerAdapter() {
					@Override
					public int getCount() {
						return views.size();
					}

					@Override
					public Object instantiateItem(ViewGroup container, int position) {
						container.addView(views.get(position));
						return views.get(position);
					}

					@Override
					public void destroyItem(ViewGroup container, int position, Object object) {
						container.removeView((View) object);
					}

					@Override
					public boolean isViewFromObject(View view, Object object) {
						return view == object;
					}
				};
				viewpager.setAdapter(pagerAdapter);
				int i = 0;
				// Creates one tab per adapter page, so the tab count equals pageTypes.size().
				tabLayout.setupWithViewPager(viewpager);
				// Tab i reads the title entry that page i was built from.
				for (i = 0; i < tabLayout.getTabCount(); i++) {
					FamilyListTabView view = new FamilyListTabView(getContext());
					if(pageTypes.get(i)!=null){
						view.tv_title.setText(StringUtil.getNotNullString(pageTypes.get(i).getTitle()));
					}
					tabLayout.getTabAt(i).setCustomView(view);
				}
			}
		}
	}


}
