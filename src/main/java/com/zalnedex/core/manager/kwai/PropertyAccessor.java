package com.zalnedex.core.manager.kwai;

import java.util.Map;

/**
 * Gives all the script-visible properties of an event object as one map.
 */
public interface PropertyAccessor {
    Map<String, Object> getAttributes(Object target);
}
