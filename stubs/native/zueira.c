/*
 * Stand-in for the app's native library "zueira", which can't be had: it does the work of each
 * call that NativeMethods declares, with keys of its own that the stub voice server shares.
 *   hash(context, input, timestamp)     HMAC-SHA256 of "input:timestamp" under the hash key
 *   sign(context, sessionId, timestamp) HMAC-SHA256 of "sessionId:timestamp" under the signing key
 *   certkey(context)                    the password of the client keystore R.raw.client
 *   configure(context, builder, ks)     puts the keystore's client key into the OkHttp builder
 *   writeHeader(pcmPath, wavPath)       writes the chunked download's raw PCM as a WAV file
 *   encoderInit(context, wavPath, mp3Path, quality, description)
 *                                       opens a 16-bit PCM WAV file for encoding into an MP3 file,
 *                                       the description (UTF-16 with BOM, NUL-terminated) as its
 *                                       ID3 comment; 0 when the WAV can't be read
 *   encoderFinalize(handle)             encodes the whole WAV into the MP3 file and closes both
 * The crypto runs on the JDK's javax.crypto through JNI, the MP3 encoding on Debian's libmp3lame.
 */
#include <jni.h>
#include <lame/lame.h>
#include <stdio.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>

#define HASH_KEY "zueira-stub-hash-key"
#define SIGN_KEY "zueira-stub-sign-key"
#define CERT_KEY "zueira-client"

/* The stub server sends chunked audio as 16-bit mono PCM at this rate (espeak-ng's). */
#define SAMPLE_RATE 22050

static jbyteArray hmac(JNIEnv *env, const char *key, jbyteArray input, jlong timestamp) {
    char suffix[32];
    int suffixLength = snprintf(suffix, sizeof suffix, ":%lld", (long long) timestamp);
    jsize inputLength = (*env)->GetArrayLength(env, input);
    jbyteArray message = (*env)->NewByteArray(env, inputLength + suffixLength);
    jbyte *bytes = (*env)->GetByteArrayElements(env, input, NULL);
    (*env)->SetByteArrayRegion(env, message, 0, inputLength, bytes);
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, message, inputLength, suffixLength, (const jbyte *) suffix);

    jsize keyLength = (jsize) strlen(key);
    jbyteArray keyBytes = (*env)->NewByteArray(env, keyLength);
    (*env)->SetByteArrayRegion(env, keyBytes, 0, keyLength, (const jbyte *) key);
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");

    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject spec = (*env)->NewObject(env, specClass,
        (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), keyBytes, algorithm);
    jclass macClass = (*env)->FindClass(env, "javax/crypto/Mac");
    jobject mac = (*env)->CallStaticObjectMethod(env, macClass,
        (*env)->GetStaticMethodID(env, macClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;"),
        algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, mac,
        (*env)->GetMethodID(env, macClass, "init", "(Ljava/security/Key;)V"), spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jbyteArray) (*env)->CallObjectMethod(env, mac,
        (*env)->GetMethodID(env, macClass, "doFinal", "([B)[B"), message);
}

JNIEXPORT jbyteArray JNICALL Java_com_wellenix_avozdazueira_NativeMethods_hash(
        JNIEnv *env, jclass cls, jobject context, jbyteArray input, jlong timestamp) {
    return hmac(env, HASH_KEY, input, timestamp);
}

JNIEXPORT jbyteArray JNICALL Java_com_wellenix_avozdazueira_NativeMethods_sign(
        JNIEnv *env, jclass cls, jobject context, jbyteArray sessionId, jlong timestamp) {
    return hmac(env, SIGN_KEY, sessionId, timestamp);
}

JNIEXPORT jstring JNICALL Java_com_wellenix_avozdazueira_NativeMethods_certkey(
        JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, CERT_KEY);
}

JNIEXPORT jobject JNICALL Java_com_wellenix_avozdazueira_NativeMethods_configure(
        JNIEnv *env, jclass cls, jobject context, jobject builder, jobject keyStore) {
    jstring password = (*env)->NewStringUTF(env, CERT_KEY);
    jobject passwordChars = (*env)->CallObjectMethod(env, password,
        (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/String"), "toCharArray", "()[C"));

    jclass kmfClass = (*env)->FindClass(env, "javax/net/ssl/KeyManagerFactory");
    jstring kmfAlgorithm = (jstring) (*env)->CallStaticObjectMethod(env, kmfClass,
        (*env)->GetStaticMethodID(env, kmfClass, "getDefaultAlgorithm", "()Ljava/lang/String;"));
    jobject kmf = (*env)->CallStaticObjectMethod(env, kmfClass,
        (*env)->GetStaticMethodID(env, kmfClass, "getInstance", "(Ljava/lang/String;)Ljavax/net/ssl/KeyManagerFactory;"),
        kmfAlgorithm);
    (*env)->CallVoidMethod(env, kmf,
        (*env)->GetMethodID(env, kmfClass, "init", "(Ljava/security/KeyStore;[C)V"), keyStore, passwordChars);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobject keyManagers = (*env)->CallObjectMethod(env, kmf,
        (*env)->GetMethodID(env, kmfClass, "getKeyManagers", "()[Ljavax/net/ssl/KeyManager;"));

    jclass tmfClass = (*env)->FindClass(env, "javax/net/ssl/TrustManagerFactory");
    jstring tmfAlgorithm = (jstring) (*env)->CallStaticObjectMethod(env, tmfClass,
        (*env)->GetStaticMethodID(env, tmfClass, "getDefaultAlgorithm", "()Ljava/lang/String;"));
    jobject tmf = (*env)->CallStaticObjectMethod(env, tmfClass,
        (*env)->GetStaticMethodID(env, tmfClass, "getInstance", "(Ljava/lang/String;)Ljavax/net/ssl/TrustManagerFactory;"),
        tmfAlgorithm);
    (*env)->CallVoidMethod(env, tmf,
        (*env)->GetMethodID(env, tmfClass, "init", "(Ljava/security/KeyStore;)V"), NULL);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobjectArray trustManagers = (jobjectArray) (*env)->CallObjectMethod(env, tmf,
        (*env)->GetMethodID(env, tmfClass, "getTrustManagers", "()[Ljavax/net/ssl/TrustManager;"));

    jclass sslClass = (*env)->FindClass(env, "javax/net/ssl/SSLContext");
    jobject ssl = (*env)->CallStaticObjectMethod(env, sslClass,
        (*env)->GetStaticMethodID(env, sslClass, "getInstance", "(Ljava/lang/String;)Ljavax/net/ssl/SSLContext;"),
        (*env)->NewStringUTF(env, "TLS"));
    (*env)->CallVoidMethod(env, ssl,
        (*env)->GetMethodID(env, sslClass, "init",
            "([Ljavax/net/ssl/KeyManager;[Ljavax/net/ssl/TrustManager;Ljava/security/SecureRandom;)V"),
        keyManagers, trustManagers, NULL);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobject socketFactory = (*env)->CallObjectMethod(env, ssl,
        (*env)->GetMethodID(env, sslClass, "getSocketFactory", "()Ljavax/net/ssl/SSLSocketFactory;"));

    jclass builderClass = (*env)->GetObjectClass(env, builder);
    return (*env)->CallObjectMethod(env, builder,
        (*env)->GetMethodID(env, builderClass, "sslSocketFactory",
            "(Ljavax/net/ssl/SSLSocketFactory;Ljavax/net/ssl/X509TrustManager;)Lokhttp3/OkHttpClient$Builder;"),
        socketFactory, (*env)->GetObjectArrayElement(env, trustManagers, 0));
}

static void putLittleEndian(unsigned char *at, uint32_t value, int bytes) {
    for (int i = 0; i < bytes; i++) at[i] = (unsigned char) (value >> (8 * i));
}

JNIEXPORT void JNICALL Java_com_wellenix_avozdazueira_NativeMethods_writeHeader(
        JNIEnv *env, jclass cls, jstring pcmPath, jstring wavPath) {
    const char *pcmName = (*env)->GetStringUTFChars(env, pcmPath, NULL);
    const char *wavName = (*env)->GetStringUTFChars(env, wavPath, NULL);
    FILE *pcm = fopen(pcmName, "rb");
    FILE *wav = pcm ? fopen(wavName, "wb") : NULL;
    if (pcm && wav) {
        fseek(pcm, 0, SEEK_END);
        uint32_t dataLength = (uint32_t) ftell(pcm);
        fseek(pcm, 0, SEEK_SET);
        unsigned char header[44];
        memcpy(header, "RIFF", 4);
        putLittleEndian(header + 4, 36 + dataLength, 4);
        memcpy(header + 8, "WAVEfmt ", 8);
        putLittleEndian(header + 16, 16, 4);          /* fmt chunk size */
        putLittleEndian(header + 20, 1, 2);           /* PCM */
        putLittleEndian(header + 22, 1, 2);           /* mono */
        putLittleEndian(header + 24, SAMPLE_RATE, 4);
        putLittleEndian(header + 28, SAMPLE_RATE * 2, 4);
        putLittleEndian(header + 32, 2, 2);           /* block align */
        putLittleEndian(header + 34, 16, 2);          /* bits per sample */
        memcpy(header + 36, "data", 4);
        putLittleEndian(header + 40, dataLength, 4);
        fwrite(header, 1, sizeof header, wav);
        char buffer[8192];
        size_t read;
        while ((read = fread(buffer, 1, sizeof buffer, pcm)) > 0) fwrite(buffer, 1, read, wav);
    } else {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "writeHeader: cannot open file");
    }
    if (wav) fclose(wav);
    if (pcm) fclose(pcm);
    (*env)->ReleaseStringUTFChars(env, pcmPath, pcmName);
    (*env)->ReleaseStringUTFChars(env, wavPath, wavName);
}

typedef struct {
    FILE *wav;
    FILE *mp3;
    lame_t lame;
    int channels;
    uint32_t dataLength;
} Encoder;

static uint32_t readLittleEndian(const unsigned char *at, int bytes) {
    uint32_t value = 0;
    for (int i = bytes - 1; i >= 0; i--) value = (value << 8) | at[i];
    return value;
}

/* Reads the RIFF chunks up to "data"; gives the sample rate, or 0 for anything but 16-bit PCM. */
static int readWavHeader(FILE *wav, Encoder *encoder) {
    unsigned char chunk[16];
    int sampleRate = 0;
    if (fread(chunk, 1, 12, wav) != 12 || memcmp(chunk, "RIFF", 4) || memcmp(chunk + 8, "WAVE", 4)) return 0;
    while (fread(chunk, 1, 8, wav) == 8) {
        uint32_t size = readLittleEndian(chunk + 4, 4);
        if (!memcmp(chunk, "data", 4)) {
            encoder->dataLength = size;
            return sampleRate;
        }
        if (!memcmp(chunk, "fmt ", 4) && size >= 16) {
            if (fread(chunk, 1, 16, wav) != 16) return 0;
            encoder->channels = (int) readLittleEndian(chunk + 2, 2);
            int pcm16 = readLittleEndian(chunk, 2) == 1 && readLittleEndian(chunk + 14, 2) == 16
                && (encoder->channels == 1 || encoder->channels == 2);
            sampleRate = pcm16 ? (int) readLittleEndian(chunk + 4, 4) : 0;
            if (!sampleRate) return 0;
            size -= 16;
        }
        if (fseek(wav, size + (size & 1), SEEK_CUR)) return 0;
    }
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_wellenix_avozdazueira_NativeMethods_encoderInit(
        JNIEnv *env, jclass cls, jobject context, jstring wavPath, jstring mp3Path, jint quality,
        jstring description) {
    Encoder *encoder = calloc(1, sizeof(Encoder));
    const char *wavName = (*env)->GetStringUTFChars(env, wavPath, NULL);
    const char *mp3Name = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    encoder->wav = fopen(wavName, "rb");
    int sampleRate = encoder->wav ? readWavHeader(encoder->wav, encoder) : 0;
    encoder->mp3 = sampleRate ? fopen(mp3Name, "wb") : NULL;
    (*env)->ReleaseStringUTFChars(env, wavPath, wavName);
    (*env)->ReleaseStringUTFChars(env, mp3Path, mp3Name);
    if (encoder->mp3) {
        encoder->lame = lame_init();
        lame_set_in_samplerate(encoder->lame, sampleRate);
        lame_set_num_channels(encoder->lame, encoder->channels);
        if (encoder->channels == 1) lame_set_mode(encoder->lame, MONO);
        lame_set_quality(encoder->lame, quality);
        id3tag_init(encoder->lame);
        const jchar *text = (*env)->GetStringChars(env, description, NULL);
        const unsigned short noDescription[] = {0xFEFF, 0};
        id3tag_set_comment_utf16(encoder->lame, "eng", noDescription, (const unsigned short *) text);
        (*env)->ReleaseStringChars(env, description, text);
        if (lame_init_params(encoder->lame) >= 0) return (jlong) (intptr_t) encoder;
        lame_close(encoder->lame);
    }
    if (encoder->mp3) fclose(encoder->mp3);
    if (encoder->wav) fclose(encoder->wav);
    free(encoder);
    return 0;
}

JNIEXPORT void JNICALL Java_com_wellenix_avozdazueira_NativeMethods_encoderFinalize(
        JNIEnv *env, jclass cls, jlong handle) {
    Encoder *encoder = (Encoder *) (intptr_t) handle;
    short pcm[8192];
    unsigned char mp3[sizeof pcm * 5 / 8 + 7200];
    size_t read;
    uint32_t left = encoder->dataLength / 2;
    while (left > 0 && (read = fread(pcm, 2, left < 8192 ? left : 8192, encoder->wav)) > 0) {
        int frames = (int) read / encoder->channels;
        int written = encoder->channels == 2
            ? lame_encode_buffer_interleaved(encoder->lame, pcm, frames, mp3, sizeof mp3)
            : lame_encode_buffer(encoder->lame, pcm, NULL, frames, mp3, sizeof mp3);
        if (written > 0) fwrite(mp3, 1, written, encoder->mp3);
        left -= read;
    }
    int written = lame_encode_flush(encoder->lame, mp3, sizeof mp3);
    if (written > 0) fwrite(mp3, 1, written, encoder->mp3);
    lame_mp3_tags_fid(encoder->lame, encoder->mp3);
    lame_close(encoder->lame);
    fclose(encoder->mp3);
    fclose(encoder->wav);
    free(encoder);
}
