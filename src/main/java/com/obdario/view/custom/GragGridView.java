package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obdario.view.adapter.DragAdapter;

/**
 * 可拖动排序的相册网格：长按某张照片（dragImageId 指定的图片区域）后拖动，
 * 经过别的格子时与之交换（DragAdapter.swap），松手后清除拖动标记。
 */
public class GragGridView extends GridView {
    private int dragImageId = 0;
    private int dragPosition = INVALID_POSITION;
    private boolean dragging = false;
    private int downX, downY;

    public GragGridView(Context context) {
        this(context, null);
    }

    public GragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    /**
     * 长按时必须落在该 id 的子 View 上才开始拖动；为 0 时整格都可以。
     */
    public void setDragImageId(int dragImageId) {
        this.dragImageId = dragImageId;
    }

    private boolean startDrag(View item, int position) {
        if (!(getAdapter() instanceof DragAdapter)) {
            return false;
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        if (adapter.getItem(position) == null || adapter.getItem(position).m_IsAdd) {
            return false;
        }
        if (dragImageId != 0) {
            View dragView = item.findViewById(dragImageId);
            if (dragView == null) {
                return false;
            }
            int x = downX - item.getLeft();
            int y = downY - item.getTop();
            if (x < dragView.getLeft() || x > dragView.getRight() || y < dragView.getTop() || y > dragView.getBottom()) {
                return false;
            }
        }
        dragging = true;
        dragPosition = position;
        adapter.setFlag(position, 1);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        if (dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    if (adapter.getItem(position) != null && !adapter.getItem(position).m_IsAdd) {
                        adapter.swap(dragPosition, position);
                        dragPosition = position;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragPosition = INVALID_POSITION;
                adapter.reFlag();
                break;
        }
        return true;
    }
}
