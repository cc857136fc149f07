/*
 * Delivers call-log data from the NMSP library callback to the owner's call-log ResultListener.
 * run() executes on the library callback thread. It logs the payload size, works out whether the
 * batch is a flushed one, then posts onResult onto the owner's taskRunner and calls onResultLegacy
 * directly on the current thread.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.util.core.Logger;

import java.util.List;

class CallLogDataNotifier implements Runnable {
    byte[] callLogData;
    List callLogs;
    final NmspConnectionManager owner;

    CallLogDataNotifier(NmspConnectionManager owner, byte[] callLogData, List metaData) {
        this.owner = owner;
        this.callLogData = callLogData;
        this.callLogs = metaData;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.debug(this.owner, "callLogDataGenerated length [" + (this.callLogData != null ? this.callLogData.length : 0) + "]");
        Logger.debug(this.owner, "_calllogDataListener [" + this.owner.callLogListener + "]");
        // A batch counts as flushed only when the metadata list is non-empty and its first
        // element, cast to String, starts with the marker. For example, a list of
        // ["###flushed###x"] gives true, while a null or empty list gives false.
        final boolean flushed = this.callLogs != null && this.callLogs.size() > 0 && ((String) this.callLogs.get(0)).startsWith("###flushed###");
        // The posted task reads owner.callLogListener again when it runs, so a listener cleared in
        // between gets no onResult call. onResultLegacy below runs immediately and may therefore
        // arrive before onResult.
        this.owner.taskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (CallLogDataNotifier.this.owner.callLogListener != null) {
                    CallLogDataNotifier.this.owner.callLogListener.onResult(CallLogDataNotifier.this.callLogData, CallLogDataNotifier.this.callLogs, flushed);
                }
            }
        });
        if (this.owner.callLogListener != null) {
            this.owner.callLogListener.onResultLegacy(this.callLogData, this.callLogs, flushed);
        }
    }
}
