/*
 * Loads a user's avatar photo list from the server on a background thread, converts it into
 * UserAlbumInfo models and caches them locally. doInBackground sends the request for the user id
 * given to the constructor and parses the reply with the inherited mGson into AvatarListBean. On
 * errno 0 it maps each photo into a model, stores the list as JSON through AvatarAlbumDBDao under
 * the user id, and attaches the same list to the bean as albums. The bean is returned, or null
 * when the request fails or the body is empty.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.data.db.table.dao.AvatarAlbumDBDao;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.Gson;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 说明：头像列表异步访问
 * <p>
 * 传入参数：
 * <p>
 * userid 用户ID
 * <p>
 * iAscTaskCallBack        回调头像列表
 */
public class AvatarListAsyncTask extends BaseCommonAsyncTask<String, Integer, AvatarListAsyncTask.AvatarListBean> {

    /**
     * Serves as the request parameter, the cache key and the owner name written into every model.
     */
    private String userid;

    public AvatarListAsyncTask(String userid, IAsyncTaskCallBack<AvatarListBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.userid = userid;
    }

    @Override
    protected AvatarListBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.AvatarList(userid);
        // Only a completed request with HTTP status 200 yields a body; anything else leaves result
        // null, and the method returns null.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.StringEmpty(result))
            return null;

        // A null parse result or a non-zero errno skips conversion and caching; in the errno case
        // the bean is returned with photos parsed but albums still null.
        AvatarListBean bean = mGson.fromJson(result, AvatarListBean.class);
        ArrayList<UserAlbumInfo> listAlbum = new ArrayList<UserAlbumInfo>();
        if (bean != null && bean.getErrno() == 0) {
            if (CheckNullUtils.isNotEmpty(bean.getPhotos())) {
                // ord keeps the server order: the first photo gets 0, the third gets 2.
                int ord = 0;
                for (AvatarListBean.AlbumBean albumpChat : bean.getPhotos()) {
                    UserAlbumInfo model = new UserAlbumInfo();
                    // Numeric fields arrive as strings and go through the control package's
                    // StringUtil converters, while text fields go through the common library's
                    // getNotNullString.
                    model.m_id = com.obdario.control.util.StringUtil.StringToLong(albumpChat.getId());
                    model.m_rensavioName = userid;
                    model.m_icoNetWorkUrl = albumpChat.getThumb();
                    model.m_imageNetWorkUrl = albumpChat.getLarge();
                    model.m_desc = albumpChat.getDescription();
                    model.m_treadCount = StringUtil.StringToLong(albumpChat.getEgg());//踩数量
                    model.m_praiseCount = StringUtil.StringToLong(albumpChat.getPraise());//赞数量
                    model.m_ord = ord;
                    model.price = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(albumpChat.getPrice());
                    model.is_praise = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(albumpChat.getIs_praise());
                    model.unlock_times = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(albumpChat.getUnlock_times());
                    model.status = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(albumpChat.getStatus());
                    model.share = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(albumpChat.getShare());
                    model.width = com.obdario.control.util.StringUtil.cInt(albumpChat.getWidth());
                    model.height = com.obdario.control.util.StringUtil.cInt(albumpChat.getHeight());
                    listAlbum.add(model);
                    ord++;
                }
            }
            // Runs even when photos is empty, so the cache entry for this user is overwritten with
            // "[]".
            Gson gson = new Gson();
            String jsonAlbum = gson.toJson(listAlbum);
            AvatarAlbumDBDao.getInstance().addOrUpdate(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(userid), com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(jsonAlbum));
            // The bean carries the same list that was just cached, so the caller sees exactly the
            // cached models.
            bean.setAlbums(listAlbum);
        }

        return bean;
    }

    /**
     * photos is filled by Gson from the reply; albums is filled by doInBackground after
     * conversion.
     */
    public static class AvatarListBean extends BaseBean {
        private List<UserAlbumInfo> albums;
        private List<AlbumBean> photos;

        public List<UserAlbumInfo> getAlbums() {
            return albums;
        }

        public void setAlbums(List<UserAlbumInfo> albums) {
            this.albums = albums;
        }

        public List<AlbumBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<AlbumBean> photos) {
            this.photos = photos;
        }

        /**
         * Every field is a string as sent by the server. The task reads id, description, width,
         * height, praise, share, egg, status, unlock_times, is_praise, large, thumb and price,
         * while userid, album_id, src, face_num, weight and create_date are carried but not used
         * here.
         */
        public static class AlbumBean implements Serializable {

            private String id;
            private String userid;
            private String album_id;
            private String description;
            private String src;
            private String width;
            private String height;
            private String face_num;
            private String praise;
            private String share;
            private String egg;
            private String weight;
            private String status;
            private String unlock_times;
            private String create_date;
            private String is_praise;
            private String large;
            private String thumb;
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getFace_num() {
                return face_num;
            }

            public void setFace_num(String face_num) {
                this.face_num = face_num;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getEgg() {
                return egg;
            }

            public void setEgg(String egg) {
                this.egg = egg;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUnlock_times() {
                return unlock_times;
            }

            public void setUnlock_times(String unlock_times) {
                this.unlock_times = unlock_times;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public String getLarge() {
                return large;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
