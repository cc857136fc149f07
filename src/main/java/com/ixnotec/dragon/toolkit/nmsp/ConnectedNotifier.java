/*
 * Handles the library's connected callback by logging the new session ID and then recording both
 * the session ID and the CONNECTED state on the owning manager.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.util.core.Logger;

class ConnectedNotifier implements Runnable {
    final NmspConnectionManager owner;
    String sessionId;

    ConnectedNotifier(NmspConnectionManager owner, String sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.info(this.owner, "Connected with session ID " + this.sessionId);
        // The fields are written from a task posted to taskRunner, not from the callback thread.
        // Code running on that runner therefore sees the session ID and the state change together.
        this.owner.taskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ConnectedNotifier.this.owner.sessionId = ConnectedNotifier.this.sessionId;
                ConnectedNotifier.this.owner.state = NmspConnection.State.CONNECTED;
            }
        });
    }
}
