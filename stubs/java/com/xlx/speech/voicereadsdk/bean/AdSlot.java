// Stand-in for the XLX voice-read ad SDK's com.xlx.speech.voicereadsdk.bean.AdSlot and its Builder: the
// ad resource asked for and the user it is for.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    private String userId;
    private String mediaUserId;
    private String resourceId;
    private String nickname;

    public String getUserId() {
        return userId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getNickname() {
        return nickname;
    }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setUserId(String userId) {
            s.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            s.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            s.resourceId = resourceId;
            return this;
        }

        public Builder nickname(String nickname) {
            s.nickname = nickname;
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}
