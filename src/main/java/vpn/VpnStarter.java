/*
 * Declares one no-argument callback with no result, so an implementation can be a lambda.
 */
package vpn;

/**
 * Callback run when an animation or action that starts something has ended.
 */
public interface VpnStarter {
    void startCallback();
}
