package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "BillingStatus".
 */
public class BillingStatus {
    private String id;
    private String lan;
    private String keyLanguage;
    private String productid;
    private long expired_date_ms;
    private boolean isActive;
    private String orderId;

    public BillingStatus() {
    }

    public BillingStatus(String id, String lan, String keyLanguage, String productid, long expired_date_ms, boolean isActive, String orderId) {
        this.id = id;
        this.lan = lan;
        this.keyLanguage = keyLanguage;
        this.productid = productid;
        this.expired_date_ms = expired_date_ms;
        this.isActive = isActive;
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getKeyLanguage() {
        return keyLanguage;
    }

    public void setKeyLanguage(String keyLanguage) {
        this.keyLanguage = keyLanguage;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public long getExpired_date_ms() {
        return expired_date_ms;
    }

    public void setExpired_date_ms(long expired_date_ms) {
        this.expired_date_ms = expired_date_ms;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
