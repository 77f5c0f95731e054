/*
 * Buffers signs in memory and appends them in batches of 20 to a per-course, per-lesson file. The
 * file's path is kept in the key-value store under "sign_<courseId>_<lessonId>". readSign later
 * replays that file line by line to the listener in chunks of 50 and then reports the end. File
 * reads and writes run on one single-thread executor, so they execute one at a time in submission
 * order. release flushes the remaining partial batch before shutting that executor down.
 */
package com.dradenor.yike.mvp.plugin.ppt.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.AppLogger;
import com.baidu.media.HybridLogger;
import com.baidu.media.KeyValueStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 向 Fe 发起的信令存储：信令先缓存在内存中，积攒到一定数量后写入本地文件，
 * 需要恢复时再从本地文件读取并分批回调给监听者。
 */

public class FeSignStorage {

	// 信令缓存的序列
	private LinkedList<String> list;
	private long courseId;
	private long lessonId;
	/**
	 * Always ends with "/", so file names are appended directly.
	 */
	private String basePath;
	// 单线程执行读写文件任务
	private ScheduledExecutorService executorService;
	// 缓存达到该数量时写入文件
	private final static int SIGN_MAX_SIZE = 20;
	/**
	 * Lines per recoverySign callback during replay: a 120-line file is delivered as 50, 50, then
	 * 20.
	 */
	private final static int SIGN_READ_MAX_SIZE = 50;
	// 锁标示量
	private boolean isReadRun;
	private final static String TAG = "ppt FeSignStorage";
	private SignListener listener;
	/**
	 * Set by readSign and used only to log how long the read took.
	 */
	private long time;
	/**
	 * Counts write batches for logging; it is changed only on the executor thread.
	 */
	private int fileCount;

	/**
	 * Both callbacks run on the executor thread: recoverySign zero or more times, then
	 * recoveryFinish once, on normal completion and when there is no file to read.
	 */
	public interface SignListener {
		void recoverySign(List<String> list);

		void recoveryFinish();
	}

	public FeSignStorage(long courseId, long lessonId, Context context) {
		executorService = Executors.newSingleThreadScheduledExecutor();
		list = new LinkedList<String>();
		isReadRun = false;
		time = 0L;
		fileCount = 0;

		this.courseId = courseId;
		this.lessonId = lessonId;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalFilesDir(null) != null) {
			basePath = context.getExternalFilesDir(null).getAbsolutePath() + "/mvp/sign/";

		} else {
			// The fallback puts files directly in the cache dir, without the mvp/sign subfolder.
			basePath = context.getCacheDir().getPath() + "/";
		}
	}

	// 把缓存的自动都写入文件
	private void flushSaveSign() {
		if (list == null || list.isEmpty()) {
			return;
		}

		AppLogger.logError(TAG + " flushSaveSign ");
		// Copy before clearing so the write task owns its batch while new signs keep going into
		// list.
		List<String> flushList = new ArrayList<>();
		flushList.addAll(list);
		list.clear();
		startWriteTask(flushList);
	}

	// 获取保存path的key
	private String getPathKey(long courseId, long lessonId) {
		// For example, courseId 12 and lessonId 3 give "sign_12_3".
		return "sign_" + courseId + "_" + lessonId;
	}

	// 读取信令
	private void getSign() {
		// 读取保存信令的文件路径
		String path = KeyValueStore.getString(getPathKey(courseId, lessonId));

		// No stored path means no batch was ever written for this course and lesson;
		// recoveryFinish is still sent so the listener learns the read ended.
		if (path == null || TextUtils.isEmpty(path)) {
			AppLogger.logError(TAG + " getSign 路径为空，不读取");
			if (listener != null) {
				listener.recoveryFinish();
			}
			return;
		}

		File file = new File(path);

		AppLogger.logError(TAG + " getSign path [ " + path + " ] ");
		if (!file.exists()) {
			AppLogger.logError(TAG + " getSign 文件不存在，不读取");
			if (listener != null) {
				listener.recoveryFinish();
			}
			return;
		}

		List<String> myList = new ArrayList<>();

		Reader reader = null;
		BufferedReader buff = null;
		try {
			String tempString;
			reader = new FileReader(path);
			buff = new BufferedReader(reader);
			while ((tempString = buff.readLine()) != null) {
				AppLogger.logError(TAG + " getSign sign [ " + tempString + " ]");
				myList.add(tempString);
				// Chunks are handed off only when a listener is set, and each gets its own copy
				// because myList is reused.
				if (myList.size() >= SIGN_READ_MAX_SIZE) {
					if (listener != null) {
						List<String> list = new ArrayList<>();
						list.addAll(myList);
						myList.clear();
						AppLogger.logError(TAG + " saveSign sign 大于缓冲区，给fe [ " + list + " ]");
						listener.recoverySign(list);
					}
				}
			}

			// Delivers the final chunk of fewer than 50 lines.
			if (!myList.isEmpty() && listener != null) {
				AppLogger.logError(TAG + " saveSign 查找文件完，还有信令 sign [ " + myList + " ]");
				listener.recoverySign(myList);
			}
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.logError(TAG + " saveSign 查找文件完失败 e [ " + Log.getStackTraceString(e) + " ]");
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (buff != null) {
					buff.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Reached after a full read or after an IOException; chunks already delivered are not
		// taken back.
		if (listener != null) {
			listener.recoveryFinish();
		}
	}

	private void startReadTask() {
		// A readSign issued while a read is pending or running is ignored. The flag is cleared at
		// the end of the task, even after an exception, because Throwable is caught.
		if (isReadRun) {
			return;
		}
		isReadRun = true;
		// With zero delay the read waits only for writes queued before it. Signs still below the
		// 20-sign threshold in list are not yet in the file.
		executorService.schedule(new Runnable() {
			@Override
			public void run() {
				AppLogger.logError(TAG + " ------------------ 读文件线程，启动  ------------------");
				try {
					getSign();
				} catch (Throwable e) {
					AppLogger.logError(TAG + " 读文件线程，异常关闭 e [ " + Log.getStackTraceString(e) + " ]");
					e.printStackTrace();
				}
				AppLogger.logError(
						TAG + " ------------------ 读文件线程，关闭 time [ " + (System.currentTimeMillis() - time) + " ]  ------------------");
				isReadRun = false;
			}
		}, 0, TimeUnit.SECONDS);
	}

	private void startWriteTask(final List<String> list) {
		// The single-thread executor queues writes one after another, so no batch is skipped.
		executorService.schedule(new Runnable() {
			@Override
			public void run() {
				AppLogger.logError(TAG + " ------------------ 写文件线程，启动  ------------------");
				try {
					saveSign(list);
				} catch (Throwable e) {
					AppLogger.logError(TAG + " 写文件线程，异常关闭 e [ " + Log.getStackTraceString(e) + " ]");
					e.printStackTrace();
				}
				AppLogger.logError(TAG + " ------------------ 写文件线程，关闭 ------------------");
			}
		}, 0, TimeUnit.SECONDS);
	}

	// 读取信令
	public void readSign() {
		// Recorded before scheduling, so the logged time includes the wait behind queued writes.
		time = System.currentTimeMillis();
		AppLogger.logError(TAG + " readSign 开始读取本地信令 ");
		startReadTask();
	}

	// 释放资源
	public void release() {
		AppLogger.logError(TAG + " release");
		try {
			// 把还未达到写入数量的缓存信令写入文件
			flushSaveSign();
			isReadRun = false;
			if (executorService != null) {
				// shutdown refuses new tasks but still runs queued ones, so the flush submitted
				// just before it is still written.
				executorService.shutdown();
				executorService = null;
			}
		} catch (Exception e) {
			HybridLogger.logError("ppt FeSignStorage release error e [ " + Log.getStackTraceString(e) + " ]");
		}

	}

	// 保存某条信令
	public void saveSign(String sign) {
		AppLogger.logError(TAG + " saveSign 保存信令 sign [ " + sign + " ]");
		// Runs on the caller's thread. The 20th sign triggers a write of all 20, and the 21st
		// starts the next batch.
		list.add(sign);
		if (list.size() >= SIGN_MAX_SIZE) {
			AppLogger.logError(TAG + " saveSign 超过缓冲区，开始写入文件");
			List<String> pushList = new ArrayList<>();
			pushList.addAll(list);
			list.clear();
			startWriteTask(pushList);
		}
	}

	/**
	 * The listener is read on the executor thread; set it before readSign, or replayed lines are
	 * not delivered.
	 */
	public void setListener(SignListener listener) {
		this.listener = listener;
	}

	/**
	 * Each batch recomputes the path from the prefix via FileStrategy.setFileValidityTime and
	 * overwrites the stored key. getSign therefore reads only the file named by the most recent
	 * batch.
	 */
	private void saveSign(List<String> list) {
		fileCount++;
		AppLogger.logError(TAG + " saveSign sign [ " + list + " ]  文件数 [ " + fileCount + " ] ");
		File file = new File(basePath);
		if (!file.exists()) {
			// mkdirs creates the nested mvp/sign folders in one call.
			file.mkdirs();
		}

		String pathFilePath = basePath + "sign_" + courseId + "_" + lessonId + "_";
		String filePath = FileStrategy.setFileValidityTime(pathFilePath);
		KeyValueStore.putString(getPathKey(courseId, lessonId), filePath);

		FileOutputStream out = null;
		try {
			// Append mode lets batches that resolve to the same path add to one file instead of
			// replacing it.
			out = new FileOutputStream(filePath, true);
			// 存入信令
			for (String string : list) {
				// readLine strips the CRLF on replay, so each sign comes back unchanged. A sign
				// containing a line break would come back as several lines.
				String temp = string + "\r\n";
				out.write(temp.getBytes("UTF-8"));
				out.flush();
			}
		} catch (IOException ex) {
			AppLogger.logError(TAG + " saveSign error [ " + Log.getStackTraceString(ex) + " ]");
			ex.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
