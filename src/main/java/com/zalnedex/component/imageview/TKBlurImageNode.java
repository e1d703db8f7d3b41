package com.zalnedex.component.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kuaishou.tachikoma.kwai.EventContext;
import com.rensavio.android.sdk.image.transformation.BlurTransformation;
import com.tkruntime.v8.V8Function;
import com.zalnedex.core.component.ComponentBase;
import com.zalnedex.core.util.DimensionUtils;
import com.zalnedex.core.util.ResourceUtil;

import java.io.File;

import org.json.JSONArray;

/**
 * A TK image: loads its source with Glide into a RoundImageView2, blurred when blurRadius is set.
 * placeholder and fallbackImage name drawable resources shown while loading and on failure.
 */
public class TKBlurImageNode extends ComponentBase<RoundImageView2> {
    public String placeholder;
    public String fallbackImage;
    public String uri;
    public String src;
    public int blurRadius;

    private Object source;
    private int width;
    private int height;
    private V8Function loadCallback;

    public TKBlurImageNode(EventContext context) {
        super(context);
    }

    @Override
    protected RoundImageView2 createView(Context context) {
        return new RoundImageView2(context);
    }

    /** Reloads the current source with the new radius; 0 turns the blur off. */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        load();
    }

    public void setUri(String uri) {
        this.uri = uri;
        setSource(uri, 0, 0);
    }

    public void setSrc(String src) {
        this.src = src;
        setSource(src, 0, 0);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        if (source == null) {
            int id = ResourceUtil.getResourceId(placeholder, "drawable", null);
            if (id != 0) {
                getView().setImageResource(id);
            }
        }
    }

    public void setFallbackImage(String fallbackImage) {
        this.fallbackImage = fallbackImage;
    }

    /** A file path, or the name of a drawable resource. */
    public void setLocalSrc(String path) {
        if (path != null && path.startsWith("/")) {
            setSource(new File(path), 0, 0);
        } else {
            int id = ResourceUtil.getResourceId(path, "drawable", null);
            setSource(id != 0 ? Integer.valueOf(id) : null, 0, 0);
        }
    }

    /** Loads url at width x height dp with scaleType (see setResize); pipeline is not used. */
    public void setCDNUrls(String url, int width, int height, String scaleType, String pipeline) {
        setResize(scaleType);
        setSource(url, width, height);
    }

    /** urls is a JSON array of addresses, of which the first is loaded, or a single address. */
    public void setUrls(String urls, int width, int height) {
        String url = urls;
        try {
            JSONArray array = new JSONArray(urls);
            url = array.length() > 0 ? array.optString(0) : null;
        } catch (Exception ignored) {
        }
        setSource(url, width, height);
    }

    public void setImageUri(String uri, String placeholder, V8Function callback) {
        this.loadCallback = callback;
        this.placeholder = placeholder;
        setUri(uri);
    }

    public void setUriWithTintColor(String uri, String tintColor) {
        getView().setTintColor(tintColor);
        setUri(uri);
    }

    public void setUriWith(String uri, String placeholder, String fallbackImage) {
        this.placeholder = placeholder;
        this.fallbackImage = fallbackImage;
        setUri(uri);
    }

    /** Called with true when an image has loaded and false when it failed. */
    public void setImageLoadCallback(V8Function callback) {
        this.loadCallback = callback;
    }

    /** "cover" (the default), "contain", "stretch" or "center". */
    public void setResize(String resize) {
        ImageView.ScaleType type = ImageView.ScaleType.CENTER_CROP;
        if ("contain".equals(resize)) {
            type = ImageView.ScaleType.FIT_CENTER;
        } else if ("stretch".equals(resize)) {
            type = ImageView.ScaleType.FIT_XY;
        } else if ("center".equals(resize)) {
            type = ImageView.ScaleType.CENTER;
        }
        getView().setScaleType(type);
    }

    @Override
    public void setBorderRadius(int radius) {
        super.setBorderRadius(radius);
        getView().setBorderRadius(radius);
    }

    private void setSource(Object source, int width, int height) {
        this.source = source instanceof String && TextUtils.isEmpty((String) source) ? null : source;
        this.width = width;
        this.height = height;
        load();
    }

    private void load() {
        RoundImageView2 view = getView();
        if (source == null || view == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        int placeholderId = ResourceUtil.getResourceId(placeholder, "drawable", null);
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId);
        }
        int fallbackId = ResourceUtil.getResourceId(fallbackImage, "drawable", null);
        if (fallbackId != 0) {
            options = options.error(fallbackId);
        }
        if (blurRadius > 0) {
            options = options.transform(new BlurTransformation(blurRadius));
        }
        if (width > 0 && height > 0) {
            Context context = view.getContext();
            options = options.override(Math.round(DimensionUtils.dpToPx(context, width)),
                    Math.round(DimensionUtils.dpToPx(context, height)));
        }
        Glide.with(view.getContext()).load(source).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyLoad(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                notifyLoad(true);
                return false;
            }
        }).into(view);
    }

    private void notifyLoad(boolean success) {
        if (loadCallback != null && !loadCallback.isReleased()) {
            loadCallback.call(null, success);
        }
    }
}
