// Part of the server stand-in (stubs/server): the private half of the key whose public half is in native/fulaanrsa.c.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Decrypts what RSAHelper.encryptString (PKCS#1 v1.5, 1024 bit) produced. */
public final class Rsa {
    private static final BigInteger N = new BigInteger("c021011e7245cc33b109cf2703a5cdd0527a39dfaa8608d15387cf2f3fdf75dff0c85e06ee1aeed7983da15dcfc89ead44b0308ce148257eafb1eaef1d9d8e896c74cdf7e86067c2d55ce82c803af623e6a3270fe95bdc1f6d139612fd0f8ed2b6af9e3265521ad9806beb91cd7f3b35864ad43d66fe9d8a1e401369820b9cc7", 16);
    private static final BigInteger D = new BigInteger("b3701fb367d67858eec7d28905871d29ab5e2c1f110c0dc032db6c4d1cc27f3c9f8d030445ed319479c355aa601d66d53c89b14e6239178bb25be0a762697c6c8cc9fff8b37ba4ce119d6fef5d6b48332cdec817198347b295672da96273d074d7f25c38041a16aded1677bb99b8823c333a9d64c4aab748423d2a34cefbe05", 16);

    private Rsa() {
    }

    /** Retrofit sends a byte[] query as one param per signed byte: phone=12&phone=-97&... */
    public static String decrypt(List<String> signedBytes) {
        if (signedBytes.size() != 128) return null;
        byte[] c = new byte[128];
        for (int i = 0; i < c.length; i++) c[i] = Byte.parseByte(signedBytes.get(i).trim());
        byte[] m = new BigInteger(1, c).modPow(D, N).toByteArray();
        // m lost its leading 00: expect 02 PS 00 text
        if (m.length != 127 || m[0] != 2) return null;
        for (int i = 1; i < m.length; i++) {
            if (m[i] == 0) return i >= 9 ? new String(m, i + 1, m.length - i - 1, StandardCharsets.UTF_8) : null;
        }
        return null;
    }
}
