/*
 * Binds a footer tips row whose text is rendered by an injected FaceGifHelper rather than set
 * directly on the TextView. The helper must be supplied through setmFaceGifHelper before rows are
 * bound; until then, binding leaves tv_bottom untouched.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;

import java.io.Serializable;

public class AuthenticationCenterTipsBinder extends BaseItemViewBinder<AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean, AuthenticationCenterTipsBinder.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "AuthenticationCenterTipsBinder";
    /**
     * Stays null until the setter is called, and onBindViewHolder needs it to fill the text.
     */
    private FaceGifHelper mFaceGifHelper = null;
    public void setmFaceGifHelper(FaceGifHelper mFaceGifHelper) {
        this.mFaceGifHelper = mFaceGifHelper;
    }


    public AuthenticationCenterTipsBinder() {
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center_tips, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuthenticationCenterTipsBean item) {
        // With no helper, a recycled holder keeps the text from its previous bind, because nothing
        // else writes tv_bottom.
        if (mFaceGifHelper != null) {
            mFaceGifHelper.setTextForSystemMessage(null, holder.tv_bottom, StringUtils.getNotNullString(item.getBottomContent()), null, null, true);
        }
    }

    /**
     * Only tv_bottom is written during binding; cl_root is looked up, but no listener is attached
     * to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_bottom;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Serializable holder of the single string shown at the bottom of the list; it has no other
     * fields.
     */
    public static class AuthenticationCenterTipsBean implements Serializable {
        private String bottomContent;

        public String getBottomContent() {
            return bottomContent;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }
    }
}
