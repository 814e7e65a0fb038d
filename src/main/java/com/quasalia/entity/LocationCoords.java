package com.quasalia.entity;

import java.io.Serializable;

/**
 * Coordinates and address of a location fix, handed to a web page as JSON.
 */
public class LocationCoords implements Serializable {
    private double latitude;
    private double longitude;
    private float accuracy;
    private String provider;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String address;
    private String poiName;

    private static final long serialVersionUID = 1L;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
