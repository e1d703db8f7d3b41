/*
 * Maps an about-me payload on top of BaseBean. Its data holds five sections: introduce, family,
 * love, emotion and life. Every section has the same InfoIntroduceBean shape: a description, a
 * default text, a verify status and a picture list. The nested classes are static, so each can be
 * created and serialized without an outer instance.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KXQUserAboutMeInfo extends BaseBean {

    /**
     * Null until set, and so is each of the five sections inside it. Callers must check every
     * level before reading, since nothing here supplies defaults.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private InfoIntroduceBean introduce;
        private InfoIntroduceBean family;
        private InfoIntroduceBean love;
        private InfoIntroduceBean emotion;
        private InfoIntroduceBean life;

        public InfoIntroduceBean getIntroduce() {
            return introduce;
        }

        public void setIntroduce(InfoIntroduceBean introduce) {
            this.introduce = introduce;
        }

        public InfoIntroduceBean getFamily() {
            return family;
        }

        public void setFamily(InfoIntroduceBean family) {
            this.family = family;
        }

        public InfoIntroduceBean getLove() {
            return love;
        }

        public void setLove(InfoIntroduceBean love) {
            this.love = love;
        }

        public InfoIntroduceBean getEmotion() {
            return emotion;
        }

        public void setEmotion(InfoIntroduceBean emotion) {
            this.emotion = emotion;
        }

        public InfoIntroduceBean getLife() {
            return life;
        }

        public void setLife(InfoIntroduceBean life) {
            this.life = life;
        }
    }

    /**
     * The picture list reuses PicData nested in UserAboutMeDataBean, so any change to that type
     * also changes the shape of this one.
     */
    public static class InfoIntroduceBean implements Serializable {
        private String description;
        private String default_content;
        private VerifyBean verify;
        private List<UserAboutMeDataBean.DataBean.PicData> pic;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDefault_content() {
            return default_content;
        }

        public void setDefault_content(String default_content) {
            this.default_content = default_content;
        }

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        public List<UserAboutMeDataBean.DataBean.PicData> getPic() {
            return pic;
        }

        public void setPic(List<UserAboutMeDataBean.DataBean.PicData> pic) {
            this.pic = pic;
        }

        /**
         * The status codes are strings, so compare them with equals against these constants.
         * Numerically they run -1, 0, 1, 2, but STATUS_PASS ("1") is declared after STATUS_NO_PASS
         * ("2").
         */
        public static class VerifyBean implements Serializable {

            public final static String STATUS_NOT_COMMIT = "-1";
            public final static String STATUS_WAITING = "0";
            public final static String STATUS_NO_PASS = "2";
            public final static String STATUS_PASS = "1";

            /**
             * May hold one of the four codes above, any other string, or null; nothing here
             * validates it.
             */
            private String status;
            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
