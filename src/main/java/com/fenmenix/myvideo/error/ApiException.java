/*
 * Checked exception that carries an error code next to its message; getMessage returns the message
 * passed to the constructor.
 */
package com.fenmenix.myvideo.error;

public class ApiException extends Exception {
    String message;
    String code;
    public ApiException(String code, String message){
        this.message=message;
        this.code=code;
    }
    @Override
    public String getMessage() {
        return message;
    }
    public String getCode(){
        return code;
    }
}
