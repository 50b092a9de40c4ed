/*
 * Declares connection, scope, account-name and remote-service operations, plus a minimum APK
 * version, for implementers.
 */
package app.gms;

import broker.ServiceBroker;

import java.util.Set;

public interface GmsAPI {
	void disconnect();
	boolean isConnected();
	Set getScopes();
	void setAccountName(String accountName);
	void getRemoteService(
			ServiceBroker serviceBroker, Set scopes);
	int getMinApkVersion();
}
