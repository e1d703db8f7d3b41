package com.zalnedex.core.event.base;

import java.util.HashMap;

/**
 * 系统统一实现的相关 Event 的 Setter
 * <p>
 * */
public interface EventSetter {

    /**
     * Handlers call these when a script assigns type, data or motionType.
     */
    void setType(String type);
    void setData(HashMap<String, Object> data);
    void setState(int state);
}
