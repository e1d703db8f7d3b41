/*
 * Carries the parameters for loading one image: a URI or a CDN URL, a load-status callback and
 * usedWithCanvas, on top of the shared image settings. sourceType records whichever of setUri or
 * setCdnUrl ran last. The callback is held through a JsValueRef that is released when it is
 * replaced and in onDestroy.
 */
package com.zalnedex.component.imageview.model;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.JsRefUtils;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Function;

public final class ImageLoadParam
        extends BaseImageParam {
	
	public static final int SOURCE_TYPE_URI = 0;
	public static final int SOURCE_TYPE_CDN = 1;
	/**
	 * 图片来源，uri or cdnUrl
	 */
	public int sourceType;

	public String uri;

	public String cdnUrl;


	public boolean usedWithCanvas;

	/**
	 * 图片加载状态的回调函数
	 */
	public V8Function loadCallback;
	
	/**
	 * 图片加载状态的回调函数的引用
	 */
	private JsValueRef<V8Function> loadCallbackRef;

	public ImageLoadParam(EventContext eventContext) {
		super(eventContext);
		this.sourceType = SOURCE_TYPE_URI;
	}

	public final void setUri(String uri) {
		this.uri = uri;
		this.sourceType = SOURCE_TYPE_URI;
	}

	public final void setCdnUrl(String cdnUrl) {
		this.cdnUrl = cdnUrl;
		this.sourceType = SOURCE_TYPE_CDN;
	}

	public final void setLoadCallback(Object data) {
		// Null or any other non-V8Function value is ignored, and the previous callback stays in
		// place.
		if (!(data instanceof V8Function)) {
			return;
		}
		JsValueRef<V8Function> loadCallbackRef = JsRefUtils.createRef((V8Function) data, this);
		// The new reference is created before the old one is released. If createRef returns null,
		// the old reference is still released, but loadCallback keeps the previous function.
		JsRefUtils.release(this.loadCallbackRef);
		this.loadCallbackRef = loadCallbackRef;
		if (this.loadCallbackRef != null) {
			this.loadCallback = this.loadCallbackRef.get();
		}
	}

	public final void setUsedWithCanvas(boolean usedWithCanvas) {
		this.usedWithCanvas = usedWithCanvas;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		JsRefUtils.release(this.loadCallbackRef);
	}

}
