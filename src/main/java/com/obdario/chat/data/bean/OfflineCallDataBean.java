/*
 * Response model for an offline call, extending BaseBean with one nested DataBean. The nested bean
 * carries the call state, an id, an expiry time, a room token and room id, the callee, the call
 * type, and video and audio model values, all strings. Accessors only store and return values.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 离线呼叫对接接口回调实体
 */
public class OfflineCallDataBean extends BaseBean {

    /**
     * Null until set; callers must check it before reading any call field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData( DataBean data ) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so the call data can be passed on without its outer response
     * object.
     */
    public static class DataBean implements Serializable {

        private String state;
        /**
         * Field name begins with lower-case c, so its accessors are getcId and setcId rather than
         * getCId.
         */
        private String cId;
        private String expiredTime;
        /**
         * Token and room id are separate strings; setting one never changes the other.
         */
        private String roomToken;
        private String roomId;
        private String callee;
        private String callType;
        /**
         * Video and audio model values are stored as given, with no fixed set of allowed values
         * enforced here.
         */
        private String videoModel;
        private String audioModel;

        public String getAudioModel() {
            return audioModel;
        }

        public void setAudioModel( String audioModel ) {
            this.audioModel = audioModel;
        }

        public String getVideoModel() {
            return videoModel;
        }

        public void setVideoModel( String videoModel ) {
            this.videoModel = videoModel;
        }

        public String getState() {
            return state;
        }

        public void setState( String state ) {
            this.state = state;
        }

        public String getcId() {
            return cId;
        }

        public void setcId( String cId ) {
            this.cId = cId;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime( String expiredTime ) {
            this.expiredTime = expiredTime;
        }

        public String getRoomToken() {
            return roomToken;
        }

        public void setRoomToken( String roomToken ) {
            this.roomToken = roomToken;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId( String roomId ) {
            this.roomId = roomId;
        }

        public String getCallee() {
            return callee;
        }

        public void setCallee( String callee ) {
            this.callee = callee;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType( String callType ) {
            this.callType = callType;
        }
    }
}
