/*
 * Plain data holder for one VPN server; ServerModelFactory fills the file name, id, server id and
 * address through setters. Country, user and password have only getters here, so they keep the
 * value the object was created with, which is null for objects built by that factory.
 */
package com.rg.nomadvpnkz.model;

/**
 * One VPN server: its config asset, its position in its pool, its id at the API, its address,
 * its incoming traffic and its credentials.
 */
public class ServerModelBase {
    private String fileName;
    private int id;
    private int serverId;
    private String ip;
    private int inTraffic;
    private String country;
    private String user;
    private String password;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public int getInTraffic() { return inTraffic; }
    public void setInTraffic(int inTraffic) { this.inTraffic = inTraffic; }
    public String getCountry() { return country; }
    public String getUser() { return user; }
    public String getPassword() { return password; }
}
