/*
 * Caches nearby-user search results and reads them back. insertNearByUser upserts every received
 * profile into the user table through UserDao. On the first page only (offset 0), it also replaces
 * the list of user ids stored under the given tag. getNearByUsers reads that first page back in
 * its stored order through NearbyUserInfoDao. Both methods look up their DAOs on each call using
 * the "userid" preference, so they always work on the current user's database.
 */
package com.obdario.nearby.biz;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.dao.NearbyUserInfoDao;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class NearByBiz {

    /**
     * Offset 0 marks the first page, and only then is the tag's list rebuilt; later pages only
     * refresh profiles. For example, offset 0 with three users calls deleteAll(tag), adds three
     * list entries in received order and makes three profile upserts. The same input at offset 20
     * makes only the three upserts.
     */
    public void insertNearByUser(int offset, List<UserBaseInfo> userBaseInfos, String tag) {
        NearbyUserInfoDao nearbyUserInfoDao = NearbyUserInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        // The delete runs before the null or empty check, so a first page with no users leaves the
        // tag with an empty list.
        if (offset == 0) {
            nearbyUserInfoDao.deleteAll(tag);
        }
        List<NearByUserEntity> nearByUserEntityList = new ArrayList<>();
        if (null != userBaseInfos && userBaseInfos.size() > 0) {
            for (int i = 0; i < userBaseInfos.size(); i++) {
                UserBaseInfo userBaseInfo = userBaseInfos.get(i);
                // Entries are added in input order. getFirstPageInfo sorts by the autoincrement
                // _id, so this order is the order read back later.
                if (offset == 0) {
                    NearByUserEntity nearByUserEntity = new NearByUserEntity();
                    nearByUserEntity.setTag(tag);
                    nearByUserEntity.setUserid(userBaseInfo.getUserid());
                    nearByUserEntity.setSignsound_show(userBaseInfo.getSignsound_show());
                    nearByUserEntityList.add(nearByUserEntity);
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(userBaseInfo.getUserid());
                userInfo.setNickname(userBaseInfo.getNickname());
                userInfo.setAvatar(userBaseInfo.getAvatar());
                userInfo.setSigntext(userBaseInfo.getSigntext());
                // A missing remark is stored as a non-null string. The remark field itself always
                // gets the fixed marker "[nearby]".
                userInfo.setRemark_nearby(StringUtil.getNotNullString(userBaseInfo.getRemark_info()));
                userInfo.setRemark("[nearby]");
                userInfo.setAge(userBaseInfo.getAge());
                userInfo.setGender(userBaseInfo.getGender());
                userInfo.setSignsound(userBaseInfo.getSignsound());
                userInfo.setDistance(userBaseInfo.getDistance());
                userInfo.setSignsoundtime(userBaseInfo.getSignsoundtime());
                userInfo.setInvisible_list(userBaseInfo.getInvisible_conf());
                userInfo.setCrown(userBaseInfo.getCrown());
                // registertime arrives as a string and is converted with StringUtil.cLong before
                // storing.
                userInfo.setRegistertime(StringUtil.cLong(userBaseInfo.getRegistertime()));
                userInfo.setLocation(userBaseInfo.getLocation());

                userInfo.setNobility_level(userBaseInfo.getNobility_level());
                userInfo.setTruenameverify(userBaseInfo.getTruenameverify());
                userInfo.setAvatar_verify(userBaseInfo.getAvatar_verify());
                userInfo.setCar_icon(userBaseInfo.getCar_icon());
                userInfo.setHeight(userBaseInfo.getHeight());
                userInfo.setIs_red_name_list(userBaseInfo.getIs_red_name_list());
                userInfo.setVip(userBaseInfo.getVip());
                userInfo.setJob(userBaseInfo.getJob());
                userInfo.setAnimation(userBaseInfo.getAnimation());
                userInfo.setPhotos(userBaseInfo.getPhotos());
                userInfo.setXq_status(userBaseInfo.getXq_status());
                userInfo.setIs_red_name(userBaseInfo.getIs_red_name());
                userInfo.setRemark_with_icon(userBaseInfo.getRemark_with_icon());
                // The upsert is keyed by user id, so a user already in the table is updated rather
                // than added twice.
                userDao.insertOrUpdateByUserId(userInfo);
            }
        }

        // The whole page's entries are written in one call after the loop, once all profiles are
        // upserted. With no users, an empty list is passed.
        if (offset == 0) {
            nearbyUserInfoDao.addAll(nearByUserEntityList);
        }
    }

    /**
     * Returns the cached first page for the tag, or an empty list when no DAO could be obtained.
     */
    public List<UserBaseInfo> getNearByUsers(String tag) {
        NearbyUserInfoDao nearbyUserInfoDao = NearbyUserInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        if (nearbyUserInfoDao != null) {
            return nearbyUserInfoDao.getFirstPageInfo(tag);
        } else {
            return new ArrayList<>();
        }
    }
}
