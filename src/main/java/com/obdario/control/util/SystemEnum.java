package com.obdario.control.util;

/**
 * 系统枚举<br>
 *
 */
public class SystemEnum {
    /**
     * 网络状态<br>
     * <font color="#C0C0C0">网络</font>
     *
     */
    public static enum NetWorkStatus {
        /**网络正在链接**/
        load,
        /**网络链接成功**/
        success,
        /**网络链接失败**/
        error,
        /**网络正在升级**/
        approve,
        /**网络升级完成**/
        updata;
    }

    /**
     * 网络变化状态
     *
     */
    public static enum NetWorkChangeStatus {
        /**无可用网络**/
        Unavailable,
        /**网络可用**/
        Available,
        /**网络连接（包含wap和net）**/
        Connection;
    }

    /**
     * 升级方式<br>
     * <font color="#C0C0C0">用于软件升级</font><br>
     *
     */
    public static enum MessageType {
        /**升级**/
        update,
        /**检查更新**/
        check_update,
        /**下载更新**/
        down_update,
        /**确定下载更新**/
        sure_install;

        /**
         * 基于字符串返回枚举，如果失败则返回null
         * @param obj
         * @return
         */
        public static MessageType  valueOfString(String obj) {
            // The null check comes first because Enum.valueOf throws on null. Matching is exact
            // and case-sensitive on the constant name: "Update" returns null, and any unknown name
            // is caught and returns null.
            if(obj == null)
                return null;
            try{
                return MessageType.valueOf(obj);
            }catch(Exception ex){
                return null;
            }
        }
    }

    /**
     * 数据包状态<br>
     * 软件升级<br>
     */
    public static enum PacketStatus {

        /**下载包**/
        load_process,
        /**正在下载**/
        down_process,
        /**下载完成**/
        down_done,
        /**正在安装**/
        install_process,
        /**安装完成**/
        install_done,
        /**报错**/
        error,
        /**无**/
        None;
        /**
         * 基于字符串返回枚举，失败则返回null
         * @param obj
         * @return
         */
        public static PacketStatus valueOfString(String obj) {
            // Same rule as MessageType.valueOfString: exact constant name, otherwise null.
            if(obj == null)
                return null;
            try {
                return PacketStatus.valueOf(obj);
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * 数据加载状态<br>
     * 系统<br>
     * <font color="#C0C0C0">规则 先由Load状态开始，如果正常则加载到Success，如果
     * 失败则加载到Error</font><br>
     *
     */
    public static enum DataLoadStatus {
        /**无**/
        None,
        /**正在加载**/
        Load,
        /**成功**/
        Success,
        /**失败**/
        Error;
        /**
         * 基于字符串返回状态，失败则返回null
         * @param obj
         * @return
         */
        public static DataLoadStatus valueOfString(String obj){
            // Same rule: exact constant name such as "Load"; anything else, including "load",
            // returns null.
            if(obj == null)
                return null;
            try{
                return DataLoadStatus.valueOf(obj);
            }catch(Exception ex){
                return null;
            }
        }
    }

    /**
     * 按元素大小方向加载<br>
     * 系统/智能图层<br>
     * <font color="#C0C0C0">按按钮元素大小排列依据 图层</font><br>
     *
     */
    public static enum FillDirection {
        /**从左到右**/
        LeftToRight,
        /**从上到下**/
        TopToBottom;
    }

    /**
     * Activity启动状态<br>
     * Activity Manager<br>
     * <font color="#C0C0C0">用于标识Activity启动状态</font><br>
     *
     */
    public static enum ActivityStatus {
        /**运行中**/
        Runing,
        /**暂停**/
        Paused,
        /**停止**/
        Stoped,
        /**结束**/
        Killed,
        /**创建**/
        Create;
    }

    /**
     * 类型排序方式<br>
     * 系统<br>
     * <font color="#C0C0C0">类型排序方式</font><br>
     *
     */
    public static enum OrderType {
        /**降序**/
        DESC,
        /**升序**/
        ASC;
    }

    /**
     * 控件峰<br>
     * 控制控件显示方向<br>
     * <font color="#C0C0C0">让控件从某个顶点向外显示//超出屏幕范围也会执行隐藏动作</font><br>
     *
     */
    public static enum ControlSummit {
        /**左边**/
        Left,
        /**右边**/
        Right,
        /** 上面 */
        Top,
        /** 底部 */
        Bottom,
        /** 无 */
        None,
        /** 失去焦点 */
        LostFocus,
        /**第一个**/
        First;

        /**
         * 根据字符串返回枚举，失败则返回null
         * @param obj
         * @return
         */
        public static ControlSummit  valueOfString(String obj){
            // Same rule: exact constant name, otherwise null.
            if(obj == null)
                return null;
            try{
                return ControlSummit.valueOf(obj);
            }catch(Exception ex){
                return null;
            }
        }
    }

    /**
     * 弹出窗口图标类型<br>
     * <font color="#C0C0C0">弹出窗口图标样式</font><br>
     *
     */
    public static enum DialogsIco {
        /**错误**/
        Error,
        /**一般**/
        General,
        /**警告**/
        Warning,
        /**加载**/
        LoadIng,
        /**LOGO**/
        Logo,
        /**无**/
        None;
    }

    /**
     * 弹出窗口按钮类型<br>
     * <font color="#C0C0C0">弹出窗口按钮样式</font><br>
     *
     */
    public static enum DialogType {
        /**确定**/
        ok,
        /**取消**/
        cancel,
        /**确定/取消**/
        ok_cancel,
        /**确定/取消/重试**/
        ok_cancel_retry,
        /**无**/
        None;
    }

    /**
     * 弹出窗口选择<br>
     * <font color="#C0C0C0">弹出窗口选择</font><br>
     *
     */
    public static enum DialogPick {
        /**确定**/
        ok,
        /**取消**/
        cancel,
        /**重试**/
        retry,
        /**设置**/
        set;

        /**
         * 基于obj返回枚举，失败则返回null
         * @param obj
         * @return
         */
        public static DialogPick valueOfObject(Object obj) {
            // Uses toString, so both a DialogPick value and a string such as "ok" resolve;
            // anything else returns null.
            if (obj == null)
                return null;
            try {
                return DialogPick.valueOf(obj.toString());
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * 消息包类型
     *
     */
    public static enum IMMessagePacketType {
        /**无**/
        NONE(-1),
        /**登录**/
        LOGIN(10001),
        /**登录维持队列**/
        LOGIN_KEEP_ALIVE(10002),
        /**获取监听好友队列**/
        GET_FRIEND(10003),
        /**转发请求**/
        TRANSFER(10004),

        /**P2P链接请求**/
        P2P_ACCPET(5000),
        /**P2P链接应答**/
        P2P_RESPONSE(5001),
        /**P2P链接心跳包（P2P链接维持队列）**/
        P2P_KEEP_ALIVE(5002),
        /**P2P发布链接请求**/
        P2P_PUBLIC(5003),

        /**消息请求**/
        MSG_PUBLIC(1001),
        /**对讲消息**/
        MSG_TALK(1002),
        /**短消息**/
        MSG_SMS(1003);
        /**
         * The constructor always overwrites this value. Declaration order does not follow code
         * order (10001.., 5000.., 1001..), so use getCode, not ordinal(), when a numeric value is
         * needed.
         */
        private int code = -1;
        IMMessagePacketType(int c) {
            this.code = c;
        }

        /**
         * NONE reports -1; every other constant returns the code it was declared with.
         */
        public int getCode() {
            return code;
        }
    }

}
