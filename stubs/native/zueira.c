/*
 * Stand-in for the app's native library "zueira", which can't be had: it does the work of each
 * call that NativeMethods declares, with keys of its own that the stub voice server shares.
 *   hash(context, input, timestamp)     HMAC-SHA256 of "input:timestamp" under the hash key
 *   sign(context, sessionId, timestamp) HMAC-SHA256 of "sessionId:timestamp" under the signing key
 *   certkey(context)                    the password of the client keystore R.raw.client
 *   configure(context, builder, ks)     puts the keystore's client key into the OkHttp builder
 *   writeHeader(pcmPath, wavPath)       writes the chunked download's raw PCM as a WAV file
 * The crypto runs on the JDK's javax.crypto through JNI.
 */
#include <jni.h>
#include <stdio.h>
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
