/*
 * Lays out adapter items in one horizontally scrolling row. A GridView with an effectively
 * unlimited column count sits inside a LinearLayout, which is wrapped by a HorizontalScrollView.
 * Setting the adapter, changing the spacing, or a data-change notice through the registered
 * DataSetObserver all run changeUpdate. changeUpdate caps the scroll view at the screen width and
 * gives the inner layout the full row width, so any overflow can be scrolled. Item clicks and long
 * clicks from the grid are forwarded to listeners set on this view, and every size given to a
 * setter is passed through ViewConfig.GetScreenScaleSize first.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.util.Size;
import com.obdario.view.ViewConfig;

public class MyFashGallery extends LinearLayout {

        //适配器
        ListAdapter m_adpater_SwitchUser;
        /**
         * Created once in bindLinearLayout and kept, so the same instance can be unregistered from
         * the previous adapter when setAdapter replaces it.
         */
        private MyApaderDataChange m_adpaterDataChange = null;
        //本地选项
        private GridView m_gay_userList;

        private LinearLayout m_lly_listLayout;

        private HorizontalScrollView m_hsv_listLayoutScroll;

        public FastCallBack m_iBarOnClickListener = null;

        /**
         * Recomputes the row widths whenever the attached adapter notifies a change, before the
         * default observer handling runs.
         */
        class MyApaderDataChange extends DataSetObserver {
            @Override
            public void onChanged() {
                changeUpdate();
                super.onChanged();
            }
        }

        //显示布局区域大小
        Size m_showItem = new Size(ViewConfig.GetScreenScaleSize(94), ViewConfig.GetScreenScaleSize(120));

        /**
         * Scaled gap between items; getListWidth counts it once per item plus once more at the
         * end.
         */
        int m_horizontalSpacing = 0;

        public Context m_context;

        /**
         * 构造函数
         */
        public MyFashGallery(Context c) {
            super(c);
            m_context = c;
            bindLinearLayout();
        }

        public MyFashGallery(Context context, AttributeSet attrs) {
            super(context, attrs);
            m_context = context;
            bindLinearLayout();
        }

        /**
         * The adapter must not be null, since it is registered right away. Moving the observer
         * from the old adapter to the new one means only the current adapter triggers width
         * updates.
         */
        public void setAdapter(ListAdapter adapter) {
            if (m_adpater_SwitchUser != null)
                m_adpater_SwitchUser.unregisterDataSetObserver(m_adpaterDataChange);
            m_adpater_SwitchUser = adapter;
            m_adpater_SwitchUser.registerDataSetObserver(m_adpaterDataChange);
            m_gay_userList.setAdapter(m_adpater_SwitchUser);
            changeUpdate();
        }

        /**
         * 设置显示大小
         */
        public void setShowItemSize(int width, int height) {
            m_showItem.Width = ViewConfig.GetScreenScaleSize(width);
            m_showItem.Height = ViewConfig.GetScreenScaleSize(height);
            // Only the grid column width changes here; the row widths built from m_showItem are
            // refreshed on the next changeUpdate.
            m_gay_userList.setColumnWidth(m_showItem.Width);
        }

        /**
         * 设置显示item间隔大小
         */
        public void setHorizontalSpacing(int size) {
            m_horizontalSpacing = ViewConfig.GetScreenScaleSize(size);
            m_gay_userList.setHorizontalSpacing(m_horizontalSpacing);
            changeUpdate();
        }

        /**
         * 绑定本控件和Android布局
         */
        void bindLinearLayout() {
            // Field initializers, m_showItem among them, have already run before this call, so the
            // column width set below uses the default 94 by 120 size.
            m_adpaterDataChange = new MyApaderDataChange();
            LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.control_myfashgrallery, this, true);

            // 设置Gallery
            m_gay_userList = (GridView) findViewById(R.id.myfashgrllery_list);
            m_gay_userList.setColumnWidth(m_showItem.Width);
            // A column count of Integer.MAX_VALUE keeps every item on a single row instead of
            // wrapping.
            m_gay_userList.setNumColumns(Integer.MAX_VALUE);

            m_lly_listLayout = (LinearLayout) findViewById(R.id.myfashgrllery_list_layout);
            m_hsv_listLayoutScroll = (HorizontalScrollView) findViewById(R.id.myfashgrllery_list_scroll);
            m_gay_userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (m_ItemClickListener != null) {
                        m_ItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });

            m_gay_userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (m_ItemLongClickListener != null) {
                        m_ItemLongClickListener.onItemLongClick(parent, view, position, id);
                    }
                    // The long press is always reported as not handled, whatever the forwarded
                    // listener does.
                    return false;
                }

            });

        }

        /**
         * 获取用户个数
         */
        public int getCount() {
            int thisCount = 0;
            if (m_adpater_SwitchUser != null)
                thisCount = m_adpater_SwitchUser.getCount();
            return thisCount;
        }

        /**
         * 获取显示个数
         */
        public int getShowCount() {
            int thisCount = 0;
            // Counts partly visible items as well: the 0.9 added before truncation rounds up only
            // when the fraction exceeds 0.1. For example, a screen width of 1080 with 300 per item
            // gives 3.6 + 0.9 = 4.5, so 4; with 260 per item it gives 4.15 + 0.9 = 5.05, so 5.
            int thisSize = (int) (ViewConfig.screenWidth / (double) (m_showItem.Width + m_horizontalSpacing) + 0.9);
            thisCount = thisSize;
            return thisCount;
        }

        // 按数据个数调整滚动区域和列表布局的宽度
        void changeUpdate() {
            ViewGroup.LayoutParams gayParams;
            ViewGroup.LayoutParams yParms;
            int thisCount = getCount();
            // With no adapter or no items both widths become 0, so the row takes no horizontal
            // space.
            if (thisCount > 0) {
                gayParams = m_hsv_listLayoutScroll.getLayoutParams();
                // The scroll view is capped at the screen width, while the inner layout below gets
                // the uncapped width; the difference is the distance that can be scrolled.
                gayParams.width = getListWidth(thisCount, false);
                yParms = m_lly_listLayout.getLayoutParams();
                yParms.width = getListWidth(thisCount, true);
            } else {
                gayParams = m_hsv_listLayoutScroll.getLayoutParams();
                gayParams.width = 0;
                yParms = m_lly_listLayout.getLayoutParams();
                yParms.width = 0;
            }
        }

        // allWidth 为 false 时宽度不超过屏幕宽度
        int getListWidth(int iTemSize, boolean allWidth) {
            // Width is n items plus n + 1 gaps. For example, 3 items of width 200 with spacing 10
            // give 600 + 30 + 10 = 640. With allWidth false the result is capped at
            // ViewConfig.screenWidth.
            int thisWidth = iTemSize <= 0 ? 0 : iTemSize * m_showItem.Width + iTemSize * m_horizontalSpacing + m_horizontalSpacing;
            if (!allWidth && thisWidth > ViewConfig.screenWidth) {
                thisWidth = ViewConfig.screenWidth;
            }
            return thisWidth;
        }

        // 显示点击事件监听事件
        AdapterView.OnItemClickListener m_ItemClickListener = null;

        // 显示长按事件监听事件
        AdapterView.OnItemLongClickListener m_ItemLongClickListener = null;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.m_ItemClickListener = onItemClickListener;
        }

        public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onLongItemClickListener) {
            this.m_ItemLongClickListener = onLongItemClickListener;
        }

    }
