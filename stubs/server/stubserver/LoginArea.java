package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts: register, sign in, the own profile and its changes (u. host). Users, their
 * passwords, tokens and profiles are kept in {@link State}; the SMS codes in the area "login"
 * ("sms:" + mobile, the last code sent), also printed as "server: sms MOBILE CODE" since no
 * SMS leaves here.
 * <p>Passwords travel as MyCrpty.serverCrptyEncrypt(password, key) (AES/ECB/PKCS5Padding with
 * MD5(key), hex) and signatures as MD5(MD5(fields joined) + key). The app's screens use two keys:
 * the shared "liaobatealib_xxx" and LoginActivity's CRYPT_KEY; a reply is encrypted with the key
 * its request was signed with. check_login.php signs and encrypts with its own key.
 * <ul>
 * <li>u./verifycode.php: areacode, mobile, udid, smstype, codetype; pwd over areacode mobile udid
 * smstype codetype. Sends a 4-digit code (VerifycodeBean: errno, content). smstype 2 (reset
 * password) only to a registered number.</li>
 * <li>u./verifycode_comparison.php: areacode, mobile, smstype, verifycode; pwd over the four.
 * Checks the code, keeps it for the register/login that follows; is_new "1" for an unknown
 * number. smstype 3 (changing the number) for the signed-in user's own number marks it checked
 * for replace_mobile.php.</li>
 * <li>u./check_login.php: number, udid, pwd = MD5(MD5(number) + key). errno 0 with data.phone
 * (encrypted) and data.no_set_password, or 103 for an unknown number.</li>
 * <li>u./register.php: areacode, mobile, verifycode, imei, imsi, mac, devicestr, udid; pwd over
 * areacode mobile verifycode udid imei mac imsi devicestr. Uses up the code; 301 when the number
 * is taken. Makes the user with a password of its own (set_pwd "0") and answers it encrypted as
 * "password", with "userid".</li>
 * <li>u./login.php: areacode, mobile, password (encrypted), udid, imei, imsi, mac, iphone_token,
 * verifycode; pwd over areacode mobile password udid imei mac imsi iphone_token (LoginActivity adds
 * verifycode). Signs in with the password, or with a sent code (used up). Gives a new token (the
 * old one stops working) and answers userid, token, isblank, gender ("0" unset), avatar,
 * password (encrypted), reset_pw, isinvite, open_attractlist, nearlist_default. 303 unknown
 * number, 305 wrong password or code.</li>
 * <li>u./connect.php: type (qq, wx), access_token, openid, unionid, udid, imei, imsi, iphone_token,
 * mac, have_sim in the query, devicestr in the form; pwd over type access_token openid udid imei
 * mac imsi iphone_token devicestr. Signs in the user of this openid, or makes one (no mobile, a
 * password of its own, isblank "1"); answers as login.php (password with CONNECT_KEY). The
 * platform's own check of the token is not made here.</li>
 * <li>u./flash_login.php (one-tap): type "2", flash_token, process_id, authcode, udid, imei, mac,
 * imsi, iphone_token, devicestr, oaid; pwd over flash_token udid imei mac imsi iphone_token
 * devicestr oaid. The number behind the token is what the carrier gateway knows: kept in the area
 * "login" as "flash:" + token (a test puts it there with the SIM it gives the OneLogin
 * stand-in). Signs in the user of that number or makes one (isblank "1"); answers as login.php
 * (password with FLASH_KEY).</li>
 * <li>st./set_mobile.php (signed in): areacode, mobile, verifycode (smstype 5), comefrom; binds the
 * number to the user (301 when another user has it, 305 a wrong code); answers mobile encrypted
 * with the shared key, as the app keeps it.</li>
 * <li>u./replace_mobile.php (signed in): mobile, verifycode (smstype 3, sent to the new number);
 * after the current number's code was checked (verifycode_comparison.php, smstype 3), the account's
 * number becomes the new one (301 when a user has it, 305 a wrong code); the old one no longer
 * signs in. The app also sends areacode, read by no one here.</li>
 * <li>u./lostpwd.php: areacode, mobile, verifycode, password (encrypted); pwd over the four. Sets
 * the password after the reset code (smstype 2).</li>
 * <li>u./modpwd.php (signed in): password, newpwd (encrypted), type. type "1" needs the old
 * password; "" sets the first one. set_pwd becomes "1".</li>
 * <li>u./get_nickname.php?gender=: a nickname no user has (LoginResultBean.nickname).</li>
 * <li>u./setinfo.php (signed in): nickname, birthday, gender (while unset), avatar, signtext and
 * the other profile fields; inviter, another user's invite code (or id), kept once as the user's
 * "inviter" (an unknown code is refused); register_status "3" (the last registration step), or nickname, gender
 * and birthday together (UserDetailActivity), completes the registration (isblank "0").</li>
 * <li>u./upimg.php (signed in): avatar_url, the photo already uploaded (UploadArea's file host),
 * becomes the user's avatar; answers avatar and avatar_large.</li>
 * <li>u./change_gender.php (signed in): gender; the app signs out after it, so the token ends.</li>
 * <li>f./attractlist.php: gender; the list a signed-in user whose registration is not complete
 * sees when the login answered open_attractlist "1" (FakeMainActivity): default_gender (the
 * gender asked for) and data, up to 20 users of that gender who completed theirs (as
 * UserBaseInfo).</li>
 * <li>u./userinfo.php, u./userinfo_base.php (signed in): userid (or username) of any user, the
 * profile at the top level as Gson fills UserInfo (mobile, only the user's own, encrypted with
 * the shared key as the app keeps it); also of the app's own accounts 8000 (service)
 * and 8888 (assistant).</li>
 * </ul>
 * Sign-out has no request of its own in the app: it drops the token, and the next login.php
 * replaces it here.
 */
final class LoginArea implements Area {
    /** The shared key, and LoginActivity's CRYPT_KEY. */
    static final String[] KEYS = {Sign.SALT, "YOUR_CRYPT_KEY"};
    /** CheckLoginAsyncTask's key (signature and data.phone). */
    static final String CHECK_KEY = "YOUR_SECRET_KEY";
    /** UserLoginHelper.userLoginOhter's key for the password of connect.php. */
    static final String CONNECT_KEY = "PLACEHOLDER_DECRYPT_KEY";
    /** JiYanLoginAsyncTaskNew's key for the password of flash_login.php. */
    static final String FLASH_KEY = "YOUR_DECRYPT_KEY";
    static final int REGISTERED = 301;
    static final int NOT_REGISTERED = 303;
    static final int WRONG_PASSWORD = 305;
    static final int UNKNOWN_NUMBER = 103;
    /** Profile fields kept as they are sent (UserInfo's String fields of the same names). */
    static final String[] PROFILE = {"signtext", "hobby", "job", "education", "height", "hometown_p", "hometown_c",
            "ext_university", "ext_weight", "ext_shape", "ext_charm_part", "ext_income", "ext_marital", "ext_house",
            "ext_car", "ext_drink", "ext_smoke", "ext_cook", "ext_living", "ext_premarital_cohabitation",
            "ext_appointment", "ext_marriage", "ext_children", "marriage_age", "marriage_education",
            "marriage_income", "marriage_height"};
    /** The app's own accounts that every user's app asks for (IICallReceiver: service 8000, assistant 8888). */
    static final Map<String, String> SYSTEM_USERS = Map.of("8000", "果果客服", "8888", "果果小助手");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        server.register("u/verifycode.php", LoginArea::verifycode);
        server.register("u/verifycode_comparison.php", LoginArea::compare);
        server.register("u/check_login.php", LoginArea::checkLogin);
        server.register("u/register.php", LoginArea::register);
        server.register("u/login.php", LoginArea::login);
        server.register("u/lostpwd.php", LoginArea::lostpwd);
        server.register("u/connect.php", LoginArea::connect);
        server.register("u/flash_login.php", LoginArea::flashLogin);
        server.register("st/set_mobile.php", LoginArea::setMobile);
        server.register("u/replace_mobile.php", LoginArea::replaceMobile);
        server.register("u/modpwd.php", LoginArea::modpwd);
        server.register("u/get_nickname.php", LoginArea::nickname);
        server.register("u/setinfo.php", LoginArea::setinfo);
        server.register("u/upimg.php", LoginArea::upimg);
        server.register("u/change_gender.php", LoginArea::changeGender);
        server.register("u/userinfo.php", LoginArea::userinfo);
        server.register("u/userinfo_base.php", LoginArea::userinfo);
        server.register("f/attractlist.php", LoginArea::attractlist);
    }

    static Object attractlist(Req req) {
        String gender = req.get("gender", "");
        State.User me = req.user();
        List<Object> data = new ArrayList<>();
        for (State.User u : req.state().users()) {
            if (u != me && "0".equals(u.isblank) && gender.equals(u.gender) && data.size() < 20) {
                data.add(NearbyArea.brief(req, me, u));
            }
        }
        Map<String, Object> r = Reply.ok();
        r.put("default_gender", gender);
        r.put("data", data);
        return r;
    }

    static Object verifycode(Req req) {
        signedKey(req, new String[] {"areacode", "mobile", "udid", "smstype", "codetype"});
        String mobile = req.get("mobile", "").trim();
        if (mobile.length() < 6) {
            return Reply.err(Reply.BAD_FIELD, "请输入正确的手机号");
        }
        if ("2".equals(req.get("smstype")) && req.state().userByMobile(req.get("areacode"), mobile) == null) {
            return Reply.err(NOT_REGISTERED, "该手机号未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        req.state().area("login").put("sms:" + mobile, code);
        System.out.println("server: sms " + mobile + " " + code);
        return Reply.ok("2".equals(req.get("codetype")) ? "语音验证码已发送" : "验证码已发送");
    }

    static Object compare(Req req) {
        signedKey(req, new String[] {"areacode", "mobile", "smstype", "verifycode"});
        String mobile = req.get("mobile", "").trim();
        if (!codeMatches(req, mobile, req.get("verifycode"))) {
            return Reply.err(WRONG_PASSWORD, "验证码错误");
        }
        State.User me = req.user();
        if ("3".equals(req.get("smstype")) && me != null && me.mobile.equals(mobile)) {
            req.state().area("login").put("replace:" + me.id, mobile);
        }
        Map<String, Object> r = Reply.ok();
        r.put("is_new", req.state().userByMobile(req.get("areacode"), mobile) == null ? "1" : "0");
        return r;
    }

    static Object checkLogin(Req req) {
        String number = req.get("number", "").trim();
        if (!Sign.checkValue(req, Sign.md5(Sign.md5(number) + CHECK_KEY))) {
            return Reply.err(Reply.BAD_SIGN, "签名错误");
        }
        State.User u = req.state().userByMobile(null, number);
        if (u == null) {
            return Reply.err(UNKNOWN_NUMBER, "该手机号未注册");
        }
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("phone", encrypt(u.mobile, CHECK_KEY), "no_set_password", "1".equals(setPwd(u)) ? "0" : "1"));
        return r;
    }

    static Object register(Req req) {
        String key = signedKey(req, new String[] {"areacode", "mobile", "verifycode", "udid", "imei", "mac", "imsi", "devicestr"});
        String mobile = req.get("mobile", "").trim();
        State state = req.state();
        synchronized (state) {
            if (state.userByMobile(req.get("areacode"), mobile) != null) {
                return Reply.err(REGISTERED, "该手机号已注册，请直接登录");
            }
            if (!useCode(req, mobile, req.get("verifycode"))) {
                return Reply.err(WRONG_PASSWORD, "验证码错误");
            }
            State.User u = state.newUser();
            u.areacode = req.get("areacode", "").isEmpty() ? "86" : req.get("areacode");
            u.mobile = mobile;
            u.password = String.format("%08d", RANDOM.nextInt(100000000));
            u.props.put("set_pwd", "0");
            u.props.put("registertime", System.currentTimeMillis() / 1000);
            Map<String, Object> r = Reply.ok("注册成功");
            r.put("userid", u.id);
            r.put("password", encrypt(u.password, key));
            return r;
        }
    }

    static Object login(Req req) {
        String key = signedKey(req, new String[] {"areacode", "mobile", "password", "udid", "imei", "mac", "imsi", "iphone_token"},
                new String[] {"areacode", "mobile", "password", "udid", "imei", "mac", "imsi", "iphone_token", "verifycode"});
        String mobile = req.get("mobile", "").trim();
        State.User u = req.state().userByMobile(req.get("areacode"), mobile);
        if (u == null) {
            return Reply.err(NOT_REGISTERED, "该手机号未注册");
        }
        String code = req.get("verifycode", "");
        if (!code.isEmpty() ? !useCode(req, mobile, code) : !u.password.equals(decrypt(req.get("password"), key))) {
            return Reply.err(WRONG_PASSWORD, code.isEmpty() ? "账号或密码错误" : "验证码错误");
        }
        String token = req.state().renewToken(u);
        Map<String, Object> r = Reply.ok("登录成功");
        r.put("userid", u.id);
        r.put("token", token);
        r.put("isblank", u.isblank);
        r.put("gender", u.gender.isEmpty() ? "0" : u.gender);
        r.put("avatar", u.avatar);
        r.put("password", encrypt(u.password, key));
        r.put("reset_pw", setPwd(u));
        r.put("isinvite", "0");
        r.put("open_attractlist", "0");
        r.put("nearlist_default", "");
        return r;
    }

    static Object connect(Req req) {
        signedKey(req, new String[] {"type", "access_token", "openid", "udid", "imei", "mac", "imsi", "iphone_token", "devicestr"});
        String type = req.get("type", "");
        String openid = req.get("openid", "").trim();
        if (!"qq".equals(type) && !"wx".equals(type) || openid.isEmpty() || req.get("access_token", "").isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "授权失败，请重试");
        }
        State state = req.state();
        State.User u;
        synchronized (state) {
            u = userByOpenid(state, type, openid);
            if (u == null) {
                u = state.newUser();
                u.password = String.format("%08d", RANDOM.nextInt(100000000));
                u.props.put("set_pwd", "0");
                u.props.put("registertime", System.currentTimeMillis() / 1000);
                u.props.put("connect:" + type, openid);
            }
        }
        Map<String, Object> r = Reply.ok("登录成功");
        r.put("userid", u.id);
        r.put("token", state.renewToken(u));
        r.put("isblank", u.isblank);
        r.put("gender", u.gender.isEmpty() ? "0" : u.gender);
        r.put("avatar", u.avatar);
        r.put("password", encrypt(u.password, CONNECT_KEY));
        return r;
    }

    static Object flashLogin(Req req) {
        signedKey(req, new String[] {"flash_token", "udid", "imei", "mac", "imsi", "iphone_token", "devicestr", "oaid"});
        Object number = req.state().area("login").get("flash:" + req.get("flash_token", ""));
        if (number == null) {
            return Reply.err(Reply.BAD_FIELD, "一键登录失败，请使用其他方式登录");
        }
        State state = req.state();
        State.User u;
        synchronized (state) {
            u = state.userByMobile(null, number.toString());
            if (u == null) {
                u = state.newUser();
                u.mobile = number.toString();
                u.password = String.format("%08d", RANDOM.nextInt(100000000));
                u.props.put("set_pwd", "0");
                u.props.put("registertime", System.currentTimeMillis() / 1000);
            }
        }
        Map<String, Object> r = Reply.ok("登录成功");
        r.put("userid", u.id);
        r.put("token", state.renewToken(u));
        r.put("isblank", u.isblank);
        r.put("gender", u.gender.isEmpty() ? "0" : u.gender);
        r.put("avatar", u.avatar);
        r.put("password", encrypt(u.password, FLASH_KEY));
        r.put("open_attractlist", "0");
        return r;
    }

    static State.User userByOpenid(State state, String type, String openid) {
        for (State.User o : state.users()) {
            if (openid.equals(o.props.get("connect:" + type))) {
                return o;
            }
        }
        return null;
    }

    static Object setMobile(Req req) {
        State.User u = req.requireUser();
        String mobile = req.get("mobile", "").trim();
        if (mobile.length() != 11) {
            return Reply.err(Reply.BAD_FIELD, "请输入正确的手机号码");
        }
        State.User other = req.state().userByMobile(null, mobile);
        if (other != null && other != u) {
            return Reply.err(REGISTERED, "该手机号已被其他账号绑定");
        }
        if (!useCode(req, mobile, req.get("verifycode"))) {
            return Reply.err(WRONG_PASSWORD, "验证码错误");
        }
        u.mobile = mobile;
        Map<String, Object> r = Reply.ok("绑定成功");
        r.put("mobile", encrypt(mobile, Sign.SALT));
        return r;
    }

    static Object replaceMobile(Req req) {
        State.User u = req.requireUser();
        String mobile = req.get("mobile", "").trim();
        if (mobile.length() != 11) {
            return Reply.err(Reply.BAD_FIELD, "请输入正确的手机号码");
        }
        if (!u.mobile.equals(req.state().area("login").get("replace:" + u.id))) {
            return Reply.err(WRONG_PASSWORD, "请先验证当前手机号");
        }
        if (req.state().userByMobile(null, mobile) != null) {
            return Reply.err(REGISTERED, "该手机号已被绑定");
        }
        if (!useCode(req, mobile, req.get("verifycode"))) {
            return Reply.err(WRONG_PASSWORD, "验证码错误");
        }
        req.state().area("login").remove("replace:" + u.id);
        u.mobile = mobile;
        return Reply.ok("手机号更换成功");
    }

    static Object lostpwd(Req req) {
        signedKey(req, new String[] {"areacode", "mobile", "verifycode", "password"});
        String mobile = req.get("mobile", "").trim();
        State.User u = req.state().userByMobile(req.get("areacode"), mobile);
        if (u == null) {
            return Reply.err(NOT_REGISTERED, "该手机号未注册");
        }
        String pw = decrypt(req.get("password"), Sign.SALT);
        if (pw.length() < 6 || pw.length() > 16) {
            return Reply.err(Reply.BAD_FIELD, "密码必须为6-16位");
        }
        if (!useCode(req, mobile, req.get("verifycode"))) {
            return Reply.err(WRONG_PASSWORD, "验证码错误");
        }
        u.password = pw;
        u.props.put("set_pwd", "1");
        return Reply.ok("密码已重置");
    }

    static Object modpwd(Req req) {
        State.User u = req.requireUser();
        String pw = decrypt(req.get("newpwd"), Sign.SALT);
        if (pw.length() < 6 || pw.length() > 16) {
            return Reply.err(Reply.BAD_FIELD, "密码必须为6-16位");
        }
        if ("1".equals(req.get("type")) && !u.password.equals(decrypt(req.get("password"), Sign.SALT))) {
            return Reply.err(WRONG_PASSWORD, "原密码错误");
        }
        u.password = pw;
        u.props.put("set_pwd", "1");
        return Reply.ok("密码设置成功");
    }

    static Object nickname(Req req) {
        String[] first = "2".equals(req.get("gender")) ? new String[] {"安静的", "微笑的", "晚风", "小鹿", "甜甜的"}
                : new String[] {"阳光的", "沉默的", "远山", "北岛", "追风的"};
        String[] last = {"猫", "星星", "少年", "云朵", "旅人", "柠檬"};
        for (int i = 0; ; i++) {
            String name = first[RANDOM.nextInt(first.length)] + last[RANDOM.nextInt(last.length)] + (i < 20 ? "" : String.valueOf(i));
            if (!nicknameTaken(req.state(), name)) {
                Map<String, Object> r = Reply.ok();
                r.put("nickname", name);
                return r;
            }
        }
    }

    static Object upimg(Req req) {
        State.User u = req.requireUser();
        String url = req.get("avatar_url", "");
        if (url.isEmpty()) {
            return Reply.err(Reply.BAD_FIELD, "头像上传失败");
        }
        u.avatar = url;
        Map<String, Object> r = Reply.ok();
        r.put("content", "头像已上传");
        r.put("avatar", u.avatar);
        r.put("avatar_large", u.avatar);
        return r;
    }

    static Object setinfo(Req req) {
        State.User u = req.requireUser();
        String nickname = req.get("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 16) {
                return Reply.err(Reply.BAD_FIELD, "昵称须为1-16个字");
            }
            if (!nickname.equals(u.nickname) && nicknameTaken(req.state(), nickname)) {
                return Reply.err(Reply.BAD_FIELD, "昵称已被使用");
            }
        }
        String gender = req.get("gender", "");
        if (!gender.isEmpty() && !"1".equals(gender) && !"2".equals(gender)) {
            return Reply.err(Reply.BAD_FIELD, "性别不正确");
        }
        String birthday = req.get("birthday", "");
        if (!birthday.isEmpty() && age(birthday) < 0) {
            return Reply.err(Reply.BAD_FIELD, "生日不正确");
        }
        String inviter = req.get("inviter", "").trim();
        State.User by = inviter.isEmpty() ? null : inviterOf(req.state(), inviter);
        if (!inviter.isEmpty() && (by == null || by == u)) {
            return Reply.err(Reply.BAD_FIELD, "邀请码不存在");
        }
        if (nickname != null) u.nickname = nickname;
        if (by != null) u.props.putIfAbsent("inviter", InviteArea.code(by));
        if (!birthday.isEmpty()) u.birthday = birthday;
        if (!gender.isEmpty() && u.gender.isEmpty()) u.gender = gender;
        if (!req.get("avatar", "").isEmpty()) u.avatar = req.get("avatar");
        for (String f : PROFILE) {
            if (req.get(f) != null) {
                u.props.put(f, req.get(f));
            }
        }
        String step = req.get("register_status");
        boolean complete = step == null ? !u.nickname.isEmpty() && !u.gender.isEmpty() && !u.birthday.isEmpty() : "3".equals(step);
        if (complete) {
            u.isblank = "0";
        }
        return Reply.ok("保存成功");
    }

    /** The user whose invite code (or user id) this is, or null. */
    static State.User inviterOf(State state, String code) {
        for (State.User o : state.users()) {
            if (code.equalsIgnoreCase(InviteArea.code(o)) || code.equals(o.id)) {
                return o;
            }
        }
        return null;
    }

    static Object changeGender(Req req) {
        State.User u = req.requireUser();
        String gender = req.get("gender", "");
        if (!"1".equals(gender) && !"2".equals(gender)) {
            return Reply.err(Reply.BAD_FIELD, "性别不正确");
        }
        u.gender = gender;
        // the app signs out after this: the token it held ends here
        u.token = req.state().newToken();
        return Reply.ok("性别已修改，请重新登录");
    }

    static Object userinfo(Req req) {
        State.User me = req.requireUser();
        String id = req.get("userid", "");
        State.User u = req.state().userById(id.isEmpty() ? req.get("username", me.id) : id);
        if (u == null) {
            String system = SYSTEM_USERS.get(id);
            if (system == null) {
                return Reply.err(Reply.BAD_FIELD, "用户不存在");
            }
            Map<String, Object> r = Reply.ok();
            r.put("userid", id);
            r.put("username", id);
            r.put("nickname", system);
            return r;
        }
        Map<String, Object> r = Reply.ok();
        r.put("userid", u.id);
        r.put("username", u.id);
        r.put("mobile", u == me ? encrypt(u.mobile, Sign.SALT) : "");
        r.put("nickname", u.nickname);
        r.put("gender", u.gender);
        r.put("avatar", u.avatar);
        r.put("avatar_large", u.avatar);
        r.put("birthday", u.birthday);
        r.put("age", u.birthday.isEmpty() ? "" : String.valueOf(age(u.birthday)));
        r.put("registertime", u.props.getOrDefault("registertime", 0L));
        for (String f : PROFILE) {
            if (u.props.containsKey(f)) {
                r.put(f, String.valueOf(u.props.get(f)));
            }
        }
        // every account here was made with an SMS code to its number
        r.put("mobile_verify", "1");
        if (u == me) {
            r.put("set_pwd", setPwd(u));
        }
        return r;
    }

    /** Ends with the signature error unless pwd is signed over one of these field orders with one of KEYS; answers the key. */
    static String signedKey(Req req, String[]... orders) {
        String pwd = req.get("pwd", "");
        for (String key : KEYS) {
            for (String[] order : orders) {
                // an absent or empty field joined as "" or as "null" (the app signs a null value
                // as Java joins it, and sends it as "")
                for (String none : new String[] {"", "null"}) {
                    StringBuilder joined = new StringBuilder();
                    for (String f : order) {
                        String v = req.get(f, "");
                        joined.append(v.isEmpty() ? none : v);
                    }
                    if (pwd.equalsIgnoreCase(Sign.md5(Sign.md5(joined.toString()) + key))) {
                        return key;
                    }
                }
            }
        }
        throw new Reply.Stop(Reply.err(Reply.BAD_SIGN, "签名错误"));
    }

    static boolean codeMatches(Req req, String mobile, String code) {
        Object sent = req.state().area("login").get("sms:" + mobile);
        return code != null && sent != null && sent.equals(code.trim());
    }

    /** True when the code is the one sent to this number; it cannot be used again. */
    static boolean useCode(Req req, String mobile, String code) {
        return codeMatches(req, mobile, code) && req.state().area("login").remove("sms:" + mobile, code.trim());
    }

    static String setPwd(State.User u) {
        return String.valueOf(u.props.getOrDefault("set_pwd", "1"));
    }

    static boolean nicknameTaken(State state, String name) {
        for (State.User o : state.users()) {
            if (o.nickname.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Whole years since "yyyy-M-d", or -1 for a date that is not one or lies ahead. */
    static int age(String birthday) {
        try {
            String[] p = birthday.trim().split("-");
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            return d.isAfter(LocalDate.now()) ? -1 : Period.between(d, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** MyCrpty.serverCrptyEncrypt: AES/ECB/PKCS5Padding with MD5(key), upper-case hex; "" for "". */
    static String encrypt(String s, String key) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MyCrpty.serverCrptyDecryp: "" for anything that is not a cipher text of this key. */
    static String decrypt(String hex, String key) {
        if (hex == null || hex.isEmpty() || hex.length() % 32 != 0) {
            return "";
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }
}
