// Stand-in for the native library fulaanrsa (com.telvotia.rsamodule.RSAHelper), written from this project's callers:
// encryptString(phone) gives RSA/PKCS#1 v1.5 ciphertext bytes under the public key below; the stand-in server
// (stubs/server, stubserver.Rsa) holds the matching private key.
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define L 32 /* 1024-bit modulus, 32-bit limbs */
#define K (L * 4)

static const char *PUB_N = "c021011e7245cc33b109cf2703a5cdd0527a39dfaa8608d15387cf2f3fdf75dff0c85e06ee1aeed7983da15dcfc89ead44b0308ce148257eafb1eaef1d9d8e896c74cdf7e86067c2d55ce82c803af623e6a3270fe95bdc1f6d139612fd0f8ed2b6af9e3265521ad9806beb91cd7f3b35864ad43d66fe9d8a1e401369820b9cc7";
static const uint32_t PUB_E = 65537;

/* r = a * b / R mod n (Montgomery, R = 2^1024); little-endian limbs */
static void mont_mul(uint32_t *r, const uint32_t *a, const uint32_t *b, const uint32_t *n, uint32_t n0p) {
    uint32_t t[L + 2];
    uint64_t cs;
    uint32_t carry, m;
    int i, j;
    memset(t, 0, sizeof(t));
    for (i = 0; i < L; i++) {
        carry = 0;
        for (j = 0; j < L; j++) {
            cs = (uint64_t) t[j] + (uint64_t) a[j] * b[i] + carry;
            t[j] = (uint32_t) cs;
            carry = (uint32_t) (cs >> 32);
        }
        cs = (uint64_t) t[L] + carry;
        t[L] = (uint32_t) cs;
        t[L + 1] = (uint32_t) (cs >> 32);
        m = t[0] * n0p;
        cs = (uint64_t) t[0] + (uint64_t) m * n[0];
        carry = (uint32_t) (cs >> 32);
        for (j = 1; j < L; j++) {
            cs = (uint64_t) t[j] + (uint64_t) m * n[j] + carry;
            t[j - 1] = (uint32_t) cs;
            carry = (uint32_t) (cs >> 32);
        }
        cs = (uint64_t) t[L] + carry;
        t[L - 1] = (uint32_t) cs;
        t[L] = t[L + 1] + (uint32_t) (cs >> 32);
    }
    /* t < 2n: subtract n once if t >= n */
    int ge = t[L] != 0;
    if (!ge) {
        ge = 1;
        for (i = L - 1; i >= 0; i--) {
            if (t[i] != n[i]) { ge = t[i] > n[i]; break; }
        }
    }
    if (ge) {
        uint64_t borrow = 0;
        for (i = 0; i < L; i++) {
            uint64_t d = (uint64_t) t[i] - n[i] - borrow;
            t[i] = (uint32_t) d;
            borrow = (d >> 63) & 1;
        }
    }
    memcpy(r, t, L * sizeof(uint32_t));
}

static int hexval(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return c - 'A' + 10;
}

/* out = in^e mod n, in and out big-endian K bytes */
static void rsa_public(const unsigned char *in, unsigned char *out) {
    uint32_t n[L], rr[L], x[L], acc[L], one[L];
    int i;
    memset(n, 0, sizeof(n));
    for (i = 0; i < (int) strlen(PUB_N); i++) {
        int pos = (int) strlen(PUB_N) - 1 - i;
        n[i / 8] |= (uint32_t) hexval(PUB_N[pos]) << (4 * (i % 8));
    }
    /* n0p = -n^-1 mod 2^32 */
    uint32_t inv = 1;
    for (i = 0; i < 5; i++) inv *= 2 - n[0] * inv;
    uint32_t n0p = (uint32_t) 0 - inv;
    /* rr = 2^2048 mod n by doubling */
    memset(rr, 0, sizeof(rr));
    rr[0] = 1;
    for (i = 0; i < 2 * 32 * L; i++) {
        uint32_t top = rr[L - 1] >> 31;
        int j;
        for (j = L - 1; j > 0; j--) rr[j] = (rr[j] << 1) | (rr[j - 1] >> 31);
        rr[0] <<= 1;
        int ge = top;
        if (!ge) {
            ge = 1;
            for (j = L - 1; j >= 0; j--) {
                if (rr[j] != n[j]) { ge = rr[j] > n[j]; break; }
            }
        }
        if (ge) {
            uint64_t borrow = 0;
            for (j = 0; j < L; j++) {
                uint64_t d = (uint64_t) rr[j] - n[j] - borrow;
                rr[j] = (uint32_t) d;
                borrow = (d >> 63) & 1;
            }
        }
    }
    for (i = 0; i < L; i++) {
        const unsigned char *p = in + K - 4 * (i + 1);
        x[i] = ((uint32_t) p[0] << 24) | ((uint32_t) p[1] << 16) | ((uint32_t) p[2] << 8) | p[3];
    }
    mont_mul(x, x, rr, n, n0p);      /* to Montgomery form */
    memcpy(acc, x, sizeof(acc));
    int top = 31;
    while (!((PUB_E >> top) & 1)) top--;
    for (i = top - 1; i >= 0; i--) {
        mont_mul(acc, acc, acc, n, n0p);
        if ((PUB_E >> i) & 1) mont_mul(acc, acc, x, n, n0p);
    }
    memset(one, 0, sizeof(one));
    one[0] = 1;
    mont_mul(acc, acc, one, n, n0p); /* back from Montgomery form */
    for (i = 0; i < L; i++) {
        unsigned char *p = out + K - 4 * (i + 1);
        p[0] = (unsigned char) (acc[i] >> 24);
        p[1] = (unsigned char) (acc[i] >> 16);
        p[2] = (unsigned char) (acc[i] >> 8);
        p[3] = (unsigned char) acc[i];
    }
}

static unsigned char random_nonzero(FILE *f) {
    int c = 0;
    while (c == 0) c = f ? fgetc(f) : (rand() & 0xff);
    return (unsigned char) c;
}

JNIEXPORT jbyteArray JNICALL Java_com_telvotia_rsamodule_RSAHelper_encryptString(JNIEnv *env, jobject thiz, jstring src) {
    unsigned char block[K], out[K];
    const char *text;
    size_t len, i;
    (void) thiz;
    if (src == NULL) return NULL;
    text = (*env)->GetStringUTFChars(env, src, NULL);
    len = strlen(text);
    if (len > K - 11) {
        (*env)->ReleaseStringUTFChars(env, src, text);
        return NULL;
    }
    /* PKCS#1 v1.5 type 2: 00 02 PS(nonzero) 00 M */
    FILE *f = fopen("/dev/urandom", "rb");
    if (!f) srand((unsigned) time(NULL));
    block[0] = 0;
    block[1] = 2;
    for (i = 2; i < K - len - 1; i++) block[i] = random_nonzero(f);
    if (f) fclose(f);
    block[K - len - 1] = 0;
    memcpy(block + K - len, text, len);
    (*env)->ReleaseStringUTFChars(env, src, text);
    rsa_public(block, out);
    jbyteArray result = (*env)->NewByteArray(env, K);
    (*env)->SetByteArrayRegion(env, result, 0, K, (const jbyte *) out);
    return result;
}
