// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureLibraryCallBack, screens that PictureVideoPlayActivity asks to confirm
// deleting the video it shows (they register in PictureLibraryCallBacks).
package com.luck.picture.lib.tools;

import com.luck.picture.lib.PictureVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public interface PictureLibraryCallBack {
    List<PictureLibraryCallBack> PictureLibraryCallBacks = new ArrayList<>();

    void showDialog(PictureVideoPlayActivity activity);
}
