package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push message: content, topic and alias of one push (the setters let a
 * test hand one to the receiver, as the push service would).
 */
public class MiPushMessage implements java.io.Serializable {
    private String content, topic, alias;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
