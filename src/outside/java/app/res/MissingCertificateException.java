/*
 * Checked exception whose fixed message says the Keystore returned no certificate.
 */
package app.res;

@SuppressWarnings("serial")
public final class MissingCertificateException extends Exception {
    public MissingCertificateException() {
        super("No certificate returned from Keystore");
    }
}
