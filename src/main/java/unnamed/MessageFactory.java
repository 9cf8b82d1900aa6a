/*
 * Fills a pooled handler Message with a code and a payload.
 */
package unnamed;

import android.os.Message;

/**
 * Builds handler messages.
 */
public class MessageFactory {
    public static Message create(int what, Object obj) {
        // Message.obtain reuses a recycled message from the platform pool instead of allocating a
        // new one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
