package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SIP / VoIP: the lists the SIP client asks the sys. host for. Every address handed out is this
 * machine (127.0.0.1), never the fixed addresses of the app's code.
 * <ul>
 * <li>sys./sipserv.php: the SIP server list, read by ParseVoipList (GetVoipBiz.getVoipList):
 * errno, and the arrays "voip" and "server" of {ip, port, type}; every key is read with getString,
 * so each entry has all three. "ip" is encrypted the way MyCrpty.serverCrptyDecryp reverses it
 * (AES/ECB/PKCS5Padding, key MD5 of the app's key "liaobatealib_xxx", upper-case hex).
 * "server" entries of type "tcp" go first in the app's list.</li>
 * <li>sys./gkconfig.php: the audio adapter (GetVoipBiz.getVoiceAdapter): errno and "adapter",
 * p1..p20 as AudioConfigInfo has them (Gson), here AudioConfig's own defaults.</li>
 * <li>sys./rtpserv.php: the RTP list (GetRtpListAsyncTask): data.list, strings the app joins
 * with commas into its rtp_list setting.</li>
 * </ul>
 */
final class SipArea implements Area {
    /** The address handed out: this machine. */
    static final String HOST = "127.0.0.1";
    /** The SIP port of the app's own default list (GetVoipBiz.getDefaultServerIp). */
    static final String SIP_PORT = "5066";
    /** The key MyCrpty.serverCrptyDecryp(String) uses (MyCrpty.DEFAULT_KEY). */
    static final String KEY = "liaobatealib_xxx";

    @Override
    public void register(StubServer server) {
        server.register("sys/sipserv.php", SipArea::sipServers);
        server.register("sys/gkconfig.php", SipArea::audioConfig);
        server.register("sys/rtpserv.php", SipArea::rtpServers);
    }

    static Object sipServers(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("voip", Arrays.asList(
                Json.obj("ip", encrypt(HOST), "port", SIP_PORT, "type", "udp")));
        r.put("server", Arrays.asList(
                Json.obj("ip", encrypt(HOST), "port", SIP_PORT, "type", "tcp")));
        return r;
    }

    static Object audioConfig(Req req) {
        Map<String, Object> r = Reply.ok();
        // record/play sample rate; speaker: mode, route, AEC, AEC tail, play AGC, record AGC,
        // play gain, record gain; earpiece: the same eight; speaker and earpiece stream types
        r.put("adapter", Json.obj(
                "p1", 16000, "p2", 16000,
                "p3", 0, "p4", 0, "p5", 1, "p6", 128, "p7", 0, "p8", 1, "p9", 1.0, "p10", 1.0,
                "p11", 3, "p12", 0, "p13", 1, "p14", 128, "p15", 0, "p16", 1, "p17", 1.0, "p18", 1.0,
                "p19", 0, "p20", 0));
        return r;
    }

    static Object rtpServers(Req req) {
        Map<String, Object> r = Reply.ok();
        r.put("data", Json.obj("list", Arrays.asList(HOST)));
        return r;
    }

    /** MyCrpty.serverCrptyEncrypt(s, KEY): AES/ECB/PKCS5Padding with MD5(key), upper-case hex. */
    static String encrypt(String s) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
