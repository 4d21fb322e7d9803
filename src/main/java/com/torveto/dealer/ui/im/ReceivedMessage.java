package com.torveto.dealer.ui.im;

/**
 * 收到的一条消息，IReceivedMessageListener 的参数。该监听器没有实现者，故这里没有成员。
 */
public class ReceivedMessage {
}
