package android.support.v4.media;

import com.rg.nomadvpnkz.model.ServerModel;

/**
 * Builds the servers of MainActivity's pools.
 */
public class b_2 {
    public static ServerModel e(String fileName, int id, int serverId, String ip) {
        ServerModel server = new ServerModel();
        server.setFileName(fileName);
        server.setId(id);
        server.setServerId(serverId);
        server.setIp(ip);
        return server;
    }
}
