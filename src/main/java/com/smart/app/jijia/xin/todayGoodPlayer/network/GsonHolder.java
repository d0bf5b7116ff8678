package com.smart.app.jijia.xin.todayGoodPlayer.network;

import com.google.gson.Gson;

public class GsonHolder {
    public static final Gson gson = new Gson();
}
