package com.telravia.vesti.rest.models.aac;


/**
 * Outcome of a request for the screen: state 1 when the server answered (0 on a transport
 * failure), action tells which answer it was.
 */
public class ContactResult {

    /**
     * Ints start at 0, so an unset result reads as a transport failure.
     */
    private int state;
    private int action;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
