/*
 * Defines a fixed set of string codes and nothing else: every member is a public static final
 * String whose value spells out its own field name, and the class has no methods or state. Each is
 * a compile-time constant set from a literal, so Java copies the value into every class that reads
 * it when that class is compiled. Changing a value therefore needs a rebuild of every user. Two
 * codes compare equal only when their names match. The numbering has gaps and mixes widths: four
 * digits up to 0099, five characters from 00100 to 00118, then four again from 0122.
 */
package com.rensavio.obdario.commonlibrary.helper.eventbus;

/**
 * EventBus CODE类
 */
public final class EventCode {
    //极光推送收到优先级推送事件
    public static final String EVENT_CODE_0001 = "EVENT_CODE_0001";
    //极光推送收到普通优先级推送事件
    public static final String EVENT_CODE_0002 = "EVENT_CODE_0002";
    //已修改年龄
    public static final String EVENT_CODE_0003 = "EVENT_CODE_0003";
    // 更新用户资料
    public static final String EVENT_CODE_0004 = "EVENT_CODE_0004";
    // 更新用户距离
    public static final String EVENT_CODE_0005 = "EVENT_CODE_0005";
    // 关闭或者打开 首页 未读数量
    public static final String EVENT_CODE_0006 = "EVENT_CODE_0006";
    // 打开草稿箱
    public static final String EVENT_CODE_0007 = "EVENT_CODE_0007";
    // 当日浏览 等 提示数量
    public static final String EVENT_CODE_0008 = "EVENT_CODE_0008";
    // 改变动态 小红点提示 隐藏或者显示
    public static final String EVENT_CODE_0009 = "EVENT_CODE_0009";
    // 用户动态 发布 回复评论 删除后刷新
    public static final String EVENT_CODE_0010 = "EVENT_CODE_0010";
    // 动态 点赞 关注 等 状态变化 同步
    public static final String EVENT_CODE_0011 = "EVENT_CODE_0011";
    // 刷新主页数据
    public static final String EVENT_CODE_0012 = "EVENT_CODE_0012";
    /**
     * Has no description, unlike its neighbours; the only fact recorded for it is the string
     * itself, equal to the field name, placed between 0012 and 0014.
     */
    public static final String EVENT_CODE_0013 = "EVENT_CODE_0013";
    // 聊天模块 - 好友 更新
    public static final String EVENT_CODE_0014 = "EVENT_CODE_0014";
    // 添加好友
    public static final String EVENT_CODE_0015 = "EVENT_CODE_0015";
    // 刷新剩余VIP 回聊 插音
    public static final String EVENT_CODE_0016 = "EVENT_CODE_0016";
    // 我的wallet更新
    public static final String EVENT_CODE_0017 = "EVENT_CODE_0017";
    // 更改背景图
    public static final String EVENT_CODE_0018 = "EVENT_CODE_0018";
    // 更改名称 通知
    public static final String EVENT_CODE_0019 = "EVENT_CODE_0019";
    // 群解散
    public static final String EVENT_CODE_0020 = "EVENT_CODE_0020";
    // 用户群成员资料更改
    public static final String EVENT_CODE_0021 = "EVENT_CODE_0021";
    // 群信息更改
    public static final String EVENT_CODE_0022 = "EVENT_CODE_0022";
    // 用户被从群组中删除
    public static final String EVENT_CODE_0023 = "EVENT_CODE_0023";
    // 群组更新
    public static final String EVENT_CODE_0024 = "EVENT_CODE_0024";
    // 环信发来的消息 监听有聊了 现在添加到会话最上面 如果应用在前台
    public static final String EVENT_CODE_0025 = "EVENT_CODE_0025";
    // 删除好友
    public static final String EVENT_CODE_0026 = "EVENT_CODE_0026";
    // 关闭收藏页面
    public static final String EVENT_CODE_0027 = "EVENT_CODE_0027";
    // 意见反馈的内容 面板选择状态
    public static final String EVENT_CODE_0028 = "EVENT_CODE_0028";
    // 重置密码返回登录页面后
    public static final String EVENT_CODE_0029 = "EVENT_CODE_0029";
    // 动态 通知 群组 点击刷新更新 重置为0
    public static final String EVENT_CODE_0030 = "EVENT_CODE_0030";
    // 聊天中 表情消息点击 如果是子窗口 则关闭
    public static final String EVENT_CODE_0031 = "EVENT_CODE_0031";
    // Task 任务重置
    public static final String EVENT_CODE_0032 = "EVENT_CODE_0032";
    // 关闭动态回复对话框 但是不清空图片
    @Deprecated
    public static final String EVENT_CODE_0033 = "EVENT_CODE_0033";
    // 关闭动态回复对话框 但是清空图片
    @Deprecated
    public static final String EVENT_CODE_0034 = "EVENT_CODE_0034";
    // 已修改年龄 回来刷新用户信息
    public static final String EVENT_CODE_0035 = "EVENT_CODE_0035";
    // 声音列表 更新位置
    public static final String EVENT_CODE_0036 = "EVENT_CODE_0036";
    // 重连成功后通知聊天列表
    public static final String EVENT_CODE_0037 = "EVENT_CODE_0037";
    // 关闭聊天界面
    public static final String EVENT_CODE_0038 = "EVENT_CODE_0038";
    // height 高度改变时
    public static final String EVENT_CODE_0039 = "EVENT_CODE_0039";
    // 自动登录失败 跳转登录
    public static final String EVENT_CODE_0040 = "EVENT_CODE_0040";
    // 关闭全部activity
    public static final String EVENT_CODE_0041 = "EVENT_CODE_0041";
    // 显示自定义聊天action对话框
    public static final String EVENT_CODE_0042 = "EVENT_CODE_0042";
    // 关闭聊天界面
    public static final String EVENT_CODE_0043 = "EVENT_CODE_0043";
    // 刷新群成员列表
    public static final String EVENT_CODE_0044 = "EVENT_CODE_0044";
    // 刷新群所在版本
    public static final String EVENT_CODE_0045 = "EVENT_CODE_0045";
    // 刷新群组人数
    public static final String EVENT_CODE_0046 = "EVENT_CODE_0046";
    // 自动续费动画显现或者隐藏
    public static final String EVENT_CODE_0047 = "EVENT_CODE_0047";
    // 主播端进入房间
    public static final String EVENT_CODE_0048 = "EVENT_CODE_0048";
    // 网络错误
    public static final String EVENT_CODE_0049 = "EVENT_CODE_0049";
    // 直播间退出
    public static final String EVENT_CODE_0050 = "EVENT_CODE_0050";
    // 麦位局部刷新
    public static final String EVENT_CODE_0051 = "EVENT_CODE_0051";
    // 服务器连接成功
    public static final String EVENT_CODE_0052 = "EVENT_CODE_0052";
    // 获取主播在线列表
    public static final String EVENT_CODE_0053 = "EVENT_CODE_0053";
    // 发送礼物点击
    public static final String EVENT_CODE_0054 = "EVENT_CODE_0054";
    // 发送礼物点击
    public static final String EVENT_CODE_0055 = "EVENT_CODE_0055";
    // 发送信息
    public static final String EVENT_CODE_0056 = "EVENT_CODE_0056";
    // 推送台词
    public static final String EVENT_CODE_0057 = "EVENT_CODE_0057";
    // 下麦
    public static final String EVENT_CODE_0058 = "EVENT_CODE_0058";
    // 豪华房、独房重新加入房间
    public static final String EVENT_CODE_0059 = "EVENT_CODE_0059";
    // 没按时返回onActivityResult 修复定位权限未生效问题
    public static final String EVENT_CODE_0060 = "EVENT_CODE_0060";
    // 各个 发送按钮监听 凡是有@ 都更新到列表中
    public static final String EVENT_CODE_0061 = "EVENT_CODE_0061";
    // 发送红包消息 关闭自动过期
    public static final String EVENT_CODE_0062 = "EVENT_CODE_0062";
    // 键盘显示 列表刷新滑动到起始位置
    public static final String EVENT_CODE_0063 = "EVENT_CODE_0063";
    // 键盘显示 关闭飞屏底部底部表情面板和高级喇叭
    public static final String EVENT_CODE_0064 = "EVENT_CODE_0064";
    // 喇叭发送后底部栏位上移
    public static final String EVENT_CODE_0065 = "EVENT_CODE_0065";
    // 聊一聊成功后通知会话界面
    public static final String EVENT_CODE_0066 = "EVENT_CODE_0066";
    // 播放动画
    public static final String EVENT_CODE_0067 = "EVENT_CODE_0067";
    // 显示普通礼物和表情礼物
    public static final String EVENT_CODE_0068 = "EVENT_CODE_0068";
    // 礼物栏位局部刷新
    public static final String EVENT_CODE_0069 = "EVENT_CODE_0069";
    // 收到上麦申请
    public static final String EVENT_CODE_0070 = "EVENT_CODE_0070";
    // 弹框提示
    public static final String EVENT_CODE_0071 = "EVENT_CODE_0071";
    // 刷新按钮
    public static final String EVENT_CODE_0072 = "EVENT_CODE_0072";
    // 更新直播间关注按钮
    public static final String EVENT_CODE_0073 = "EVENT_CODE_0073";
    // 设置网络请求参数的URL
    public static final String EVENT_CODE_0074 = "EVENT_CODE_0074";
    // 广场刷新
    public static final String EVENT_CODE_0075 = "EVENT_CODE_0075";
    // 关注刷新
    public static final String EVENT_CODE_0076 = "EVENT_CODE_0076";
    // 红点通知
    public static final String EVENT_CODE_0077 = "EVENT_CODE_0077";
    // 广场小秘播放心动视图
    public static final String EVENT_CODE_0078 = "EVENT_CODE_0078";
    /**
     * Another code without a description; its string follows the name-equals-value pattern, and
     * any new value must stay distinct from every other value here, or two codes would be
     * indistinguishable by string comparison.
     */
    public static final String EVENT_CODE_0079 = "EVENT_CODE_0079";
    // VIP充值
    public static final String EVENT_CODE_0080 = "EVENT_CODE_0080";
    // VIP充值页面子按钮点击事件
    public static final String EVENT_CODE_0081 = "EVENT_CODE_0081";
    // 礼物点击 装配背包飘屏礼物或者贵族礼物颜色
    public static final String EVENT_CODE_0082 = "EVENT_CODE_0082";
    // 切换关注列表 同时滚动到顶部
    public static final String EVENT_CODE_0083 = "EVENT_CODE_0083";
    // wss链接 登录成功
    public static final String EVENT_CODE_0084 = "EVENT_CODE_0084";
    // wss链接 断开
    public static final String EVENT_CODE_0085 = "EVENT_CODE_0085";
    // 主播进入房间
    public static final String EVENT_CODE_0086 = "EVENT_CODE_0086";
    // 检测日聊券数量
    public static final String EVENT_CODE_0087 = "EVENT_CODE_0087";
    // 回到首页并切换 广场 关注 Tab
    public static final String EVENT_CODE_0088 = "EVENT_CODE_0088";
    /**
     * Starts a run of seven undocumented codes, 0089 through 0095; each is still a distinct string
     * because the trailing digits differ, and nothing in this class links them beyond their order.
     */
    public static final String EVENT_CODE_0089 = "EVENT_CODE_0089";
    public static final String EVENT_CODE_0090 = "EVENT_CODE_0090";
    public static final String EVENT_CODE_0091 = "EVENT_CODE_0091";
    /**
     * In the middle of the undocumented run; like the rest, its literal must match its name
     * exactly, so a printed value leads straight back to this field.
     */
    public static final String EVENT_CODE_0092 = "EVENT_CODE_0092";
    public static final String EVENT_CODE_0093 = "EVENT_CODE_0093";
    public static final String EVENT_CODE_0094 = "EVENT_CODE_0094";
    /**
     * Ends the undocumented run; the next code, 0096, has a description again.
     */
    public static final String EVENT_CODE_0095 = "EVENT_CODE_0095";
    // 切换焦点为广场Fragment
    public static final String EVENT_CODE_0096 = "EVENT_CODE_0096";
    /**
     * Undocumented code between 0096 and 0098; its value keeps four digits, like every code below
     * 0100.
     */
    public static final String EVENT_CODE_0097 = "EVENT_CODE_0097";
    // 号码为空 等待 开关机取消
    public static final String EVENT_CODE_0098 = "EVENT_CODE_0098";
    /**
     * Last code written with four digits before the width changes; the next value is 00100, not
     * 0100.
     */
    public static final String EVENT_CODE_0099 = "EVENT_CODE_0099";
    /**
     * Switches to five characters after the prefix by padding the number with two zeros, so the
     * string is EVENT_CODE_00100; a name built as EVENT_CODE_0100 would be a different string and
     * match nothing in this class.
     */
    public static final String EVENT_CODE_00100 = "EVENT_CODE_00100";
    /**
     * Continues the five-character form, which runs through 00118, before names go back to four
     * digits at 0122. Because both widths exist, string order and numeric order differ: sorted as
     * strings, EVENT_CODE_00100 comes before EVENT_CODE_0099, since the third digit compares '1'
     * against '9'.
     */
    public static final String EVENT_CODE_00101 = "EVENT_CODE_00101";
    // 关闭群名称编辑
    public static final String EVENT_CODE_00102 = "EVENT_CODE_00102";
    // 领取日聊券成功 刷新聊天界面日聊券状态
    public static final String EVENT_CODE_00103 = "EVENT_CODE_00103";
    // 播放棒棒糖声音消息
    public static final String EVENT_CODE_00104 = "EVENT_CODE_00104";
    // 播放爱情卷声音消息
    public static final String EVENT_CODE_00105 = "EVENT_CODE_00105";
    // 播放聊天卷声音消息
    public static final String EVENT_CODE_00106 = "EVENT_CODE_00106";
    // 播放姹紫嫣红声音消息
    public static final String EVENT_CODE_00107 = "EVENT_CODE_00107";
    // 主播后台刷新
    public static final String EVENT_CODE_00108 = "EVENT_CODE_00108";
    // VIP 66充值
    public static final String EVENT_CODE_00109 = "EVENT_CODE_00109";
    // VIP充值页面 子选项点击事件
    public static final String EVENT_CODE_00110 = "EVENT_CODE_00110";
    // 语音开关 状态更改 动态隐藏
    public static final String EVENT_CODE_00111 = "EVENT_CODE_00111";
    // 声音播放状态更改
    public static final String EVENT_CODE_00112 = "EVENT_CODE_00112";
    // 显示首页的引导页
    public static final String EVENT_CODE_00113 = "EVENT_CODE_00113";
    // 店铺
    public static final String EVENT_CODE_00114 = "EVENT_CODE_00114";
    // 动画
    public static final String EVENT_CODE_00115 = "EVENT_CODE_00115";
    // 其余数量
    public static final String EVENT_CODE_00116 = "EVENT_CODE_00116";
    // 音乐
    public static final String EVENT_CODE_00117 = "EVENT_CODE_00117";
    // 聊天无操作计时
    public static final String EVENT_CODE_00118 = "EVENT_CODE_00118";
    // 播放/暂停语音
    public static final String EVENT_CODE_0122 = "EVENT_CODE_0122";
    // 登陆romeo成功，可以进行ws登陆通知其他界面，例如找对象，语聊房间
    public static final String EVENT_CODE_0129 = "EVENT_CODE_0129";
    // 显示内存广告消息
    public static final String EVENT_CODE_0134 = "EVENT_CODE_0134";
    // 通知群组列表刷新(本地)
    public static final String EVENT_CODE_0140 = "EVENT_CODE_0140";
    // PK
    public static final String EVENT_CODE_0152 = "EVENT_CODE_0152";
    // 结束PK
    public static final String EVENT_CODE_0153 = "EVENT_CODE_0153";
    // 更新PK数据
    public static final String EVENT_CODE_0155 = "EVENT_CODE_0155";
    // 隐藏视频
    public static final String EVENT_CODE_0156 = "EVENT_CODE_0156";
    // 显示视频
    public static final String EVENT_CODE_0157 = "EVENT_CODE_0157";
    // 显示创建房间条件不足的提示框
    public static final String EVENT_CODE_0164 = "EVENT_CODE_0164";
    // 创建房间
    public static final String EVENT_CODE_0165 = "EVENT_CODE_0165";
    // 暂停播放歌曲
    public static final String EVENT_CODE_0166 = "EVENT_CODE_0166";
    // 麦上点歌
    public static final String EVENT_CODE_0167 = "EVENT_CODE_0167";
    // 下麦麦上点歌
    public static final String EVENT_CODE_0168 = "EVENT_CODE_0168";
    // 通知用户管理刷新
    public static final String EVENT_CODE_0182 = "EVENT_CODE_0182";
    // 通知身份和脚标刷新
    public static final String EVENT_CODE_0183 = "EVENT_CODE_0183";
    // 打开微官网
    public static final String EVENT_CODE_0184 = "EVENT_CODE_0184";
    // 通知动态删除刷新
    public static final String EVENT_CODE_0185 = "EVENT_CODE_0185";
    //收到回复和评论的时候通知红点显示
    public static final String EVENT_CODE_0186 = "EVENT_CODE_0186";
    //收到动态更新的时候
    public static final String EVENT_CODE_0187 = "EVENT_CODE_0187";
    //刷新 视频播放进度表
    public static final String EVENT_CODE_0188 = "EVENT_CODE_0188";
}
