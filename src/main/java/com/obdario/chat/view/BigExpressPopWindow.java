/*
 * Wraps a full-width PopupWindow that shows a big-expression picker at the bottom of the anchor's
 * window. The constructor builds the popup, binds a ChatingDownViewControl to the BigFace2 flow
 * type and registers this object for both its selection callback and the close button. A selection
 * reaches EventActivated, which forwards the item to the registered listener as an
 * ExpressionImageInfo. show, dismiss and setOnDismissListener can be used right after
 * construction.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

public class BigExpressPopWindow implements View.OnClickListener, FaceListControl.IFaceCallBack {

    private OnBigExpressClickListener mOnBigExpressClickListener;
    private PopupWindow mPopupWindow;
    private Context mContext;

    public BigExpressPopWindow(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.big_express_view, null, false);
        ImageView closeButton = popupView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        ChatingDownViewControl expressView = popupView.findViewById(R.id.expressView);
        // The control is bound to BigFace2 before the callback is set.
        expressView.bindLinearLayout(MyViewFlowsType.BigFace2);
        expressView.SetViewCallBackListener(this);
        // The last argument makes the popup focusable; the height follows the content.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.BigExpressPopupWindow);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void EventActivated(MyViewFlowsType FlowsType, Object Info) {
        if (mOnBigExpressClickListener != null){
            // Info is cast without a check, so anything but an ExpressionImageInfo throws
            // ClassCastException. FlowsType is ignored, and with no listener set the selection is
            // dropped.
            mOnBigExpressClickListener.onBigExpressClicked((ExpressionImageInfo) Info);
        }
    }

    public void show(View anchor){
        // Uses the anchor only to find its window; the popup is placed at the bottom with no
        // offset.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public boolean isShow(){
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void setOnBigExpressClickListener(OnBigExpressClickListener clickedListener) {
        mOnBigExpressClickListener = clickedListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so every click here closes the
        // popup.
        dismiss();
    }

    public interface OnBigExpressClickListener{
        void onBigExpressClicked(ExpressionImageInfo expressionImageInfo);
    }
}
