package com.elnezo.cuebiqsdk.model;

/**
 * Failure of an SDK call, with a message for the caller.
 */
public class ElnezoException extends Exception {

    public ElnezoException(String message) {
        super(message);
    }
}
