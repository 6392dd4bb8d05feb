/*
 * Carries a success flag and a message, both fixed at construction. Only the flag has a getter.
 */
package com.belnovel.nut.model;

/**
 * 网络任务的返回值：成功与否，以及给用户看的提示
 */
public class RetValue {

    private boolean resultFlag;
    private String message;

    public RetValue(boolean resultFlag, String message) {
        this.resultFlag = resultFlag;
        this.message = message;
    }

    public boolean getResultFlag() {
        return resultFlag;
    }
}
