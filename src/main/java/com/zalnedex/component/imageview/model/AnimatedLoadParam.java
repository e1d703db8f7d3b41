package com.zalnedex.component.imageview.model;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;
import com.zalnedex.core.util.JsRefUtils;

import java.util.List;

/**
 * Params of a frame animation image: the frames, how often and how long they play, the frame to
 * stay on, and the script callbacks for start, end and failure. Each callback is held by a
 * reference released when the param is destroyed or the callback replaced.
 */
public final class AnimatedLoadParam extends BaseImageParam {

    /**
     * 帧图片地址列表
     */
    public List imageArray;

    public int repeatCount;

    /**
     * 播放时长
     */
    public int duration;

    public int stayFrameIndex;

    public boolean playNow;

    public V8Function startCallback;

    public V8Function exceptionCallback;

    public V8Function endCallback;

    private JsValueRef<V8Function> startCallbackRef;
    private JsValueRef<V8Function> exceptionCallbackRef;
    private JsValueRef<V8Function> endCallbackRef;

    public AnimatedLoadParam(EventContext eventContext) {
        super(eventContext);
    }

    /** A value that is not a list is ignored. */
    public final void setImageArray(Object imageArray) {
        Object value = V8ObjectUtilsQuick.getValue(imageArray);
        if (value instanceof List) {
            this.imageArray = (List) value;
        }
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setStayFrameIndex(int stayFrameIndex) {
        this.stayFrameIndex = stayFrameIndex;
    }

    public final void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    /** A non-function value is ignored and the previous callback kept, as for every callback. */
    public final void setStartCallback(Object callback) {
        if (!(callback instanceof V8Function)) return;
        JsValueRef<V8Function> ref = JsRefUtils.createRef((V8Function) callback, this);
        JsRefUtils.release(startCallbackRef);
        startCallbackRef = ref;
        startCallback = ref == null ? null : ref.get();
    }

    public final void setExceptionCallback(Object callback) {
        if (!(callback instanceof V8Function)) return;
        JsValueRef<V8Function> ref = JsRefUtils.createRef((V8Function) callback, this);
        JsRefUtils.release(exceptionCallbackRef);
        exceptionCallbackRef = ref;
        exceptionCallback = ref == null ? null : ref.get();
    }

    public final void setEndCallback(Object callback) {
        if (!(callback instanceof V8Function)) return;
        JsValueRef<V8Function> ref = JsRefUtils.createRef((V8Function) callback, this);
        JsRefUtils.release(endCallbackRef);
        endCallbackRef = ref;
        endCallback = ref == null ? null : ref.get();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        JsRefUtils.release(startCallbackRef);
        JsRefUtils.release(exceptionCallbackRef);
        JsRefUtils.release(endCallbackRef);
    }
}
