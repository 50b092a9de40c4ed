/*
 * For every pool in the shared ServerPoolHolder, picks the server with the lowest incoming traffic
 * and records its id on the pool.
 */
package com.rg.nomadvpnkz.service;

import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pool.ServerPoolHolder;

public class FreeServerRunnable implements Callable<Integer> {

    @Override
    public Integer call() {
        findFreeServer();
        return null;
    }

    private void findFreeServer(){
        ServerPoolHolder serverPoolHolder = ServerPoolHolder.getInstance();

        ArrayList<PoolModel> pools = serverPoolHolder.pools;
        // go through pools
        for (PoolModel pool : pools) {
            List<ServerModel> serverList = pool.getServerList();
            // Starts from the first server, so an empty server list throws; the strict comparison
            // keeps the earliest of equal values, e.g. traffic 40, 15, 15 selects the second
            // server.
            ServerModel freeServer = serverList.get(0);

            for (ServerModel server : serverList){

                if (server.getInTraffic() < freeServer.getInTraffic()){
                    freeServer = server;
                }
            }
            // set free server for the pool
            pool.setFreeServerIndex(freeServer.getId());
        }
    }

}
