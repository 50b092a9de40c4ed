/*
 * Assigns each server in every pool of the shared ServerPoolHolder a fresh random incoming-traffic
 * value from 0 to 99, replacing earlier values.
 */
package com.rg.nomadvpnkz.service;

import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;

import java.util.Random;
import java.util.concurrent.Callable;

import pool.ServerPoolHolder;

import base.ServiceBase;

public class RandomBalancerRunnable extends ServiceBase implements Callable<Integer> {

    private ServerPoolHolder serverHolder;

    public RandomBalancerRunnable() {
        super();

        // The holder is fetched once at construction and reused by every call.
        serverHolder = ServerPoolHolder.getInstance();
    }

    @Override
    public Integer call() {

        generateFreeServer();

        return null;
    }

    private int generateTraffic(int MAX){
        Random random = new Random();
        // Reduces to nextInt(MAX), so results run from 0 to MAX - 1; MAX must be positive or
        // Random throws.
        return random.nextInt(MAX - 1 + 1) + 0;
    }

    private void generateFreeServer(){
        // go through pools
        for (PoolModel pool : serverHolder.pools) {
            for (ServerModel server : pool.getServerList()){
                // 0 - 99
                int inTraffic = generateTraffic(100);
                server.setInTraffic(inTraffic);
            }
        }
    }
}
