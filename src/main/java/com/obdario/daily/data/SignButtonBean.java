package com.obdario.daily.data;

public class SignButtonBean {
    private FirstBean first;
    private SecondBean second;

    public FirstBean getFirst() {
        return first;
    }

    public SecondBean getSecond() {
        return second;
    }

    public static class FirstBean {
        private String tips;
        private String button_text;

        public String getTips() {
            return tips;
        }

        public String getButton_text() {
            return button_text;
        }
    }

    public static class SecondBean {
        private String tag;
        private String button_text;

        public String getTag() {
            return tag;
        }

        public String getButton_text() {
            return button_text;
        }
    }
}
