/*
 * Builds a new list on each call, holding eight fixed DiscoverEntity items with ids "1" through
 * "8" in insertion order. Each item pairs a drawable resource with a Chinese label, so callers may
 * modify the returned list freely.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverData {

    public static List<DiscoverEntity> getData(){
        List<DiscoverEntity> datas=new ArrayList<>();

        // Arguments follow the constructor order id, drawable, name, not the field order.
        datas.add(new DiscoverEntity("1",R.drawable.teachmallicon,"教育商城"));
        datas.add(new DiscoverEntity("2",R.drawable.competionicon,"大赛"));
        datas.add(new DiscoverEntity("3",R.drawable.fornumicon,"素质教育论坛"));
        datas.add(new DiscoverEntity("4",R.drawable.findpeopleicon,"找好友"));
        datas.add(new DiscoverEntity("5",R.drawable.findtrainingicon,"找培训"));
        datas.add(new DiscoverEntity("6",R.drawable.teachonlineicon,"在线学习"));
        datas.add(new DiscoverEntity("7",R.drawable.findchildactivityicon,"找亲子活动"));
        datas.add(new DiscoverEntity("8",R.drawable.findhometeachicon,"找家教"));

        return datas;
    }
}
