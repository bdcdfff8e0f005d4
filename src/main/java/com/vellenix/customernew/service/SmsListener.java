package com.vellenix.customernew.service;

/**
 * Told the text of each SMS that SmsReceiver receives.
 */
public interface SmsListener {
    /**
     * Called once for each message part in a broadcast, with that part's body.
     */
    void messageReceived(String messageText);
}
