/*
 * Lazily created singleton whose getValue passes a key and value to a.a and returns that call's
 * result, which ConnectionFactory ignores.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.e.a.a.a;

class ParameterLogger {
    private static ParameterLogger instance = null;

    private ParameterLogger() {

    }

    public static ParameterLogger getInstance() {
        if (ParameterLogger.instance == null) {
            ParameterLogger.instance = new ParameterLogger();
        }
        return ParameterLogger.instance;
    }

    public Object getValue(String key, Object value) {

        return a.a(key, value);

    }

}
