/*
 * Builds and owns the NMSP session machinery for one connection, choosing between two parallel
 * sets of library objects according to settings.isEncrypted(). The constructor fills one set and
 * sets the other to null. Library callbacks are wrapped in notifier runnables that log and post
 * state changes onto taskRunner. The single NMSP resource is created lazily by acquireResource and
 * lent to one listener at a time until releaseResource. It is released, together with the manager,
 * by shutdown.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.a.a.a.b.c.a.a;
import com.ixnotec.a.a.a.b.c.a.b;
import com.ixnotec.a.a.a.b.c.c.c;
import com.ixnotec.dragon.toolkit.data.callbacks.CallLog.ResultListener;
import com.ixnotec.dragon.toolkit.encoding.text.TextEncoder;
import com.ixnotec.dragon.toolkit.nmsp.mds.MdsMessageConverter;
import com.ixnotec.dragon.toolkit.util.core.Device;
import com.ixnotec.dragon.toolkit.util.core.Logger;
import com.ixnotec.dragon.toolkit.util.core.TaskRunner;
import com.ixnotec.dragon.toolkit.util.core.check.Checker;
import com.ixnotec.dragon.toolkit.util.storage.PersistentStore;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

class NmspConnectionManager extends AbstractNmspConnection {
    /**
     * The legacy* fields are used only when settings are not encrypted; their unprefixed
     * counterparts are used only when they are.
     */
    c legacyNmspResource;
    com.ixnotec.a.b.a.b.c.c.c nmspResource;
    String sessionId;
    /**
     * Set to false while the manager is being built, if the grammars carry the call-log disable
     * parameter.
     */
    private boolean callLogEnabled = true;
    ResultListener callLogListener;
    /**
     * Both listeners are fired by notifyListeners, shutdown listener first, once shutdown has
     * completed and, in the encrypted case, the AuthConnector is ready.
     */
    NmspConnection.Listener onReadyListener = null;
    NmspConnection.Listener onShutdownListener = null;
    /**
     * Set by ShutdownNotifier. AuthConnector's onReady consults it to decide whether a shutdown is
     * still waiting to be announced.
     */
    boolean pendingStart = false;
    /**
     * Starts true. It is set again when AuthConnector reports ready, and ShutdownNotifier checks
     * it before announcing in the encrypted case.
     */
    boolean readyToStart = true;
    final SessionParams settings;
    private final com.ixnotec.a.a.a.b.c.a.c legacyCallbacks;
    private final com.ixnotec.a.b.a.b.c.a.c callbacks;
    final a legacyManager;
    final com.ixnotec.a.b.a.b.c.a.a manager;
    final AuthConnector nmspProxy;
    private final com.ixnotec.a.a.a.b.c.c.e legacyListener;
    private final com.ixnotec.a.b.a.b.c.c.e listener;
    /**
     * The listener that currently holds the resource. A non-null value means the resource is lent
     * out, and resource events are forwarded to this listener.
     */
    com.ixnotec.a.a.a.b.c.c.e legacyAcquired;
    com.ixnotec.a.b.a.b.c.c.e acquired;
    final NmspConnection.EventListener eventListener;
    private Device appContext;
    NmspConnection.State state;
    /**
     * True only if creating the manager succeeded. While it is false, createSession returns null,
     * getSessionId returns null and shutdown skips teardown.
     */
    boolean connected;

    NmspConnectionManager(Device appContext, ConnectionConfig settings, NmspConnection.Loader loader, boolean isTicketOverSSLAllowed, NmspConnection.EventListener eventListener, TaskRunner requestRunner) {
        super(requestRunner);
        // Both arguments are checked before any field is dereferenced.
        Checker.checkArgNotNull("appContext", appContext);
        Checker.checkArgNotNull("config", settings);
        // settings must exist before the helper calls below, because each of those helpers
        // branches on settings.isEncrypted().
        this.settings = new SessionParams(appContext.getContext(), settings.appName, settings.appKey, settings.language, settings.secretKey, settings.token, settings.host, settings.port, settings.userId, settings.securePort, settings.useSsl, settings.certSummary, settings.certData, settings.inputCodec, settings.outputCodec);
        if (!this.settings.isEncrypted()) {
            // The callbacks are assigned before createNmspManager runs because that method passes
            // this.legacyCallbacks or this.callbacks into the library factory. Reversing the order
            // would hand it null.
            this.legacyCallbacks = (com.ixnotec.a.a.a.b.c.a.c) createCallbackListener();
            this.callbacks = null;
            this.legacyManager = (a) createNmspManager();
            this.manager = null;
            this.nmspProxy = null;
            this.legacyListener = (com.ixnotec.a.a.a.b.c.c.e) createResourceListener();
            this.listener = null;
        } else {
            this.callbacks = (com.ixnotec.a.b.a.b.c.a.c) createCallbackListener();
            // The AuthConnector shares the inherited taskRunner and a PersistentStore named "as".
            // Its ready callback releases a shutdown announcement that was held back while it was
            // not yet ready.
            this.nmspProxy = new AuthConnector(this.settings.getAppKey(), this.settings.getLanguage(), this.settings.getSecretKey(), this.settings.getUserId(), this.settings.getSecurePort(), this.settings.getRegion(), this.settings.getSessionIdValue(), loader, isTicketOverSSLAllowed, new PersistentStore(appContext.getContext(), "as"), settings.authServerUrl, settings.clientId, settings.clientSecret, appContext.getContext(), taskRunner, new AuthConnector.ReadyListener() {
                @Override // com.ixnotec.dragon.toolkit.nmsp.AuthConnector.ReadyListener
                public void onReady() {
                    NmspConnectionManager.this.readyToStart = true;
                    if (NmspConnectionManager.this.pendingStart) {
                        NmspConnectionManager.this.notifyListeners();
                    }
                }
            });
            this.legacyCallbacks = null;
            this.legacyManager = null;
            this.manager = (com.ixnotec.a.b.a.b.c.a.a) createNmspManager();
            this.legacyListener = null;
            this.listener = (com.ixnotec.a.b.a.b.c.c.e) createResourceListener();
        }
        this.legacyAcquired = null;
        this.acquired = null;
        this.eventListener = eventListener;
        this.appContext = appContext;
        this.state = NmspConnection.State.DISCONNECTED;
        // For example, if createNmspManager caught an exception and returned null, connected
        // becomes false and the connection stays unusable.
        this.connected = !this.settings.isEncrypted() ? this.legacyManager != null : this.manager != null;
    }

    /**
     * Returns a callback object of the type that matches the encryption mode. Each callback wraps
     * its arguments in the matching notifier and runs it synchronously on the library thread; the
     * notifiers themselves post any state change to taskRunner. The two anonymous classes have the
     * same shape.
     */
    private Object createCallbackListener() {
        if (!this.settings.isEncrypted()) {
            return new com.ixnotec.a.a.a.b.c.a.c() {
                @Override // com.ixnotec.a.a.a.b.c.a.c
                public void a() {
                    new ShutdownNotifier(NmspConnectionManager.this).run();
                }

                @Override // com.ixnotec.a.a.a.b.c.a.c
                public void a(com.ixnotec.a.a.a.b.c.a.d sessionType, short reasonCode) {
                    new DisconnectedNotifier(NmspConnectionManager.this, reasonCode).run();
                }

                @Override // com.ixnotec.a.a.a.b.c.a.c
                public void a(String sessionId, com.ixnotec.a.a.a.b.c.a.d sessionType) {
                    new ConnectedNotifier(NmspConnectionManager.this, sessionId).run();
                }

                @Override // com.ixnotec.a.a.a.b.c.a.c
                public void a(byte[] data, List metaData) {
                    new CallLogDataNotifier(NmspConnectionManager.this, data, metaData).run();
                }

                @Override // com.ixnotec.a.a.a.b.c.a.c
                public void b(com.ixnotec.a.a.a.b.c.a.d sessionType, short reasonCode) {
                    new ConnectionFailedNotifier(NmspConnectionManager.this, reasonCode).run();
                }
            };
        }
        return new com.ixnotec.a.b.a.b.c.a.c() {
            @Override // com.ixnotec.a.b.a.b.c.a.c
            public void a() {
                new ShutdownNotifier(NmspConnectionManager.this).run();
            }

            @Override // com.ixnotec.a.b.a.b.c.a.c
            public void a(com.ixnotec.a.b.a.b.c.a.d sessionType, short reasonCode) {
                new DisconnectedNotifier(NmspConnectionManager.this, reasonCode).run();
            }

            @Override // com.ixnotec.a.b.a.b.c.a.c
            public void a(String sessionId, com.ixnotec.a.b.a.b.c.a.d sessionType) {
                new ConnectedNotifier(NmspConnectionManager.this, sessionId).run();
            }

            @Override // com.ixnotec.a.b.a.b.c.a.c
            public void a(byte[] data, List metaData) {
                new CallLogDataNotifier(NmspConnectionManager.this, data, metaData).run();
            }

            @Override // com.ixnotec.a.b.a.b.c.a.c
            public void b(com.ixnotec.a.b.a.b.c.a.d sessionType, short reasonCode) {
                new ConnectionFailedNotifier(NmspConnectionManager.this, reasonCode).run();
            }
        };
    }

    /**
     * Converts every grammar's non-null parameters into one flat vector of library parameter
     * objects and passes it to the factory for the chosen mode. For example, two grammars with two
     * and one non-null parameters give a vector of three entries, and duplicate keys across
     * grammars are kept. When there are no grammars, null is passed instead of an empty vector.
     * Any Throwable, including a failed cast of a codec, is logged and yields null.
     */
    private Object createNmspManager() {
        Object instance;
        try {
            List<Grammar> grammars = this.settings.getGrammars();
            Vector legacyOwnerGrammars;
            Vector ownerGrammars;
            if (grammars != null) {
                if (!this.settings.isEncrypted()) {
                    legacyOwnerGrammars = new Vector();
                    ownerGrammars = null;
                } else {
                    ownerGrammars = new Vector();
                    legacyOwnerGrammars = null;
                }
                for (Grammar grammar : grammars) {
                    Enumeration<String> params = grammar.getParameterNames();
                    while (params.hasMoreElements()) {
                        String key = params.nextElement();
                        // Null keys are skipped entirely. A null value is left out of the vector,
                        // but its key is still checked against the call-log parameter below.
                        if (key != null) {
                            Object value = grammar.getParameter(key);
                            if (value != null) {
                                if (!this.settings.isEncrypted()) {
                                    legacyOwnerGrammars.add(new com.ixnotec.a.a.a.b.b.c(key, value, com.ixnotec.a.a.a.b.b.c.a.a));
                                } else {
                                    ownerGrammars.add(new com.ixnotec.a.b.a.b.b.c(key, value, com.ixnotec.a.b.a.b.b.c.a.a));
                                }
                            }
                            // Only a byte-array value is considered here. Call
                            // logging is turned off when the bytes decode as UTF-8 "FALSE".
                            if (key.equals("Calllog_Disable") && value instanceof byte[]
                                    && new String((byte[]) value, "UTF-8").equals("FALSE")) {
                                this.callLogEnabled = false;
                            }
                        }
                    }
                }
            } else {
                ownerGrammars = null;
                legacyOwnerGrammars = null;
            }
            // The non-encrypted factory also receives the token and region, while the encrypted
            // one does not; authentication for that mode goes through AuthConnector and the
            // resource header instead.
            instance = !this.settings.isEncrypted() ? b.a(this.settings.getHost(), this.settings.getPort(), this.settings.getAppKey(), this.settings.getToken(), this.settings.getRegion(), (com.ixnotec.a.a.a.a.a.a.a) this.settings.getInputCodec(), (com.ixnotec.a.a.a.a.a.a.a) this.settings.getOutputCodec(), legacyOwnerGrammars, this.legacyCallbacks) : com.ixnotec.a.b.a.b.c.a.b.a(this.settings.getHost(), this.settings.getPort(), this.settings.getAppKey(), (com.ixnotec.a.b.a.a.a.a.a) this.settings.getInputCodec(), (com.ixnotec.a.b.a.a.a.a.a) this.settings.getOutputCodec(), ownerGrammars, this.callbacks);
        } catch (Throwable th) {
            Logger.error(this, "Unable to create NMSP manager", th);
            instance = null;
        }
        return instance;
    }

    /**
     * Builds the resource listener that the library calls. Only the resource-ID callback and the
     * b(short) callback are forwarded, and only to whichever listener currently holds the
     * resource. The other events are dropped here.
     */
    private Object createResourceListener() {
        if (!this.settings.isEncrypted()) {
            return new com.ixnotec.a.a.a.b.c.c.e() {
                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void a(short messageOpcode) {
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void a(short reasonCode, short phase, long handle) {
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void a(String resourceId) {
                    if (NmspConnectionManager.this.legacyAcquired != null) {
                        NmspConnectionManager.this.legacyAcquired.a(resourceId);
                    }
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void b(short interactionType) {
                    if (NmspConnectionManager.this.legacyAcquired != null) {
                        NmspConnectionManager.this.legacyAcquired.b(interactionType);
                    }
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void a(short reasonCode, Vector params, long handle) {
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void b(short reasonCode, Vector params, long handle) {
                }

                @Override // com.ixnotec.a.a.a.b.c.c.e
                public void b(short messageOpcode, short reasonCode, long handle) {
                }
            };
        }
        return new com.ixnotec.a.b.a.b.c.c.e() {
            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void a(short interactionType) {
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void a(short reasonCode, short phase, long handle) {
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void a(String resourceId) {
                if (NmspConnectionManager.this.acquired != null) {
                    NmspConnectionManager.this.acquired.a(resourceId);
                }
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void b(short interactionType) {
                if (NmspConnectionManager.this.acquired != null) {
                    NmspConnectionManager.this.acquired.b(interactionType);
                }
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void a(short reasonCode, Vector params, long handle) {
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void b(short reasonCode, Vector params, long handle) {
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void b(short messageOpcode, short reasonCode, long handle) {
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public void a(final int connectionId, int eventType) {
                // checkAssertion is given a constant false, so any call to this callback fails the
                // assertion.
                Checker.checkAssertion(this, false, "NMASResourceListener.sendMdsMessageStatus() should NEVER be triggered here!!!");
            }

            @Override // com.ixnotec.a.b.a.b.c.c.e
            public boolean a(final int eventType, final int optionalIndicator, final com.ixnotec.a.b.a.b.a.b.b.e mdsMessageEvent) {
                Logger.debug(NmspConnectionManager.this, "receiveMdsMessageStatus(" + eventType + ", " + optionalIndicator + ", " + mdsMessageEvent + ")");
                // Only events whose type equals 604 are forwarded, converted through
                // MdsMessageConverter when non-null. Other types are only logged, and true is
                // returned in every case.
                if (eventType == 604) {
                    taskRunner.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            eventListener.onMdsMessageStatus(optionalIndicator, mdsMessageEvent == null ? null : MdsMessageConverter.convert(mdsMessageEvent));
                        }
                    });
                }
                return true;
            }
        };
    }

    /**
     * Runs both completion listeners on taskRunner, shutdown listener before ready listener,
     * skipping either one if it is null.
     */
    final void notifyListeners() {
        taskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (NmspConnectionManager.this.onShutdownListener != null) {
                    NmspConnectionManager.this.onShutdownListener.onComplete();
                }
                if (NmspConnectionManager.this.onReadyListener != null) {
                    NmspConnectionManager.this.onReadyListener.onComplete();
                }
            }
        });
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    protected RecognitionHandle createSession(RecognitionContext context) {
        if (!this.connected) {
            return null;
        }
        return new NmspSession(this, !this.settings.isEncrypted() ? this.legacyManager : this.manager, this.settings, context);
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    Object acquireResource(ResourceInfo resourceInformation, Object nmspListener) {
        boolean z = true;
        if ((!this.settings.isEncrypted() ? this.legacyNmspResource : this.nmspResource) == null) {
            initNmspResource(resourceInformation);
        }
        if (!this.settings.isEncrypted()) {
            Checker.checkAssertion(this, this.legacyAcquired != null ? false : true, "the singleton nmsp resource is not yet released by the previous acquisition!!!");
            this.legacyAcquired = (com.ixnotec.a.a.a.b.c.c.e) nmspListener;
            return this.legacyNmspResource;
        }
        if (this.acquired != null) {
            z = false;
        }
        Checker.checkAssertion(this, z, "the singleton nmsp resource is not yet released by the previous acquisition!!!");
        this.acquired = (com.ixnotec.a.b.a.b.c.c.e) nmspListener;
        return this.nmspResource;
    }

    /**
     * The resource is always created with a Disable_Bluetooth parameter set to the bytes of
     * "TRUE". Only the encrypted variant uses resourceInformation, passing its parameters and a
     * header built from its access token; the legacy variant ignores it.
     */
    private void initNmspResource(ResourceInfo resourceInformation) {
        if (!this.settings.isEncrypted()) {
            Vector vector = new Vector();
            vector.add(new com.ixnotec.a.a.a.b.b.c("Disable_Bluetooth", TextEncoder.toBytes("TRUE"), com.ixnotec.a.a.a.b.b.c.a.a));
            this.legacyNmspResource = com.ixnotec.a.a.a.b.c.c.d.a(this.legacyManager, this.legacyListener, vector, this.settings.getAppName());
            return;
        }
        Vector vector2 = new Vector();
        vector2.add(new com.ixnotec.a.b.a.b.b.c("Disable_Bluetooth", TextEncoder.toBytes("TRUE"), com.ixnotec.a.b.a.b.b.c.a.a));
        this.nmspResource = com.ixnotec.a.b.a.b.c.c.d.a(this.manager, this.listener, vector2, this.settings.getAppName(), resourceInformation.parameters, "Authorization jwt-bearer " + resourceInformation.accessToken);
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    public void shutdown() {
        taskRunner.postFinal(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                NmspConnectionManager.super.shutdown();
                if (NmspConnectionManager.this.nmspProxy != null) {
                    NmspConnectionManager.this.nmspProxy.shutdown();
                }
                // When creation failed, both managers are null. This check keeps the manager calls
                // below from running in that case.
                if (NmspConnectionManager.this.connected) {
                    if (!NmspConnectionManager.this.settings.isEncrypted()) {
                        if (NmspConnectionManager.this.legacyNmspResource != null) {
                            try {
                                NmspConnectionManager.this.legacyNmspResource.a(0);
                            } catch (com.ixnotec.a.a.a.b.c.a.e e) {
                            }
                            NmspConnectionManager.this.legacyNmspResource = null;
                        }
                        NmspConnectionManager.this.legacyManager.e_();
                    } else {
                        if (NmspConnectionManager.this.nmspResource != null) {
                            try {
                                NmspConnectionManager.this.nmspResource.a(0);
                            } catch (com.ixnotec.a.b.a.b.c.a.e e2) {
                            }
                            NmspConnectionManager.this.nmspResource = null;
                        }
                        NmspConnectionManager.this.manager.f_();
                    }
                    NmspConnectionManager.this.connected = false;
                }
            }
        });
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    public String getSessionId() {
        if (this.connected) {
            return this.sessionId;
        }
        return null;
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    AuthConnector getConnector() {
        return this.nmspProxy;
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    void releaseResource() {
        if (!this.settings.isEncrypted()) {
            this.legacyAcquired = null;
        } else {
            this.acquired = null;
        }
    }

    @Override // com.ixnotec.dragon.toolkit.nmsp.AbstractNmspConnection
    protected boolean isConnected() {
        return this.connected;
    }
}
