/*
 * Fetches a JSON list of servers over HTTPS and copies each matching server's in-traffic figure
 * onto the servers held in the shared ServerPoolHolder pools. call runs the blocking fetch and
 * then the optional RunAfterInterface callback. update reads the whole body, jsonMapping parses it
 * with Gson into ServerModel objects, and updateLoadServer walks every pool's server list. For
 * each pool server it takes the first result accepted by an ExistingAppPredicate of kind 3.
 */
package com.rg.nomadvpnkz.service;

import android.util.Log;

import com.google.gson.Gson;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;
import com.rg.nomadvpnkz.model.ServerModelBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.reflect.TypeToken;

import pool.ServerPoolHolder;

import predicate.ExistingAppPredicate;

public class StatsRunnable implements Callable<Integer> {

    private static final String SERVER_URL = "https://api-host.example/api/server/all";

    private RunAfterInterface runAfterInterface;


    public interface RunAfterInterface {
        void runAfter();
    }

    @Override
    public Integer call() {
        update();

        // This runs even when the fetch failed or came back empty, because update only logs an
        // IOException; with no callback set there is nothing to run.
        if (runAfterInterface != null) {
            runAfterInterface.runAfter();
        }
        // The Integer result carries nothing; callers get null.
        return null;
    }


    /**
     * Two servers count as the same when their ids compare equal with ==, whatever their other
     * fields hold.
     */
    public static boolean isSameServer(ServerModel server, ServerModel other) {
        return other.getServerId() == server.getServerId();
    }

    private void jsonMapping(String s) {
        ArrayList<ServerModel> elements =
                new Gson().fromJson(
                        s,
                        new TypeToken<ArrayList<ServerModel>>() {
                        }.getType()
                );

        updateLoadServer(elements);
    }

    private void update() {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(SERVER_URL);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(2 * 1000);
            // getInputStream opens the connection and waits for the response. Only the connect
            // phase is bounded, to 2000 ms.
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with nothing between
                // them.
                stringBuffer.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        Log.d("Logname", stringBuffer.toString());
        // An empty body, whether from a failed request or an empty response, skips parsing and
        // leaves the pools as they were.
        if (!stringBuffer.toString().isEmpty()) {
            jsonMapping(stringBuffer.toString());
        }

    }

    private void updateLoadServer(List<ServerModel> result) {
        for (PoolModel pool : ServerPoolHolder.getInstance().pools) {
            for (ServerModelBase s : pool.getServerList()) {
                // Only the first match is used. A pool server with no match keeps its previous
                // in-traffic value.
                Optional<ServerModel> match = result.stream().filter(new ExistingAppPredicate(3, s)).findFirst();
                if (match.isPresent()) {
                    s.setInTraffic(match.get().getInTraffic());
                }
            }
        }
    }


    public void setRunAfterInterface(RunAfterInterface runAfterInterface) {
        this.runAfterInterface = runAfterInterface;
    }
}
