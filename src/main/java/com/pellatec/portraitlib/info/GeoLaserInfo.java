/*
 * Mutable holder for one $LASER record, filled field by field through its setters and read back
 * through its getters, none of which checks or converts a value. reset returns every field to the
 * state of a new instance, so one object can be reused for the next record. toString prints only
 * part of the record.
 */
package com.pellatec.portraitlib.info;

/**
 * One parsed $LASER result: time, distance, image remap, position with its deviations, attitude
 * with its deviations, configuration pass, valid id and the INSS status (as a number and as text).
 */
public class GeoLaserInfo {
    /**
     * time and distance stay as the text received; nothing here parses them, and null means unset.
     */
    private String time;
    private String distance;
    /**
     * Float, unlike the double position and attitude fields, so remap values keep only float
     * precision.
     */
    private float remapX;
    private float remapY;
    private double lat;
    private double lon;
    private double height;
    private double stnN;
    private double stdE;
    private double stdD;
    private double oPitch;
    private double oRoll;
    private double oYaw;
    private double stnP;
    private double stdR;
    private double stdY;
    /**
     * configpass and valId are plain text with null meaning unset, as after reset.
     */
    private String configpass;
    private String valId;
    /**
     * The numeric and the text status are set separately; nothing keeps them in step.
     */
    private int inssStatus;
    private String inssStatus1;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public float getRemapX() {
        return remapX;
    }

    public void setRemapX(float remapX) {
        this.remapX = remapX;
    }

    public float getRemapY() {
        return remapY;
    }

    public void setRemapY(float remapY) {
        this.remapY = remapY;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getStnN() {
        return stnN;
    }

    public void setStnN(double stnN) {
        this.stnN = stnN;
    }

    public double getStdE() {
        return stdE;
    }

    public void setStdE(double stdE) {
        this.stdE = stdE;
    }

    public double getStdD() {
        return stdD;
    }

    public void setStdD(double stdD) {
        this.stdD = stdD;
    }

    public double getoPitch() {
        return oPitch;
    }

    public void setoPitch(double oPitch) {
        this.oPitch = oPitch;
    }

    public double getoRoll() {
        return oRoll;
    }

    public void setoRoll(double oRoll) {
        this.oRoll = oRoll;
    }

    public double getoYaw() {
        return oYaw;
    }

    public void setoYaw(double oYaw) {
        this.oYaw = oYaw;
    }

    public double getStnP() {
        return stnP;
    }

    public void setStnP(double stnP) {
        this.stnP = stnP;
    }

    public double getStdR() {
        return stdR;
    }

    public void setStdR(double stdR) {
        this.stdR = stdR;
    }

    public double getStdY() {
        return stdY;
    }

    public void setStdY(double stdY) {
        this.stdY = stdY;
    }

    public String getConfigpass() {
        return configpass;
    }

    public void setConfigpass(String configpass) {
        this.configpass = configpass;
    }

    public String getValId() {
        return valId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }

    public int getInssStatus() {
        return inssStatus;
    }

    public void setInssStatus(int inssStatus) {
        this.inssStatus = inssStatus;
    }

    public String getInssStatus1() {
        return inssStatus1;
    }

    public void setInssStatus1(String inssStatus1) {
        this.inssStatus1 = inssStatus1;
    }

    /**
     * Clears every field, so a pooled object carries nothing from its last use.
     */
    public void reset() {
        // Afterwards the getters return what a newly built object returns: null for every text
        // field, zero for every number.
        time = null;
        distance = null;
        remapX = 0f;
        remapY = 0f;
        lat = 0;
        lon = 0;
        height = 0;
        stnN = 0;
        stdE = 0;
        stdD = 0;
        oPitch = 0;
        oRoll = 0;
        oYaw = 0;
        stnP = 0;
        stdR = 0;
        stdY = 0;
        configpass = null;
        valId = null;
        inssStatus = 0;
        inssStatus1 = null;
    }

    @Override
    public String toString() {
        // Leaves out the deviations, the attitude, configpass and the numeric status. The label
        // inssStatus shows the text field inssStatus1, so an object with only setInssStatus called
        // prints null there.
        return "GeoLaserInfo{time=" + time + ", distance=" + distance + ", remapX=" + remapX + ", remapY=" + remapY
                + ", lat=" + lat + ", lon=" + lon + ", height=" + height + ", valId=" + valId + ", inssStatus=" + inssStatus1 + "}";
    }
}
