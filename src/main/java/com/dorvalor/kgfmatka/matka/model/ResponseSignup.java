/*
 * Holds the JSON reply of both signup and login, with Gson filling the private fields by name.
 * Fields absent from a reply keep their Java defaults, so status is false, userId is 0 and strings
 * are null.
 */
package com.dorvalor.kgfmatka.matka.model;

public class ResponseSignup {
    private boolean status;
    private String msg;
    private int userId;
    private String name;
    private String mobile;
    private String email;
    private String mpin;
    private String otp;
    private String whatsappNumber;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getMpin() {
        return mpin;
    }

    public String getOtp() {
        return otp;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }
}
