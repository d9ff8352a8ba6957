package com.telravia.vesti.rest.models.aac;

import com.telravia.vesti.rest.models.api.RegisterModel;

/**
 * Outcome of a request for the screen: state 1 when the server answered (0 on a transport
 * failure), action tells which answer it was.
 */
public class RegisterResult {

    /**
     * An int field starts at 0, so a result whose state was never set reads as a transport
     * failure.
     */
    private int state;
    private int action;
    /**
     * Null until set, so a transport failure leaves no reply to read.
     */
    private RegisterModel registerModel;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public RegisterModel getRegisterModel() {
        return registerModel;
    }

    public void setRegisterModel(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }
}
