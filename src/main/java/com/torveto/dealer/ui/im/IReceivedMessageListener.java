/*
 * Callback interface that receives one ReceivedMessage per onMessageReceived call.
 */
package com.torveto.dealer.ui.im;

/**
 * 消息监听器
 */
public interface IReceivedMessageListener {

    void onMessageReceived(ReceivedMessage message);

}
