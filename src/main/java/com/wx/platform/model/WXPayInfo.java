/*
 * Holds one purchase for Platform.pay, set once in the constructor and only read back, with no
 * checks on any field.
 */
package com.wx.platform.model;

public class WXPayInfo {

    private String orderId;
    /**
     * A whole number; the tests pass 600 and expect the order's amount to read "600".
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public WXPayInfo(String orderId, int price, String productId, String productName, String productDesc) {
        this.orderId = orderId;
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
