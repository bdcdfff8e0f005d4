/*
 * Passes the body of each received SMS to whichever listener was bound last, through a static
 * field shared by all receiver instances. While no listener is bound, messages are dropped.
 */
package com.vellenix.customernew.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.vellenix.customernew.service.SmsListener;

/**
 * Receives SMS_RECEIVED and hands the text of each message to the bound listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Yields one SmsMessage per PDU, so a message that arrives in several parts reaches the
        // listener once per part.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (mListener != null) {
                mListener.messageReceived(sms.getMessageBody());
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
