/*
 * Handles a connection-failed callback from the library by logging a warning with the numeric
 * reason code. It changes no state on the owner and notifies no listener.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.util.core.Logger;

class ConnectionFailedNotifier implements Runnable {
    final NmspConnectionManager owner;
    private short reasonCode;

    ConnectionFailedNotifier(NmspConnectionManager owner, short reasonCode) {
        this.owner = owner;
        this.reasonCode = reasonCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.warn(this.owner, "Connection failed reasonCode [" + ((int) this.reasonCode) + "]");
    }
}
