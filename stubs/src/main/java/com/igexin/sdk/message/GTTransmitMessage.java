// Stand-in for the Getui push SDK's GTTransmitMessage: a pass-through message, whose payload is the
// bytes the sender pushed.
package com.igexin.sdk.message;

/**
 * Payload only, with no task or message id.
 */
public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
