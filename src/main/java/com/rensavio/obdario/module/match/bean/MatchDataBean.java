package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * 速配入口数据：语音速配（match）与视频速配（video_match）的标题、说明和正在速配的人数
 */
public class MatchDataBean extends BaseBean {
    private MatchData data;

    public MatchData getData() {
        return data;
    }

    public static class MatchData {
        private MatchBean match;
        private VideoMatchBean video_match;
        private MsgMatchBean msg_match;

        public MatchBean getMatch() {
            return match;
        }

        public VideoMatchBean getVideo_match() {
            return video_match;
        }

        public MsgMatchBean getMsg_match() {
            return msg_match;
        }

        /**
         * 消息速配：标题、说明（含 {num} 占位）、人数和轮播的头像
         */
        public static class MsgMatchBean {
            private String title;
            private String desc;
            private String match_num;
            private List<String> avatar;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }

            public List<String> getAvatar() {
                return avatar;
            }
        }

        /**
         * 语音速配（sip）：标题、说明和一个头像
         */
        public static class SipMsgMatchBean {
            private String title;
            private String desc;
            private String avatar;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class MatchBean {
            private String title;
            private String desc;
            private String match_num;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }
        }

        public static class VideoMatchBean {
            private String title;
            private String desc;
            private String match_num;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getMatch_num() {
                return match_num;
            }
        }
    }
}
