/*
 * Holds the preference key and the two mode strings that CertificationManager stores and compares
 * to choose the authenticity flow.
 */
package com.obdario.certification;

public class CertificationConstats {
    public static final String Prefix = "certificaiton_";

    public interface SPKeyCfg {
        /** AB 细分程序标识*/
        String AUTHENTICITY_MODE = Prefix + "AUTHENTICITY_MODE";

    }

    /**  1 表示新的流程 */
    public static final String MODEL_NEW = "1";
    /**  2 表示旧的流程 */
    public static final String MODEL_OLD = "2";
}
