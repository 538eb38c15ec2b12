// Stand-in for the Xiaomi game-center SDK com.xiaomi.gamecenter.sdk.entry.MiBuyInfo: one purchase order.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * A mutable purchase order with plain getters and setters that check nothing; the ints stay zero
 * until set.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String cpUserInfo;
    private int feeValue;
    private String productCode;
    private int quantity;

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getCpUserInfo() { return cpUserInfo; }
    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public int getFeeValue() { return feeValue; }
    public void setFeeValue(int feeValue) { this.feeValue = feeValue; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
