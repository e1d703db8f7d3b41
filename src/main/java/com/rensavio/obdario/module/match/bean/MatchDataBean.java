package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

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

        public MatchBean getMatch() {
            return match;
        }

        public VideoMatchBean getVideo_match() {
            return video_match;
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
