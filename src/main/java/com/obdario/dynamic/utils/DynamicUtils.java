/*
 * Classifies a post as text-only when it has neither a video URL nor any picture; a null post is
 * not text-only.
 */
package com.obdario.dynamic.utils;

import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;

import java.util.List;

public class DynamicUtils {

    /**
     * 仅仅是文本的动态
     *
     * @param blogEntity
     * @return
     */
    public static boolean isOnlyTextDynamic(BlogEntity blogEntity) {
        if (blogEntity == null) {
            return false;
        }
        boolean result = false;
        boolean hasVideo = StringUtil.stringNotEmpty(blogEntity.getVideo_url());
        boolean hasPhoto = false;
        List<BlogImageEntity> details = blogEntity.getPictures();
        // A null picture list and an empty one both mean the post has no photo.
        if (details != null && details.size() > 0) {
            hasPhoto = true;
        }
        if (!hasPhoto && !hasVideo) {
            result = true;
        }
        return result;
    }
}
