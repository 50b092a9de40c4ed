/*
 * Exposes one DefaultConstants object, created once when the interface initializes.
 */
package app.gms;

public interface GmsConstants {

	public static DefaultConstants DEFAULT_LOCK = new DefaultConstants();
}
