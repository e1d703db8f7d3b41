/*
 * Holds a tree of settings: String switches and texts, a list of scene names, a ShowIcon set of
 * icon values, and two DeleteMessageListConf blocks of the same shape under
 * delete_message_list_conf and batch_delete_message_list_conf. Each DeleteMessageListConf nests a
 * ButtonConfBean, which holds a list of ButtonBean entries, so reading one button's text takes
 * four null checks from the top. The class extends BaseBean, while its nested types implement
 * Serializable directly. No method computes or validates anything.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MsgListCfg extends BaseBean {
    /**
     * These five names are Strings, so matching them against other text must use equals; nothing
     * in this class ties them to a field.
     */
    public static final String CHAT         = "chat";
    public static final String FANS         = "fans";
    public static final String INTIMACY     = "intimacy";
    public static final String FOCUS        = "focus";
    public static final String FRIEND       = "friend";

    /**
     * friend_icon : 好友的图标
     * hollow_icon ： 空心爱心的图标
     */

    private ShowIcon show_icon;
    /**
     * getSet_remark_scene returns the stored list itself, so edits made through it change the
     * bean; an absent list stays null.
     */
    private List<String> set_remark_scene;
    /**
     * Both delete settings share the DeleteMessageListConf type, so one parsing path fills either;
     * they are still separate objects, and one may be null while the other is set.
     */
    private DeleteMessageListConf delete_message_list_conf;
    private DeleteMessageListConf batch_delete_message_list_conf;
    private String message_list_accost;
    /**发起招呼开关*/
    private String accost_type;
    /**发起招呼的发送间隔*/
    private String accost_interval_time;
    /** 发送招呼跟时间限制的提示*/
    private String accost_interval_tips;
    /**
     * show_location and show_sort_button are Strings, not booleans, so a caller testing them must
     * compare text and handle null.
     */
    private String show_location;
    private String show_sort_button;

    public List<String> getSet_remark_scene() {
        return set_remark_scene;
    }

    public void setSet_remark_scene(List<String> set_remark_scene) {
        this.set_remark_scene = set_remark_scene;
    }

    public String getShow_sort_button() {
        return show_sort_button;
    }

    public void setShow_sort_button(String show_sort_button) {
        this.show_sort_button = show_sort_button;
    }

    public String getAccost_type() {
        return accost_type;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    /**
     * Returns the interval as raw text; Integer.parseInt on a null or non-numeric value would
     * throw, so callers that need a number must guard first.
     */
    public String getAccost_interval_time() {
        return accost_interval_time;
    }

    public void setAccost_interval_time(String accost_interval_time) {
        this.accost_interval_time = accost_interval_time;
    }

    public String getAccost_interval_tips() {
        return accost_interval_tips;
    }

    public void setAccost_interval_tips(String accost_interval_tips) {
        this.accost_interval_tips = accost_interval_tips;
    }

    public DeleteMessageListConf getDelete_message_list_conf() {
        return delete_message_list_conf;
    }

    public void setDelete_message_list_conf(DeleteMessageListConf delete_message_list_conf) {
        this.delete_message_list_conf = delete_message_list_conf;
    }

    public DeleteMessageListConf getBatch_delete_message_list_conf() {
        return batch_delete_message_list_conf;
    }

    public void setBatch_delete_message_list_conf(DeleteMessageListConf batch_delete_message_list_conf) {
        this.batch_delete_message_list_conf = batch_delete_message_list_conf;
    }

    public ShowIcon getShow_icon() {
        return show_icon;
    }

    public void setShow_icon(ShowIcon show_icon) {
        this.show_icon = show_icon;
    }

    public String getMessage_list_accost() {
        return message_list_accost;
    }

    public void setMessage_list_accost(String message_list_accost) {
        this.message_list_accost = message_list_accost;
    }

    public String getShow_location() {
        return show_location;
    }

    public void setShow_location(String show_location) {
        this.show_location = show_location;
    }

    /**
     * Static nested, so it can be created without an outer MsgListCfg; intimacy and before_time
     * are Strings like the rest.
     */
    public static class DeleteMessageListConf implements Serializable{

        private String show_button;
        /**
         * button_conf carries a title, a description and the button list; when it is absent it is
         * null, and every read below it must be skipped.
         */
        private ButtonConfBean button_conf;
        private String intimacy;
        private String before_time;

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public ButtonConfBean getButton_conf() {
            return button_conf;
        }

        public void setButton_conf(ButtonConfBean button_conf) {
            this.button_conf = button_conf;
        }

        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public String getBefore_time() {
            return before_time;
        }

        public void setBefore_time(String before_time) {
            this.before_time = before_time;
        }

        /**
         * Static nested within DeleteMessageListConf and Serializable, as is its own nested
         * ButtonBean, so the whole chain can be serialized together.
         */
        public static class ButtonConfBean implements Serializable{

            private String title;
            private String desc;
            private List<ButtonBean> button;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * getButton returns the stored list, so order and contents are whatever was set; an
             * empty list and a null one are distinct cases for callers.
             */
            public List<ButtonBean> getButton() {
                return button;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            /**
             * Each ButtonBean carries only its text.
             */
            public static class ButtonBean implements Serializable{

                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

    /**
     * ShowIcon holds ten String values; none has a default, so every one is null until set.
     */
    public static class ShowIcon implements Serializable{
        private String accost;
        private String avatar_verify_icon;
        private String car_icon;
        private String mingren;
        private String nickname_red;
        private String nobility;
        private String nobility_icon;
        private String truenameverify_icon;
        /**
         * friend_icon and hollow_icon are the two values described in the note on show_icon in the
         * outer class.
         */
        private String friend_icon;
        private String hollow_icon;

        public String getFriend_icon() {
            return friend_icon;
        }

        public void setFriend_icon(String friend_icon) {
            this.friend_icon = friend_icon;
        }

        public String getHollow_icon() {
            return hollow_icon;
        }

        public void setHollow_icon(String hollow_icon) {
            this.hollow_icon = hollow_icon;
        }

        public String getAccost() {
            return accost;
        }

        public void setAccost(String accost) {
            this.accost = accost;
        }

        public String getAvatar_verify_icon() {
            return avatar_verify_icon;
        }

        public void setAvatar_verify_icon(String avatar_verify_icon) {
            this.avatar_verify_icon = avatar_verify_icon;
        }

        public String getCar_icon() {
            return car_icon;
        }

        public void setCar_icon(String car_icon) {
            this.car_icon = car_icon;
        }

        public String getMingren() {
            return mingren;
        }

        public void setMingren(String mingren) {
            this.mingren = mingren;
        }

        public String getNickname_red() {
            return nickname_red;
        }

        public void setNickname_red(String nickname_red) {
            this.nickname_red = nickname_red;
        }

        public String getNobility() {
            return nobility;
        }

        public void setNobility(String nobility) {
            this.nobility = nobility;
        }

        public String getNobility_icon() {
            return nobility_icon;
        }

        public void setNobility_icon(String nobility_icon) {
            this.nobility_icon = nobility_icon;
        }

        public String getTruenameverify_icon() {
            return truenameverify_icon;
        }

        public void setTruenameverify_icon(String truenameverify_icon) {
            this.truenameverify_icon = truenameverify_icon;
        }
    }
}
