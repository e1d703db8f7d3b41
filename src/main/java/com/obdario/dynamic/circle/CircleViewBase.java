/*
 * Callbacks that a circle view implements to refresh its like, favorite and comment lists after
 * changes.
 */
package com.obdario.dynamic.circle;

import com.obdario.user.model.UserInfo;

public interface CircleViewBase {
	/**
	 * These values are passed as the type argument of update2AddComment to tell a public comment
	 * from a reply.
	 */
	public static final int TYPE_PUBLIC_COMMENT = 0;// 普通公开评论
	public static final int TYPE_REPLY_COMMENT = 1;// 回复评论

	public void update2DeleteFavort(int favortId,String type);// 更新点赞列表

	public void update2DeleteComment(String commentId, String type);// 更新评论列表

	public void update2AddFavorite(int circlePosition);// 添加一个收藏item

	public void update2AddComment(int type, int circlePosition,
								  UserInfo fromUser, UserInfo toUser, String content, String commentType);
}
