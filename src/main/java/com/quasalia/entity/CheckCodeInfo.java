package com.quasalia.entity;

/**
 * Whether a picture check code is needed (status 1) and the encrypted code to show.
 */
public class CheckCodeInfo extends BaseEntry {
    private int status;
    private String secretCode;

    public int getStatus() {
        return status;
    }

    public String getSecretCode() {
        return secretCode;
    }
}
