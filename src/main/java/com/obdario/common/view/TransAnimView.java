/*
 * A frame that inflates a layout holding an image container, a PhotoView and a second ImageView,
 * can hide the PhotoView through an XML flag, and hands all three child views out through getters
 * so callers work on them directly.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.more.view.photo.PhotoView;

public class TransAnimView extends FrameLayout{

    private ImageView image_scale;
    private PhotoView photoView;
    private FrameLayout fl_image;

    public TransAnimView(Context context) {
        this(context, null);
    }

    public TransAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TransAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        // The two-argument inflate attaches the layout to this frame, which initView needs because
        // it looks up the children among this view's own descendants.
        LayoutInflater.from(context).inflate(R.layout.view_trans_anim,this);
        initView();
        boolean showPhotoView = true;
        // Created from code there are no attributes to read
        if (attrs != null) {
            TypedArray typedArray = context.getResources().obtainAttributes(attrs,R.styleable.TransAnimView);
            // Index 0 of the styleable; a missing attribute keeps the PhotoView visible.
            showPhotoView = typedArray.getBoolean(0,true);
            typedArray.recycle();
        }
        // Runs after initView so photoView is already assigned.
        photoView.setVisibility(showPhotoView? VISIBLE : GONE);
    }

    private void initView(){
        fl_image = (FrameLayout) findViewById(R.id.fl_image);
        photoView = (PhotoView) findViewById(R.id.image);
        image_scale = (ImageView) findViewById(R.id.image_scale);
    }



    public FrameLayout getFl_image(){
        return fl_image;
    }

    public PhotoView getPhotoView(){
        return  photoView;
    }

    public ImageView getImage_scale(){
        return image_scale;
    }





}
