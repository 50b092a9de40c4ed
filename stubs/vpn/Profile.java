package vpn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN engine's profile (the engine is a device-level host, not rebuilt here):
 * the remote, port and protocol read from an OpenVPN config, the credentials, and the packages
 * that bypass the tunnel.
 */
public class Profile {
    public String name;
    public String user;
    public String password;
    public String remote;
    public int port = 1194;
    public String proto = "udp";
    public final List<String> disallowedApps = new ArrayList<>();

    /**
     * Reads the "remote host [port [proto]]", "port" and "proto" directives; the first remote
     * wins. A config without a remote is refused.
     */
    public static Profile parse(String config) {
        Profile profile = new Profile();
        for (String line : (config == null ? "" : config).split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1 && profile.remote == null) {
                profile.remote = words[1];
                if (words.length > 2) profile.port = Integer.parseInt(words[2]);
                if (words.length > 3) profile.proto = words[3];
            } else if (words[0].equals("port") && words.length > 1) {
                // A port or proto line after the remote overrides the remote's own values here,
                // whereas OpenVPN lets the values on a remote line win.
                profile.port = Integer.parseInt(words[1]);
            } else if (words[0].equals("proto") && words.length > 1) {
                profile.proto = words[1];
            }
        }
        if (profile.remote == null) {
            throw new IllegalArgumentException("config has no remote");
        }
        return profile;
    }
}
