/*
 * Lazily created singleton whose background thread drains queued log items into LogTool, oldest
 * first. WriteLog stamps each item with Resource.currentTime when it is queued. When the queue
 * stays empty through a 200 ms wait, the worker clears the singleton and ends, and the next
 * WriteLog builds a fresh instance with a new thread.
 */
package com.cyrevo.extlibrary.log;

import com.cyrevo.extlibrary.res.Resource;

import java.util.Vector;

public class WriteLogToFileQueue implements Runnable {
	private static WriteLogToFileQueue instance = null;
	private boolean isRun = true;
	public Vector<logItem> msgQueen = new Vector<logItem>();

	private WriteLogToFileQueue() {
		new Thread(this).start();
	}

	/**
	 * 方法说明：将日志加入写入队列
	 * 
	 * @param tmp
	 *            标签
	 * @param tmpLog
	 *            日志内容
	 */
	public void WriteLog(String tmp, String tmpLog) {
		String curTime = Resource.currentTime;
		logItem li = new logItem(curTime, tmp, tmpLog);
		// Enqueues through getInstance under the class lock, the same lock the worker holds when
		// it discards the instance. An item therefore never lands in an instance that has just
		// stopped.
		synchronized (WriteLogToFileQueue.class) {
			getInstance().msgQueen.add(li);
		}
	}

	/**
	 * 方法说明：返回实例
	 * 
	 * @return WriteLogToFileQueue
	 */
	public static synchronized WriteLogToFileQueue getInstance() {
		if (instance == null) {
			instance = new WriteLogToFileQueue();
		}
		return instance;
	}

	@Override
	public void run() {
		while (isRun) {
			synchronized (this) {
				try {
					if (msgQueen == null || msgQueen.isEmpty()) {
						// The wait is timed, so it returns after at most 200 ms even without a
						// notify.
						this.wait(200);
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}

			synchronized (WriteLogToFileQueue.class) {
				if (msgQueen.isEmpty()) {
					WriteLogToFileQueue.instance = null;
					break; // 如果为空的话，离开循环，停止线程
				}
			}
			logItem li = msgQueen.firstElement();
			try {
				String tLog = li.time + " : " + li.tag + " : " + li.text + "\n";
				LogTool.writeLogToFile(tLog);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The item is removed only after the write attempt, so a failed write still drops it
			// instead of retrying.
			msgQueen.remove(li);
		}
	}

	public class logItem {
		public String time = null;
		public String tag = null;
		public String text = null;

		logItem(String curTime, String tmp, String tmpLog) {
			time = curTime;
			tag = tmp;
			text = tmpLog;
		}

	}

}
