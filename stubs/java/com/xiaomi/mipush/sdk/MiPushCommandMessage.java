package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Stand-in for the Xiaomi push command result: the command ("register", "set-alias", ...), its
 * arguments, the result code (0 = success) and the reason (the setters let a test hand one to the
 * receiver, as the push service would).
 */
public class MiPushCommandMessage implements java.io.Serializable {
    private String command, reason;
    private List<String> commandArguments;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments + ", resultCode=" + resultCode + ", reason=" + reason + "}";
    }
}
