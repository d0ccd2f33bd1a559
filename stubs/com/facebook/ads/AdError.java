// Stand-in for the Facebook Audience Network SDK: a failed load. The stand-in never fails, so
// nothing creates one.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
