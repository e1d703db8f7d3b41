package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signature the app sends as {@code pwd}, checked the way the app makes it:
 * {@code MyCrpty.MD5(MyCrpty.MD5(fields joined) + "liaobatealib_xxx")} (e.g. HttpInterfaceUri.2.java,
 * getFirstInfo; HttpInterfaceUri.java, flash_login). MD5 is hex; case is not compared.
 */
public final class Sign {
    /** The salt literal in the app's code. */
    public static final String SALT = "liaobatealib_xxx";

    private Sign() {
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5(MD5(joined) + salt): the usual form. */
    public static String of(String joined) {
        return md5(md5(joined) + SALT);
    }

    /**
     * True when the request's pwd is MD5(MD5(the named fields joined in this order) + salt).
     * An absent field is joined as "" (or as "null", as Java's string joining writes a null).
     */
    public static boolean check(Req req, String... fieldsInOrder) {
        String pwd = req.get("pwd");
        if (pwd == null || pwd.isEmpty()) {
            return false;
        }
        StringBuilder empty = new StringBuilder();
        StringBuilder nulls = new StringBuilder();
        for (String f : fieldsInOrder) {
            String v = req.get(f);
            empty.append(v == null ? "" : v);
            nulls.append(v);
        }
        return pwd.equalsIgnoreCase(of(empty.toString())) || pwd.equalsIgnoreCase(of(nulls.toString()));
    }

    /** True when the request's pwd equals the given expected value (for endpoints signed another way). */
    public static boolean checkValue(Req req, String expected) {
        String pwd = req.get("pwd");
        return pwd != null && pwd.equalsIgnoreCase(expected);
    }
}
