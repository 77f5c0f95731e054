/*
 * Defines a container that registers component services and listeners, looks services and managers
 * up by class, and exposes its Context. init takes a Context and returns the host as the caller's
 * chosen subtype; release pairs with it.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

import java.util.List;

/**
 * 组件的宿主，用于管理所有的组件服务
 */
public interface ComponentHost {


    void addService(AbsComponentService service);

    void removeService(AbsComponentService service);

    void addListener(ComponentServiceListener listener);

    void removeListener(ComponentServiceListener listener);

    /**
     * 获取所有服务
     */
    List<ServiceEntry> getServiceEntries();



    /**
     * 获取组件服务
     */
    <C extends AbsComponentService> C getService(Class<C> clz);


    /**
     * 环境
     */
    Context getContext();

    public <T extends ComponentHost> T init(Context context) ;

    void release();

    /**
     * 获取服务管理器
     */
    <C extends Marker21> C getManager(Class<C> clz);

    /**
     * Pairs a service with a name for getServiceEntries.
     */
    class ServiceEntry {
        public String name;
        public AbsComponentService service;

        public ServiceEntry(String name, AbsComponentService service) {
            this.name = name;
            this.service = service;
        }
    }
}
