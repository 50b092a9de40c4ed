/*
 * Once more than 24 hours have passed since the last successful fetch, fetches a version record
 * over HTTPS and stores its version code in the private "version_name" SharedPreferences. call
 * first asks isTimeToShow, which compares the saved "version_time" against now. It then has update
 * download and Gson-parse the body and addToHolder write "version_code". The timestamp is
 * refreshed only after a non-null parse, so a failed or empty fetch is retried on the next call.
 * ViewHelper.appContext must be set before call runs.
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.rg.nomadvpnkz.model.VersionModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.reflect.TypeToken;

public class VersionRunnable implements Callable<Integer> {

    private static final String SERVER_URL = "https://api-host.example/api/version/code";


    @Override
    public Integer call() {
        if(isTimeToShow()) {
            VersionModel versionModel = update();
            if (versionModel != null ) {
                // The code is stored before the timestamp. If addToHolder throws, call ends before
                // the time is saved.
                addToHolder(versionModel);
                // Сохраняем текущее время ----
                long currentTime = new Date().getTime();
                // Initialize SharedPreferences
                SharedPreferences getSharedPreferences = ViewHelper.appContext.getSharedPreferences("version_name",Context.MODE_PRIVATE);
                // Creating an Editor object to edit(write to the file)
                SharedPreferences.Editor myEdit = getSharedPreferences.edit();
                myEdit.putLong("version_time", currentTime);
                // apply writes to disk in the background, but the new value is visible to
                // isTimeToShow at once.
                myEdit.apply();
                Log.d("Logname", "Version added");
            }
        }
        return null;
    }

    private void addToHolder(VersionModel data) {
        // getVersionCode is a string. parseInt throws NumberFormatException unless it is a plain
        // integer, and that exception propagates out of call.
        int vCode = Integer.parseInt(data.getVersionCode());
        // Initialize SharedPreferences
        SharedPreferences getSharedPreferences = ViewHelper.appContext.getSharedPreferences("version_name",Context.MODE_PRIVATE);
        // Creating an Editor object to edit(write to the file)
        SharedPreferences.Editor myEdit = getSharedPreferences.edit();
        myEdit.putInt("version_code", vCode);
        myEdit.apply();
    }

    private VersionModel jsonMapping(String s) {
        return new Gson().fromJson(s, new TypeToken<VersionModel>() {}.getType());
    }


    private VersionModel update() {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(SERVER_URL);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(2 * 1000);
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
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

        if (!stringBuffer.toString().isEmpty()) {
            return  jsonMapping(stringBuffer.toString());
        }

        // A null result tells call to store nothing and keep the old timestamp.
        return null;
    }


    public boolean isTimeToShow() {
        // Initialize SharedPreferences
        SharedPreferences getSharedPreferences = ViewHelper.appContext.getSharedPreferences("version_name",Context.MODE_PRIVATE);
        // A missing timestamp reads as 0, so the first run always fetches.
        long previous = getSharedPreferences.getLong("version_time",0L);

        // 86_400_000 ms is 24 hours, and the test is strict. For a time saved at 1,000,000 and a
        // check at 87,400,000, the difference is exactly 86,400,000, so this returns false.
        return new Date().getTime() - previous > 86_400_000;
    }
}
