package com.belrifen.home.bean;

/**
 * The cloud server that keeps an account (Gson, from the answer to querySlaveServerAddress).
 */
public class SlaveServerInfo {

    /**
     * Null when the answer has no url. There is no setter.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
