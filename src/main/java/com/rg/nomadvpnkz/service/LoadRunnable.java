/*
 * Rates each pool's load by summing the incoming traffic of its servers and comparing the total
 * with the pool's bandwidth.
 */
package com.rg.nomadvpnkz.service;

import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pool.ServerPoolHolder;

public class LoadRunnable implements Callable<Integer> {
    @Override
    public Integer call() {
        loadPool();
        return null;
    }

    /**
     * Thresholds shrink the bandwidth by 10 and 20 units per server: with bandwidth 1000 and 5
     * servers, traffic above 950 is high, 901 to 950 average, and 900 or less low.
     */
    private PoolModel.ServerLoad getLoadTypeByTraffic(int poolTraffic, int poolBandwidth, int poolSize){
        if (poolTraffic > poolBandwidth - poolSize * 10){
            return PoolModel.ServerLoad.LOAD_HIGH;
        }else if (poolTraffic > poolBandwidth - poolSize * 20){
            return PoolModel.ServerLoad.LOAD_AVERAGE;
        }
        return PoolModel.ServerLoad.LOAD_LOW;
    }

    private void loadPool(){
        ServerPoolHolder serverPoolHolder = ServerPoolHolder.getInstance();

        ArrayList<PoolModel> pools = serverPoolHolder.pools;

        for (PoolModel pool : pools) {
            List<ServerModel> serverList = pool.getServerList();

            int inTraffic = 0;
            for (ServerModel server : serverList){
                // get total traffic
                inTraffic += server.getInTraffic();
            }
            // set load type
            pool.setLoad(getLoadTypeByTraffic(inTraffic, pool.getBandwidth(), serverList.size()));
        }
    }
}
