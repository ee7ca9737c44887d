/*
 * Holds one captured JPEG frame with its metadata: a time split into whole seconds and
 * nanoseconds, a stated JPEG length, a CRC, an index, an exposure time, a text timestamp and a
 * one-byte type. The constructors differ only in how many of these they fill, and fields they skip
 * stay zero or null.
 */
package com.pellatec.portraitlib.utlis;

public class DataPackage {
    private int mMag;
    private long mTimeSpecNsec;
    private long mTimeSpecSec;
    private int mJpgDataLength;
    private long mJpgCrc;
    private long mIndex;
    public byte[] mJpgData;
    private int mExposureTimeMis;
    private String strTimeStamp;
    private byte picture_type;

    public int getExposureTimeMis() {
        return mExposureTimeMis;
    }

    public int getJpgDataLength() {
        return mJpgDataLength;
    }

    public byte getPicture_type() {
        return picture_type;
    }

    public String getStrTimeStamp() {
        return strTimeStamp;
    }

    public long getTimeSpecMsec() {
        // Truncates the nanoseconds to whole milliseconds and adds the seconds, e.g. sec=12 and
        // nsec=345678901 give 12000+345 = 12345.
        return (this.mTimeSpecSec * 1000) + (this.mTimeSpecNsec / 1000000);
    }

    public long getTimeSpecNsec() {
        return this.mTimeSpecNsec;
    }

    public long getTimeSpecSec() {
        return this.mTimeSpecSec;
    }

    public byte[] getmJpgData() {
        return mJpgData;
    }

    public void setPicture_type(byte picture_type) {
        this.picture_type = picture_type;
    }

    public void setStrTimeStamp(String strTimeStamp) {
        this.strTimeStamp = strTimeStamp;
    }

    public void setmJpgData(byte[] mJpgData) {
        this.mJpgData = mJpgData;
    }

    public DataPackage(DataPackage dp) {
        // Copies field values into a new object, but the JPEG array reference is shared, so both
        // objects see the same bytes.
        this(dp.mMag, dp.mTimeSpecSec, dp.mTimeSpecNsec, dp.mJpgDataLength, dp.mIndex, dp.mJpgCrc, dp.mJpgData, dp.mExposureTimeMis, dp.strTimeStamp, dp.picture_type);
    }

    /**
     * The int seconds are widened to long. Length, CRC and exposure are set to zero, and the
     * length is not taken from data.length.
     */
    public DataPackage(int mag, int tsec, long tNsec, int index, byte[] data) {
        this.mMag = mag;
        this.mTimeSpecSec = tsec;
        this.mTimeSpecNsec = tNsec;
        this.mJpgDataLength = 0;
        this.mJpgCrc = 0L;
        this.mExposureTimeMis = 0;
        this.mIndex = index;
        this.mJpgData = data;
    }

    public DataPackage(int mag, long tsec, long tNsec, int jpglen, long index, long crc, byte[] data) {
        // Same as the eight-argument form with exposure time 0.
        this(mag, tsec, tNsec, jpglen, index, crc, data, 0);
    }

    public DataPackage(int mag, long tsec, long tNsec, int jpglen, long index, long crc, byte[] data, int exposuretime) {
        this.mMag = mag;
        this.mTimeSpecSec = tsec;
        this.mTimeSpecNsec = tNsec;
        this.mJpgDataLength = jpglen;
        this.mJpgCrc = crc;
        this.mIndex = index;
        this.mJpgData = data;
        this.mExposureTimeMis = exposuretime;
    }

    /**
     * The only constructor that also sets the text timestamp and picture type, which is why the
     * copy constructor delegates here.
     */
    public DataPackage(int mag, long tsec, long tNsec, int jpglen, long index, long crc, byte[] data, int exposuretime, String timeStamp, byte type) {
        this.mMag = mag;
        this.mTimeSpecSec = tsec;
        this.mTimeSpecNsec = tNsec;
        this.mJpgDataLength = jpglen;
        this.mJpgCrc = crc;
        this.mIndex = index;
        this.mJpgData = data;
        this.mExposureTimeMis = exposuretime;
        this.strTimeStamp = timeStamp;
        this.picture_type = type;
    }


}
