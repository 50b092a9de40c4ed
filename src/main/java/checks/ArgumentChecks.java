/*
 * Argument guard plus a Profile builder: fromConfig fails early on a null context, parses the
 * config text and fills the parsed profile's fields in place.
 */
package checks;

import android.content.Context;
import android.os.RemoteException;

import java.util.List;

import vpn.Profile;

/**
 * Argument checks, and the VPN profile made from a server's OpenVPN config.
 */
public class ArgumentChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * Parses the config into a profile named after the server, with its credentials and the
     * packages that bypass the tunnel. A config the engine refuses is a RemoteException.
     */
    public static Profile fromConfig(Context context, String config, String name, String user, String password,
                                     List<String> disallowedApps) throws RemoteException {
        checkNotNull(context, "context");
        Profile profile;
        try {
            profile = Profile.parse(config);
        } catch (IllegalArgumentException e) {
            // The RemoteException carries the parser's message but not the original exception.
            throw new RemoteException(e.getMessage());
        }
        profile.name = name;
        profile.user = user;
        profile.password = password;
        // addAll appends to the list the parsed profile holds; a null disallowedApps makes it
        // throw NullPointerException after the other fields are already set.
        profile.disallowedApps.addAll(disallowedApps);
        return profile;
    }
}
