/*
 * Holds one process-wide nobility info value, shared through a static field.
 */
package com.obdario.me.common;

import com.obdario.user.model.MyNobilityInfo;

public class MeConfig {
    public static MyNobilityInfo myNobilityInfo;
}
