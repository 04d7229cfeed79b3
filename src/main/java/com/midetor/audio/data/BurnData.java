/*
 * Mutable holder for one record of eight text fields: a Bluetooth name and address, a burn time,
 * an id, start and end times, a type and a state. Each setter stores its argument as is and each
 * getter returns it, so a field reads null until it is set; nothing is parsed, checked or derived.
 */
package com.midetor.audio.data;

public class BurnData {
    private String btName;
    private String btAddress;
    /**
     * Times are kept as plain strings; no format is enforced or converted here.
     */
    private String burnTime;
    private String id;
    private String timeStart;
    private String timeEnd;
    private String burnType;
    private String burnState;

    public String getBtAddress() {
        return btAddress;
    }

    public String getBtName() {
        return btName;
    }

    public String getBurnState() {
        return burnState;
    }

    public String getBurnTime() {
        return burnTime;
    }

    public String getBurnType() {
        return burnType;
    }

    public String getId() {
        return id;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public void setBurnState(String burnState) {
        this.burnState = burnState;
    }

    public void setBurnTime(String burnTime) {
        this.burnTime = burnTime;
    }

    public void setBurnType(String burnType) {
        this.burnType = burnType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

}
