// Part of the in-memory backend stand-in on loopback: where the store's state changes go to the
// push socket. The store calls it; BackendServer connects it to its socket push methods.
package com.synolor.zhidianbao.stub;

/**
 * The three pushes the store's state changes cause, one call per user who should see them. The
 * payloads are those of the app's socket models.
 */
public interface PushSink {

    /** Type 11, SocketSwitchGateStateModel {serialNo, opening}: a switch was closed (on) or tripped (off). */
    void gateState(String userId, String serialNo, boolean opening);

    /** Type 12, SocketSafeInfoModel {msgId, typeName, title}: a new safety message. */
    void message(String userId, String msgId, String typeName, String title);

    /** Type 13, SocketTerminalStateModel {serialNo, terminalStatusCode, terminalStatusName}. */
    void terminalState(String userId, String serialNo, String terminalStatusCode, String terminalStatusName);

    /** Sends nothing. */
    PushSink NONE = new PushSink() {
        @Override
        public void gateState(String userId, String serialNo, boolean opening) {
        }

        @Override
        public void message(String userId, String msgId, String typeName, String title) {
        }

        @Override
        public void terminalState(String userId, String serialNo, String terminalStatusCode, String terminalStatusName) {
        }
    };
}
