package com.rg.nomadvpnkz.service;

/**
 * Interface to handle run of the code inside/outside AdInterface class.
 */
public interface OnRunInterface {

    /**
     * Write handler code here.
     */
    void run();
}
