// Stand-in for the FaceUnity Nama beauty SDK (com.faceunity.nama; not served): IFaceBeautyModule.
package com.faceunity.nama.module;

/**
 * Stands in for the FaceUnity Nama beauty SDK (not served): the face-beauty
 * settings of a renderer (levels, filter).
 */
public interface IFaceBeautyModule {
    void setBlurLevel(float level);

    void setColorLevel(float level);

    void setRedLevel(float level);

    void setEyeBright(float level);

    void setToothWhiten(float level);

    void setEyeEnlarging(float level);

    void setCheekThinning(float level);

    void setCheekV(float level);

    void setCheekNarrow(float level);

    void setCheekSmall(float level);

    void setIntensityCheekbones(float level);

    void setIntensityLowerJaw(float level);

    void setIntensitySmile(float level);

    void setRemovePouchStrength(float level);

    void setRemoveNasolabialFoldsStrength(float level);

    void setFilterName(String name);

    void setFilterLevel(float level);
}
