/*
 * Builds a connection from a URI and a hex app key. It logs each input, requires one of two
 * schemes, and converts the key to bytes. It then passes host, port, user info, key and an ssl
 * flag to the toolkit builder before wrapping the result with the platform context.
 */
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;

import com.ixnotec.dragon.toolkit.a.g$a;

class ConnectionFactory {
    private static ConnectionFactory instance = null;

    private ConnectionFactory() {

    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ConnectionFactory getInstance() {
        if (ConnectionFactory.instance == null) {
            ConnectionFactory.instance = new ConnectionFactory();
        }
        return ConnectionFactory.instance;
    }

    /**
     * Each pair of hex characters becomes one byte, high digit first. For example, "1f" gives (1
     * << 4) + 15 = 31. With an odd length, the last charAt(i + 1) throws
     * StringIndexOutOfBoundsException.
     */
    static byte[] hexToBytes(String str) {
        int length = str.length();
        byte[] bts = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bts[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return bts;
    }

    public com.ixnotec.dragon.toolkit.a.h createConnection(Context context, Uri uriField,
                                                          String appKeyField) {

        ParameterLogger.getInstance().getValue("uri", uriField);
        ParameterLogger.getInstance().getValue("appKey", appKeyField);

        com.ixnotec.dragon.toolkit.a.h nmsp;

        String scheme = uriField.getScheme();
        String serverName = uriField.getHost();
        // Uri.getPort returns -1 when the URI has no port, and that value is passed on unchanged.
        int port = uriField.getPort();
        String nmaid = uriField.getUserInfo();

        ParameterLogger.getInstance().getValue("scheme", scheme);
        ParameterLogger.getInstance().getValue("host", serverName);
        ParameterLogger.getInstance().getValue("port", port);
        ParameterLogger.getInstance().getValue("nmaid", nmaid);

        boolean ssl;

        // ssl is true only for the "nmsps" scheme; any other scheme is logged and rejected with
        // IllegalArgumentException.
        if (scheme.equals("nmsps") || scheme.equals("nmsp")) {
            ssl = scheme.equals("nmsps");
        } else {
            IllegalArgumentException e = new IllegalArgumentException(
                    "scheme must be nmsp:// or nmsps://");

            ErrorLogger.getInstance().logError(ConnectionFactory.class, "scheme must be nmsp:// or nmsps://");
            throw e;
        }

        byte[] appKey;
        // An odd-length key fails inside hexToBytes and is reported as an invalid app key.
        try {
            appKey = hexToBytes(appKeyField);
        } catch (StringIndexOutOfBoundsException e) {
            IllegalArgumentException e2 = new IllegalArgumentException("Invalid app key");
            ErrorLogger.getInstance().logError(ParameterLogger.class, "Invalid app key");
            throw e2;
        }
        g$a connectionFactory = new g$a(serverName, port, nmaid,
                appKey, com.ixnotec.dragon.toolkit.audio.g.g_2, com.ixnotec.dragon.toolkit.audio.g.d, ssl);
        connectionFactory.a(false, null, null);

        com.ixnotec.dragon.toolkit.a.g connection = connectionFactory.a();

        com.ixnotec.dragon.toolkit.g.a_2 platformContext = com.ixnotec.dragon.toolkit.g.a_2.a(context);

        nmsp = com.ixnotec.dragon.toolkit.a.h.a(platformContext, connection);
        return nmsp;
    }

}
