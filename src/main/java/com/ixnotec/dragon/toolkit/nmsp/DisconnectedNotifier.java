/*
 * Handles the library's disconnected callback by logging the reason code at debug level and moving
 * the owning manager to the DISCONNECTED state.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.util.core.Logger;

class DisconnectedNotifier implements Runnable {
    final NmspConnectionManager owner;
    private short reasonCode;

    DisconnectedNotifier(NmspConnectionManager owner, short reasonCode) {
        this.owner = owner;
        this.reasonCode = reasonCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.debug(this.owner, "Disconnected reasonCode [" + ((int) this.reasonCode) + "]");
        // Like ConnectedNotifier, the state write goes through taskRunner so it is ordered with
        // the other posted state changes.
        this.owner.taskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DisconnectedNotifier.this.owner.state = NmspConnection.State.DISCONNECTED;
            }
        });
    }
}
