package com.midetor.audio.data;

import java.util.List;

/**
 * The product server's answer, filled by Gson: {"code", "message", "data": [products]}.
 */
public class ProductResponse {
    private int code;
    private String message;
    private List<ProductData> data;

    public List<ProductData> getData() {
        return data;
    }
}
