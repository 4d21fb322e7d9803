// Stand-in for RongCloud IMLib (io.rong.imlib.IRongCallback): the send-message callback. Written from
// this app's call sites.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {

        /** The message is stored locally and about to go out. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
