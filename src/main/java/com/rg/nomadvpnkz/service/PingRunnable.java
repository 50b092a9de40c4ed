/*
 * Measures the ping time of each server pool: one task per pool pings the pool's first server with
 * the system ping binary, parses the average round-trip time from its output and stores it on the
 * pool. The tasks run on up to ten threads under a shared 30-second limit, after which an optional
 * callback set with setAfter runs.
 */
package com.rg.nomadvpnkz.service;

import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pool.ServerPoolHolder;

public class PingRunnable implements Callable<Integer> {

    private static final int THREAD_SIZE = 10;
    private RunAfterInterface runAfterInterface;

    @Override
    public Integer call() {
        createThread();
        return null;
    }

    private String parseResults(String results) {
        String regex,value = "";

        // Group 2 captures the integer part of the second number after '= ': in '=
        // 16.212/16.730/17.248/0.518 ms' the three slashes the pattern needs after the first
        // number leave the prefix only '16.212', so group 2 is '16'.
        regex = "(.*?)=\\s[0-9/.]*/([0-9]*)\\.[0-9]*/[0-9/.]*/[0-9/.]*(.*?)";

        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(results);

        // Output without a matching summary line leaves the empty string.
        if (matcher.matches()){
            value = matcher.group(2);
        }

        return value;
    }
    /**
     * Pings the specified destination and extracts the average round-trip time.
     * @param destination IP address to ping
     * @return the integer part of the average time, an empty string if it could not be parsed, or "999" on timeout
     */
    private String ping(String destination) {
        String avg_time = "";
        Process process = null;

        /**
         * Output will be like:
         round-trip min/avg/max/stdev = 16.212/16.730/17.248/0.518 ms, ipg/ewma 26.713/17.003 ms
         or:
         round-trip min/avg/max/stdev = 16.159/16.201/16.244/0.042 ms, pipe 2
         */
        try {
            // Sends two echo requests; the overall wait is bounded separately by waitFor below.
            String command = "/system/bin/ping -c " + 2 + " -w " + 9000
                    + " " + destination;

            String line;
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            boolean success= false;
            try {
                // An interrupt leaves success false, so it is reported as the 999 timeout value;
                // an IOException instead yields the empty string.
                success = process.waitFor(30, TimeUnit.SECONDS);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (success){
                StringBuilder log = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    log.append(line).append("\n");
                }
                avg_time = parseResults(log.toString());
            }else {
                avg_time = "999";
            }

            process.destroy();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return avg_time;
    }

    /**
     * Creates threads and passes tasks for them.
     */
    public void createThread(){
        ArrayList<PoolModel> pools = ServerPoolHolder.getInstance().pools;
        int listSize = pools.size();
        // The "ping.address" setting, where given, is pinged in place of every pool's address.
        final String pingAddress = System.getProperty("ping.address");

        ExecutorService executor = Executors.newFixedThreadPool(THREAD_SIZE);

        ArrayList<Callable<Object>> taskList = new ArrayList<>(listSize);
        for (final PoolModel poolModel : pools) {
            // Read while building tasks on the calling thread, so a pool with no servers throws
            // before any ping starts.
            final ServerModel serverModel = poolModel.getServerList().get(0);// ping only first one
            Callable<Object> c = new Callable<Object>() {
                @Override
                public Object call() {
                    String pingAvgTime = ping(pingAddress != null ? pingAddress : serverModel.getIp());// ping first 2 times

                    // Each task locks only its own pool object while storing the result.
                    synchronized(poolModel) {
                        poolModel.setPing(pingAvgTime);
                    }

                    return null;
                }
            };
            taskList.add(c);
        }

        try {
            // Tasks still running after 30 seconds are cancelled and their pools keep their old
            // ping; the callback runs either way.
            executor.invokeAll(taskList, 30, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        executor.shutdown();

        if (runAfterInterface != null) {
            runAfterInterface.runAfterMethod();
        }
    }

    public void setAfter(RunAfterInterface afterInterface) {
        this.runAfterInterface = afterInterface;
    }
}
