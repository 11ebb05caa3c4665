/*
 * Runs one network request on its own thread and reports the outcome through a Handler. run marks
 * the status DOING and calls the subclass's doRun, and the subclasses here pass the server result
 * to dealResponse. A non-null result is kept for getResponse and announced with the what code or
 * the supplied Message. A null result or an ApiException sends the fixed code -10001 instead.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;
import android.os.Message;

import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.exception.ApiException;
import com.cyrevo.extlibrary.struct.ThreadStatus;

/**
 * 网络请求线程基类
 */
public abstract class BaseThread extends Thread {
	protected Handler handler = null;
	protected Response response = null;

	protected int what;

	protected ThreadStatus status;
	
	protected Message message;

	protected Object obj;

	protected BaseThread(Handler handler, int what) {
		super();
		this.handler = handler;
		this.what = what;
		this.status = ThreadStatus.NEW;
	}
	protected BaseThread(Handler handler, int what,Message message) {
		super();
		this.handler = handler;
		this.message=message;
		this.what = what;
		this.status = ThreadStatus.NEW;
	}

	abstract public void doRun() throws ApiException;

	@Override
	public void run() {
		// 修改状态为Doing
		statusDoing();
		// Only ApiException is caught, so any other exception ends the thread without sending
		// anything to the handler.
		try {
			doRun();
		} catch (ApiException e) {
			e.printStackTrace();
			// 在doRun发生网络或应用异常
			sendNeterrMessage();
		}
	}

	/**
	 * 通过handler发送一个消息通知,有message对象时发送该对象
	 */
	protected void sendMessage() {
		// A supplied Message is sent as it is, so the handler sees that Message's what rather than
		// the what field.
		if (message != null) {
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * 通过handler发送一个网络异常消息通知
	 */
	protected void sendNeterrMessage() {
		handler.sendEmptyMessage(-10001);
	}

	protected void statusDoing() {
		status = ThreadStatus.DOING;
	}

	public void setYunThreadStatusEnd() {
		this.status = ThreadStatus.END;
	}

	public Object getObject(){
		return this.obj;
	}

	/**
	 * 处理服务器返回的Response对象
	 * @param response 返回的Response对象
	 */
	protected <T extends Response> void dealResponse(T response){
		if(response != null){
			this.response = response;
			sendMessage();
		}else{
			sendNeterrMessage();
		}
	}
	
	public Response getResponse(){
		return response;
	}
	
	/** 获取当前线程状态 */
	public ThreadStatus getThreadStatus(){
		return status;
	}
}
