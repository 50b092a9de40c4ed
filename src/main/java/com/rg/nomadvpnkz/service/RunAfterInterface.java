/*
 * Package-private callback that PingRunnable invokes once its ping tasks end.
 */
package com.rg.nomadvpnkz.service;

interface RunAfterInterface {
    void runAfterMethod();
}
