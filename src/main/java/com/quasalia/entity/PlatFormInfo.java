/*
 * Holds platform, user and location strings as public fields with no accessors, so code reads and
 * writes them directly.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PlatFormInfo implements  Serializable {

    public String city;
    public String country;
    public String platform;
    public String province;
    public String sex;
    public String userIcon;
    public String userId;
    public String userName;
}
