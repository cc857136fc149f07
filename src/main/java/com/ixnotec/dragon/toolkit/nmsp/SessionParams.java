/*
 * Holds the settings needed to open a session: server address and ports, app and user identity,
 * key material, language, audio formats and grammars. The constructor stores most arguments as
 * given. When app name or region is blank, it fills them from DeviceInfo for the given device, and
 * it reads the session id from DeviceInfo once. Carrier, network, locale and device properties are
 * instead looked up on every getter call, each with its own fallback text. The two codec getters
 * pass the stored audio formats and the encrypted flag through selectCodec, so the flag decides
 * which codec constant set callers receive.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.client.core.common.audio.codec.CoreAudio.CoreCodec;
import com.ixnotec.client.platform.common.audio.codec.PlatformAudio.PlatformCodec;
import com.ixnotec.client.platform.common.system.device.DeviceProperties;
import com.ixnotec.dragon.toolkit.audio.AudioFormat;
import com.ixnotec.dragon.toolkit.system.device.Device;
import com.ixnotec.dragon.toolkit.system.device.DeviceInfo;
import com.ixnotec.dragon.toolkit.util.LocaleUtils;

import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKey;

final class SessionParams {
    private final String appName;
    private final String host;
    private final short port;
    private final String userId;
    private final short securePort;
    private final String appKey;
    private final byte[] token;
    private final String language;
    private final SecretKey secretKey;
    private final String region;
    private final AudioFormat inputFormat;
    private final AudioFormat outputFormat;
    private final boolean encrypted;
    private final List<Grammar> grammars;
    private final Device device;
    private final String sessionId;

    /**
     * The device is kept in a field because getCarrier and getNetwork query DeviceInfo again on
     * each call. Token, grammars and the audio formats are stored by reference, not copied.
     */
    public SessionParams(final Device device, String appName, String host, int port, String userId, int securePort,
            String appKey, byte[] token, String language, SecretKey secretKey, String region,
            AudioFormat inputFormat, AudioFormat outputFormat, List<Grammar> grammars, boolean encrypted) {
        this.device = device;

        // A null or empty app name is replaced by the device lookup, which may itself give
        // "unknown". A name passed in is kept as is.
        this.appName = (appName == null || appName.length() <= 0) ? lookupAppName(device) : appName;
        this.host = host;
        // Narrowing int to short keeps only the low 16 bits, so ports above 32767 read back
        // negative: 40000 becomes -25536. The secure port on the next lines is cast the same way.
        this.port = (short) port;
        this.userId = userId;

        this.securePort = (short) securePort;
        this.appKey = appKey;
        this.token = token;
        this.language = language;
        this.secretKey = secretKey;
        // A blank region falls back to the device lookup, which can return null. getRegion later
        // reports that null as "unknown".
        this.region = (region == null || region.length() <= 0) ? lookupRegion(device) : region;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;

        // The session id is read once here, so later changes in DeviceInfo do not reach this
        // object.
        this.sessionId = lookupSessionId(device);

        this.grammars = grammars;
        this.encrypted = encrypted;
    }

    // Maps the audio format to a codec constant of the set chosen by the flag; null if the format is not supported.
    private static Object selectCodec(AudioFormat format, boolean isEncrypted) {
        // The result is typed Object because it holds a constant from one of two separate codec
        // types. Callers must check which one they got, and must handle null. A null format throws
        // NullPointerException on the first encoding read.
        Object coder = null;

        // For PCM_16, SPEEX and OPUS the sample rate also picks the constant. Any rate not listed
        // gives null: PCM_16 at 44100 falls through every branch and returns null. SPEEX and OPUS
        // at 22050 also return null, because only PCM_16 has a 22050 branch.
        if (format.encoding == AudioFormat.AudioEncoding.PCM_16) {
            if (format.sampleRate == 8000) {
                coder = isEncrypted ? PlatformCodec.PCM_16_8K : CoreCodec.PCM_16_8K;
            } else if (format.sampleRate == 16000) {
                coder = isEncrypted ? PlatformCodec.PCM_16_16K : CoreCodec.PCM_16_16K;
            } else if (format.sampleRate == 22050) {
                coder = isEncrypted ? PlatformCodec.PCM_16_22K : CoreCodec.PCM_16_22K;
            }
        } else if (format.encoding == AudioFormat.AudioEncoding.SPEEX) {
            if (format.sampleRate == 8000) {
                coder = isEncrypted ? PlatformCodec.SPEEX_8K : CoreCodec.SPEEX_8K;
            } else if (format.sampleRate == 16000) {
                coder = isEncrypted ? PlatformCodec.SPEEX_16K : CoreCodec.SPEEX_16K;
            }

        } else if (format.encoding == AudioFormat.AudioEncoding.OPUS) {
            if (format.sampleRate == 8000) {
                coder = isEncrypted ? PlatformCodec.OPUS_8K : CoreCodec.OPUS_8K;
            } else if (format.sampleRate == 16000) {
                coder = isEncrypted ? PlatformCodec.OPUS_16K : CoreCodec.OPUS_16K;
            }

        } else if (format.encoding == AudioFormat.AudioEncoding.ULAW) {
            // From here down, each encoding maps to a single constant and the sample rate is not
            // checked.
            coder = isEncrypted ? PlatformCodec.ULAW : CoreCodec.ULAW;
        } else if (format.encoding == AudioFormat.AudioEncoding.GSM_FR) {
            coder = isEncrypted ? PlatformCodec.GSM_FR : CoreCodec.GSM_FR;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR0) {
            coder = isEncrypted ? PlatformCodec.AMR0 : CoreCodec.AMR0;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR1) {
            coder = isEncrypted ? PlatformCodec.AMR1 : CoreCodec.AMR1;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR2) {
            coder = isEncrypted ? PlatformCodec.AMR2 : CoreCodec.AMR2;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR3) {
            coder = isEncrypted ? PlatformCodec.AMR3 : CoreCodec.AMR3;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR4) {
            coder = isEncrypted ? PlatformCodec.AMR4 : CoreCodec.AMR4;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR5) {
            coder = isEncrypted ? PlatformCodec.AMR5 : CoreCodec.AMR5;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR6) {
            coder = isEncrypted ? PlatformCodec.AMR6 : CoreCodec.AMR6;
        } else if (format.encoding == AudioFormat.AudioEncoding.AMR7) {
            coder = isEncrypted ? PlatformCodec.AMR7 : CoreCodec.AMR7;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_8KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_8KBPS : CoreCodec.MP3_8KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_16KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_16KBPS : CoreCodec.MP3_16KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_24KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_24KBPS : CoreCodec.MP3_24KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_32KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_32KBPS : CoreCodec.MP3_32KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_40KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_40KBPS : CoreCodec.MP3_40KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_48KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_48KBPS : CoreCodec.MP3_48KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_56KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_56KBPS : CoreCodec.MP3_56KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_64KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_64KBPS : CoreCodec.MP3_64KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_80KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_80KBPS : CoreCodec.MP3_80KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_96KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_96KBPS : CoreCodec.MP3_96KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_112KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_112KBPS : CoreCodec.MP3_112KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_128KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_128KBPS : CoreCodec.MP3_128KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_144KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_144KBPS : CoreCodec.MP3_144KBPS;
        } else if (format.encoding == AudioFormat.AudioEncoding.MP3_160KBPS) {
            coder = isEncrypted ? PlatformCodec.MP3_160KBPS : CoreCodec.MP3_160KBPS;
        }

        return coder;
    }

    /**
     * Only null becomes "unknown". An empty name from DeviceInfo is returned unchanged.
     */
    private static String lookupAppName(final Device device) {
        String rv = DeviceInfo.forDevice(device).getAppName();
        if (rv == null) {
            rv = "unknown";
        }
        return rv;
    }

    /**
     * An empty region is turned into null so that getRegion can apply one fallback for both cases.
     */
    private static String lookupRegion(final Device device) {
        String rv = DeviceInfo.forDevice(device).getRegion();
        if (rv != null && rv.length() == 0) {
            rv = null;
        }
        return rv;
    }

    /**
     * Whatever DeviceInfo returns, including null, is stored without a fallback.
     */
    private static String lookupSessionId(final Device device) {
        return DeviceInfo.forDevice(device).getSessionId();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLanguage() {
        return language;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public byte[] getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public short getPort() {
        return port;
    }

    public String getUserId() {
        return userId;
    }

    public short getSecurePort() {
        return securePort;
    }

    /**
     * Returns a fixed string that does not depend on the device or the constructor arguments.
     */
    public String getVersion() {
        return "1.8.4-B003";
    }

    /**
     * Queried on each call, so the result can change between calls. A null or empty carrier
     * becomes "carrier".
     */
    public String getCarrier() {
        String carrier = DeviceInfo.forDevice(device).getCarrier();
        return (carrier == null || carrier.length() == 0) ? "carrier" : carrier;
    }

    /**
     * Built from the JVM default locale at call time. It falls back to "xxx-XXX" only when
     * LocaleUtils returns null.
     */
    public String getLocaleString() {
        String localeStr = LocaleUtils.toLocaleCode(Locale.getDefault());
        return localeStr == null ? "xxx-XXX" : localeStr;
    }

    /**
     * Read from DeviceProperties, not from the stored device. A null or empty id becomes
     * "unknown".
     */
    public String getDeviceId() {
        String id = DeviceProperties.getDeviceId();
        return (id == null || id.length() <= 0) ? "unknown" : id;
    }

    /**
     * Make and model joined by one space. By Java string concatenation, a null part appears as the
     * text "null".
     */
    public String getDeviceDescription() {
        return DeviceProperties.getMake() + " " + DeviceProperties.getModel();
    }

    public String getDeviceMake() {
        return DeviceProperties.getMake();
    }

    public String getDeviceModel() {
        return DeviceProperties.getModel();
    }

    /**
     * Locale.getCountry gives an empty string when the default locale has no country, so that case
     * and a null locale both return "xxx-XXX".
     */
    public String getCountry() {
        final Locale locale = Locale.getDefault();
        if (locale != null) {
            final String country = locale.getCountry();
            if (country != null && country.length() > 0) {
                return country;
            }
        }
        return "xxx-XXX";
    }

    /**
     * Like getCarrier, this asks DeviceInfo again on each call. A null or empty value becomes
     * "unknown".
     */
    public String getNetwork() {
        String network = DeviceInfo.forDevice(device).getNetwork();
        return (network == null || network.length() <= 0) ? "unknown" : network;
    }

    /**
     * The stored region is null only when both the argument and the device lookup gave nothing,
     * for example an empty argument with an empty device region.
     */
    public String getRegion() {
        return (region == null) ? "unknown" : region;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Returns the list passed to the constructor, so changes made through either reference are
     * seen by both.
     */
    public List<Grammar> getGrammars() {
        return grammars;
    }

    /**
     * Recomputed on every call from the stored format and flag. For example, PCM_16 at 16000 with
     * encrypted true yields PlatformCodec.PCM_16_16K.
     */
    public Object getInputCodec() {
        return selectCodec(inputFormat, encrypted);
    }

    /**
     * Uses the same encrypted flag as the input codec, so both directions always come from the
     * same codec set.
     */
    public Object getOutputCodec() {
        return selectCodec(outputFormat, encrypted);
    }

    public AudioFormat getOutputFormat() {
        return outputFormat;
    }

    /**
     * Returns the value captured by the constructor, which may be null.
     */
    public String getSessionIdValue() {
        return sessionId;
    }

}
