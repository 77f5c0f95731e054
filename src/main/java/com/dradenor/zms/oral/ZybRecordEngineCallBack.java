/*
 * Sits between the native engine and the caller's callback. Each event is first written to the
 * native log with its arguments and then forwarded unchanged. A null caller callback is allowed;
 * events are then only logged. ZybRecordEngine builds one of these on each initRecorderSDK and
 * hands it to native code.
 */
package com.dradenor.zms.oral;

public class ZybRecordEngineCallBack implements IZybRecordEngineCallBack {
  /**
   * Fixed at construction and may be null, so every forward is guarded.
   */
  private final IZybRecordEngineCallBack callBack;

  public ZybRecordEngineCallBack(IZybRecordEngineCallBack callBack) {
    this.callBack = callBack;
  }

  @Override
  public void OnInitRecorderSDKResult(int code, String msg) {
    ZybRecordEngine.nativePrintLog("InitRecorderSDKResult----->code:" + code + " msg:" + msg);
    if (callBack != null) {
      callBack.OnInitRecorderSDKResult(code, msg);
    }
  }

  @Override
  public void OnFirstFrameReceive(int code, String msg) {
    ZybRecordEngine.nativePrintLog("OnFirstFrameReceive----->code:" + code + " msg:" + msg);
    if (callBack != null) {
      callBack.OnFirstFrameReceive(code, msg);
    }
  }

  @Override
  public void OnStartRecordResult(int code, String msg) {
    ZybRecordEngine.nativePrintLog("OnStartRecordResult----->code:" + code + " msg:" + msg);
    if (callBack != null) {
      callBack.OnStartRecordResult(code, msg);
    }
  }

  @Override
  public void OnStopRecordResult(int code, String filepath, String jpegpath) {
    // The stop result carries both the recorded file path and a jpeg path, and here the fields are
    // comma-separated, unlike the other events' log lines.
    ZybRecordEngine.nativePrintLog("OnStopRecordResult----->code:" + code + ",filepath:" + filepath + ",jpegpath:" + jpegpath);
    if (callBack != null) {
      callBack.OnStopRecordResult(code, filepath, jpegpath);
    }
  }

  @Override
  public void OnCameraOpenError(String errorinfo) {
    ZybRecordEngine.nativePrintLog("OnCameraOpenError----->msg: " + errorinfo);
    if (callBack != null) {
      callBack.OnCameraOpenError(errorinfo);
    }
  }
}
