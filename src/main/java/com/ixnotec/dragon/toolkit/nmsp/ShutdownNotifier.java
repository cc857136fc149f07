/*
 * Handles the library's shutdown-complete callback by logging it and then, on taskRunner, marking
 * a start as pending and announcing completion through notifyListeners.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.util.core.Logger;

class ShutdownNotifier implements Runnable {
    final NmspConnectionManager owner;

    ShutdownNotifier(NmspConnectionManager owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.debug(this.owner, "Shutdown completed");
        this.owner.taskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ShutdownNotifier.this.owner.pendingStart = true;
                // In the encrypted case, the announcement waits until the AuthConnector has
                // reported ready; its onReady later sees pendingStart and calls notifyListeners.
                // In the non-encrypted case, the announcement happens at once.
                if (ShutdownNotifier.this.owner.settings.isEncrypted()) {
                    if (ShutdownNotifier.this.owner.readyToStart) {
                        ShutdownNotifier.this.owner.notifyListeners();
                    }
                } else {
                    ShutdownNotifier.this.owner.notifyListeners();
                }
            }
        });
    }
}
