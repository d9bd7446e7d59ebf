/*
 * Loads the province, city and district list from an asset file: getJson reads the file as UTF-8
 * text, and parseData turns that text into a list of JsonBean through Gson.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talverix.hyeducation.entity.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 读取assets中的省市区数据
 */
public class ProvinceJsonDataUtil {

    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped when the lines are joined, which JSON does not need.
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable asset only prints the trace, and the text read so far is
            // returned, possibly empty.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static ArrayList<JsonBean> parseData(String result) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds JsonBean objects
        // instead of maps; empty input gives null.
        return new Gson().fromJson(result, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
    }
}
