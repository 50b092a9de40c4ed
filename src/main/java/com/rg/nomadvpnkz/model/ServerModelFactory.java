/*
 * Creates a ServerModel from its asset file name, index id, API server id and IP; inTraffic stays
 * 0 and country, user and password stay null.
 */
package com.rg.nomadvpnkz.model;

/**
 * Builds the servers of MainActivity's pools.
 */
public class ServerModelFactory {
    public static ServerModel make(String fileName, int id, int serverId, String ip) {
        ServerModel server = new ServerModel();
        server.setFileName(fileName);
        server.setId(id);
        server.setServerId(serverId);
        server.setIp(ip);
        return server;
    }
}
