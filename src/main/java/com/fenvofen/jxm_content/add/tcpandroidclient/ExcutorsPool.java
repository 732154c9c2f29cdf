package com.fenvofen.jxm_content.add.tcpandroidclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExcutorsPool {
    public final static ExecutorService executorService = Executors.newFixedThreadPool(5);
}
