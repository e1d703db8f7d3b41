package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class DynamicInviteResult extends BaseBean {
    private DynamicInviteResult.InviteMessage message;

    public DynamicInviteResult.InviteMessage getMessage() {
        return message;
    }

    public static class InviteMessage implements Serializable {
        private String content;
        private FromBean from;
        private ToBean to;

        public String getContent() {
            return content;
        }

        public FromBean getFrom() {
            return from;
        }

        public ToBean getTo() {
            return to;
        }

        public static class FromBean implements Serializable {
            private String tag;
            private String tag_text;

            public String getTag() {
                return tag;
            }

            public String getTag_text() {
                return tag_text;
            }
        }

        public static class ToBean implements Serializable {
            private String tag;
            private String tag_text;

            public String getTag() {
                return tag;
            }

            public String getTag_text() {
                return tag_text;
            }
        }
    }
}
