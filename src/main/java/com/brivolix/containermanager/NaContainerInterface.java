/*
 * Declares the lifecycle contract for containers: subclasses implement create, bootstrap, reset,
 * destroy, update, signal delivery and closeContainer, while the native methods report load,
 * bootstrap, destroy, reset and update success to native code by container pointer.
 * setLifecycleCallback hands an instance to native code as the callback object for one container
 * pointer.
 */
package com.brivolix.containermanager;

public abstract class NaContainerInterface {

    //创建并启动容器
    public abstract void create(String containerId);

    //启动某课程
    public abstract void bootstrap();

    //关闭当前及当前生命周期内的所有容器
    public abstract void reset(String containerId);

    //关闭某个容器
    public abstract void destroy(String containerId);

    //对某容器发送信号
    public abstract void receiveSignal(String bridgeParams);

    //更新某个容器
    public abstract void update(String containerId);

    //关闭某个依赖cocos创建的容器
    public abstract void closeContainer(int containerPtr);

    //关闭某个依赖ai程序创建的容器
    public native void aiCloseContainer(int containerPtr);

    //某容器加载成功
    public native void loadSucess(int containerPtr);

    //某容器bootstrap成功
    public native void bootstrapSuccess(int containerPtr);

    //某容器destroy成功
    public native void destroySuccess(int containerPtr);

    //某容器reset成功
    public native void resetSuccess(int containerPtr);

    //某容器update成功
    public native void updateSuccess(int containerPtr);

    //设置某个容器的生命周期回调
    public native void setLifecycleCallback(int containerPtr, NaContainerInterface cb);
}
