/*
 * Mutable model for a server-list entry: a POOL_TYPE entry carries a country pool's display data
 * and its servers, and an ABOUT_TYPE entry stands for the about row. ServerPoolHolder accepts a
 * pool only when its id equals the position it is added at, so ids must run 0, 1, 2 in adding
 * order.
 */
package com.rg.nomadvpnkz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of servers in one country, or the about row of the server list.
 */
public class PoolModel {
    public enum ServerType { POOL_TYPE, ABOUT_TYPE }

    public enum ServerLoad { LOAD_LOW, LOAD_AVERAGE, LOAD_HIGH }

    private int id;
    private ServerType type;
    private int freeServerIndex;
    private String country;
    private String city;
    private int bandwidth;
    private String flagName;
    private String ping;
    private ServerLoad load;
    /**
     * Created with the pool and never replaced; getServerList returns this same list, so anything
     * added through it changes the pool.
     */
    private final List<ServerModel> serverList = new ArrayList<>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public ServerType getType() { return type; }
    public void setType(ServerType type) { this.type = type; }
    public int getFreeServerIndex() { return freeServerIndex; }
    public void setFreeServerIndex(int freeServerIndex) { this.freeServerIndex = freeServerIndex; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getBandwidth() { return bandwidth; }
    public void setBandwidth(int bandwidth) { this.bandwidth = bandwidth; }
    public String getFlagName() { return flagName; }
    public void setFlagName(String flagName) { this.flagName = flagName; }
    public String getPing() { return ping; }
    public void setPing(String ping) { this.ping = ping; }
    public ServerLoad getLoad() { return load; }
    public void setLoad(ServerLoad load) { this.load = load; }
    public List<ServerModel> getServerList() { return serverList; }

    public void addServer(ServerModel server) {
        serverList.add(server);
    }
}
