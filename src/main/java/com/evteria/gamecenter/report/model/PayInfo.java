/*
 * Mutable holder for one payment record, with every field kept as a string and a toString that
 * prints all seven fields in single quotes.
 */
package com.evteria.gamecenter.report.model;

public class PayInfo
{
    public String orderId;//订单ID
    public String payFee;//支付费用
    public String couponPay;//富豪券支付
    public String productCode;//计费ID
    public String couponValid;//富豪券是否能够使用
    public String weChatPay;//微信支付
    public String aliPay;//阿里支付

    public PayInfo()
    {
    }

    @Override
    public String toString()
    {
        // String concatenation turns an unset field into null, so it prints as 'null', the same as
        // the literal text null would.
        return "PayInfo{" +
                "orderId='" + orderId + '\'' +
                ", payFee='" + payFee + '\'' +
                ", couponPay='" + couponPay + '\'' +
                ", productCode='" + productCode + '\'' +
                ", couponValid='" + couponValid + '\'' +
                ", weChatPay='" + weChatPay + '\'' +
                ", aliPay='" + aliPay + '\'' +
                '}';
    }
}
