// Stand-in for the Umeng push SDK's message (not served): the fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    /** The message's custom content (a custom action's payload). */
    public String custom;
    /** "notification" or "custom". */
    public String display_type;
    /** The key-value pairs sent with the message. */
    public Map<String, String> extra;

}
