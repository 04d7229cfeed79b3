/*
 * Mutable holder for one product entry: name, title, selling point, image, id, a WeChat
 * mini-program parameter and a sequence value, all as strings. Setters store their arguments
 * unchanged and getters return them, with null for any field never set.
 */
package com.midetor.audio.data;

public class ProductData {
    private String prodName;
    private String prodTitle;
    private String sellPoint;
    private String prodImg;
    private String id;
    private String wechatMiniParam;
    /**
     * Held as a String; the class does no numeric conversion, so a value such as "10" stays text.
     */
    private String seq;

    public String getId() {
        return id;
    }

    public String getProdImg() {
        return prodImg;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getSeq() {
        return seq;
    }

    public String getWechatMiniParam() {
        return wechatMiniParam;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setProdImg(String prodImg) {
        this.prodImg = prodImg;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setWechatMiniParam(String wechatMiniParam) {
        this.wechatMiniParam = wechatMiniParam;
    }

}
