/*
 * Runs as a locally bound Android service that holds the current Bluetooth transport and turns
 * incoming frames into listener calls. Clients reach the instance through LocalBinder and then
 * assign connectionListener and deviceListener directly. Transport events arrive in
 * ServiceCallback, which logs them and posts listener calls to handler, so listeners run on the
 * service's main thread. onDataReceived checks each frame and dispatches on its command byte. Some
 * frames are answered at once with a reply frame, and most then call cmdQueue.scheduleProcess so
 * the shared queue resumes writing pending commands.
 */
package com.cyrevo.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.BluetoothTransport;
import com.cyrevo.sdk.bluetooth.TransportCallback;
import com.cyrevo.sdk.command.MeasureCommand;
import com.cyrevo.sdk.command.MeasureDataPart1Command;
import com.cyrevo.sdk.command.MeasureDataPart2Command;
import com.cyrevo.sdk.command.ReadFirmwareVersionCommand;
import com.cyrevo.sdk.command.ReadIdCommand;
import com.cyrevo.sdk.command.ResetCommand;
import com.cyrevo.sdk.command.SetIdCommand;
import com.cyrevo.sdk.command.SystemTimeCommand;
import com.cyrevo.sdk.command.WeightCommand;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManagerService extends Service
{
	/**
	 * Assigned from outside by BluetoothSdkBase; while it is null, connection events are only
	 * logged.
	 */
	ConnectionListener connectionListener;
	
	/**
	 * Set when the service binds; on unbind BluetoothSdkBase swaps in an empty
	 * DeviceListenerAdapter rather than null.
	 */
	DeviceListener deviceListener;
	
	/**
	 * This is the process-wide queue that NewBluetoothSdk points at whichever transport is
	 * current.
	 */
	CmdQueue cmdQueue = CmdQueue.getInstance();
	
	/**
	 * Null until NewBluetoothSdk's scan callback creates a BLE or SPP transport; it is replaced
	 * each time a different device is chosen.
	 */
	BluetoothTransport transport;

	/**
	 * One callback instance is handed to every transport created, so all transports report into
	 * this service.
	 */
	TransportCallback transportCallback = new ServiceCallback();

	/**
	 * Names are matched exactly and case-sensitively with List.contains; a name in this list makes
	 * NewBluetoothSdk use BleTransport.
	 */
	public static final List<String> SDK_DEVICE_NAMES_LOW_POWER = new ArrayList<String>();
	/**
	 * A name in this list makes NewBluetoothSdk use SppTransport; both lists also drive the scan
	 * filter.
	 */
	public static final List<String> SDK_DEVICE_NAMES_SPP = new ArrayList<String>();

	static {
		SDK_DEVICE_NAMES_LOW_POWER.add("cyrevo hs 01");
		SDK_DEVICE_NAMES_LOW_POWER.add("ixd-ds810-01");
		SDK_DEVICE_NAMES_LOW_POWER.add("ixd-ds710-01");
		SDK_DEVICE_NAMES_LOW_POWER.add("ixd-ds710-001");
		SDK_DEVICE_NAMES_LOW_POWER.add("ixd-ds610-01");
		SDK_DEVICE_NAMES_LOW_POWER.add("ixd-ds510-01");
		SDK_DEVICE_NAMES_SPP.add("cyrevo hs 02");
	}
	
	/**
	 * Field initializers run in the constructor, and Android constructs services on the main
	 * thread, so this handler posts to the main looper.
	 */
	private Handler handler = new Handler(Looper.myLooper());

	/**
	 * Collects one measurement across the two parts of a command-33 exchange; a part-1 frame
	 * replaces it with a fresh object.
	 */
	DeviceState deviceState = new DeviceState();
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	private final IBinder binder = new LocalBinder();
	
	final public class LocalBinder extends Binder
	{
		/**
		 * Package-private, so only classes in this package can turn the binder back into the
		 * service.
		 */
		BluetoothManagerService getService()
		{
			return BluetoothManagerService.this;
		}
	}
	
	/**
	 * Returns false before any transport exists.
	 */
	public final boolean isConnected()
	{
		return transport != null && transport.isConnected();
	}
	
	/**
	 * Address and name of the last device a connect was started on; empty until then.
	 * NewBluetoothSdk compares the address against scan results to avoid reconnecting.
	 */
	String deviceAddress = "";
	String deviceName = "";
	
	/**
	 * Only enqueues and returns true. The frame is written later on the queue's handler, and is
	 * dropped if the transport is not connected when its turn comes. For example,
	 * BluetoothSdkBase.sendCommandWithFlag(a, b) becomes values a, b and 1.
	 */
	public final boolean sendCommand(int startTime, int endTime, int type)
	{
		MeasureCommand mc = new MeasureCommand();
		mc.value1 = startTime;
		mc.value2 = endTime;
		mc.value3 = type;
		cmdQueue.addCommand(mc);

		return true;
	}
	
	/**
	 * Turns a false write into PacketException, which onDataReceived catches. The rest of that
	 * frame's handling is then skipped: after a failed part-2 reply, onStateChanged is not posted
	 * and the queue is not resumed.
	 */
	private boolean writeBytes(byte[] data) throws PacketException
	{
		boolean success = transport.write(data);
		if (!success)
		{
			throw new PacketException();
		}
		return success;
	}
	
	public final void disconnect()
	{
		// The log message records the connection state before the disconnect is attempted.
		Log.i("BluetoothManagerService", String.format("disconnectBt:%s", isConnected()));
		if (isConnected())
		{
			// The queue is cleared before the transport is dropped, so no pending command is
			// written after the disconnect request. Nothing happens when not connected.
			cmdQueue.clearQueue();
			transport.disconnect();
		}
	}

	/**
	 * Transport events may arrive on transport threads; every listener call is posted to handler
	 * rather than made inline.
	 */
	private final class ServiceCallback implements TransportCallback
	{
		@Override
		public final void onConnectStart(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("开始连接:%s,%s", deviceName, deviceAddress));
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
						// ConnectionListener has no callback for this event
					}
				}
			});
		}

		@Override
		public final void onConnectFailed(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("连接失败:%s,%s", deviceName, deviceAddress));
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
                        connectionListener.onConnectFailed();
					}
				}
			});
		}

		@Override
		public final void onConnectTimeout(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("连接超时:%s,%s", deviceName, deviceAddress));
			// A connect timeout reaches the listener as onDisconnected.
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
                        connectionListener.onDisconnected();
					}
				}
			});
		}

		@Override
		public final void onDisconnected(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("断开连接:%s,%s", deviceName, deviceAddress));
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
						// ConnectionListener has no callback for this event
					}
				}
			});
		}

		@Override
		public final void onConnecting(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("正在连接:%s,%s", deviceName, deviceAddress));
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
						// ConnectionListener has no callback for this event
					}
				}
			});
		}

		@Override
		public final void onConnected(String deviceName, String deviceAddress)
		{
			Log.i("BluetoothManagerService", String.format("连接成功:%s,%s", deviceName, deviceAddress));
			handler.post(new Runnable() {
				@Override
				public final void run() {
					if (null != connectionListener) {
                        connectionListener.onConnected(deviceName);
					}
				}
			});
		}

		@Override
		public final void onReadWriteReady(final boolean canRead, final boolean canWrite)
		{
			Log.i("BluetoothManagerService", String.format("是否可读取：%s,是否可写入：%s", canRead, canWrite));
            // This event reaches the listener 500 ms after the transport reports it; the other
            // events are posted with no delay.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (null != connectionListener) {
                        connectionListener.onReadWriteReady(canRead, canWrite);
                    }
                }
            }, 500);
		}

		@Override
		public final void onWriteSuccess(String deviceName, byte[] data)
		{
			Log.i("BluetoothManagerService", String.format("写数据成功:%s,%s", deviceName, ByteUtils.toDebugString(data)));
		}

		@Override
		public final void onWriteFailed(String deviceName, byte[] data)
		{
			Log.i("BluetoothManagerService", String.format("写数据失败:%s,%s", deviceName, ByteUtils.toDebugString(data)));
		}

		@Override
		public final void onDataReceived(String deviceName, final byte[] data)
		{
			Log.i("BluetoothManagerService", String.format("接收到数据:%s,%s", deviceName, ByteUtils.toDebugString(data)));
			try
			{
				// A null or empty frame is logged and ignored.
				if (null == data || data.length == 0)
				{
					Log.i("BluetoothManagerService", "接收到的数据为空");
					return;
				}
				// Byte 1 must hold the total frame length, and at least 4 bytes are needed so that
				// data[3] exists. For example, a 6-byte frame passes only when data[1] is 6.
				// Because data[1] is a signed byte, only frames of 4 to 127 bytes can pass.
				if (4 > data.length || data.length != data[1])
				{
					Log.i("BluetoothManagerService", String.format("接收到错误的数据:%s", ByteUtils.toDebugString(data)));
					return;
				}

				// The byte at index 3 picks the branch; a value with no branch is ignored, and the
				// queue is not resumed.
				byte cmd = data[3];
				if (cmd == 21) {
					final MeasureCommand command = new MeasureCommand();
					// Parsing runs inside the posted runnable, so it happens on the main thread
					// just before the listener call.
					handler.post(new Runnable() {
						@Override
						public final void run() {
							deviceListener.onByteReceived(command.parseResponse(data, cmd));
						}
					});
					cmdQueue.scheduleProcess();
				} else if (cmd == 33) {
					// Index 5 separates the two parts of a measurement, so at least 6 bytes are
					// needed; values of data[5] other than 1 and 2 are ignored.
					if (data.length <= 5) {
						Log.i("BluetoothManagerService", String.format("接收到错误的数据:%s", ByteUtils.toDebugString(data)));
					} else if (data[5] == 1) {
						deviceState = new DeviceState();
						deviceState.status = 0;
						deviceState.weight = 0;
						deviceState.fat = 0;
						deviceState.water = 0;
						deviceState.muscle = 0;
						deviceState.bone = 0;
						deviceState.bmr = 0;
						deviceState.visceralFat = 0;
						deviceState.age = 0;
						deviceState.bmi = 0;

						// Part 1 is parsed into the fresh state and acknowledged at once; the
						// listener is not told until part 2 arrives.
						final MeasureDataPart1Command command = new MeasureDataPart1Command();
						command.parse(data, deviceState);
						writeBytes(command.getFrame());
					} else if (data[5] == 2) {
						final MeasureDataPart2Command command = new MeasureDataPart2Command();
						command.parse(data, deviceState);
						// The object is copied into a local because a later part-1 frame can
						// reassign the field before the posted runnable runs.
						final DeviceState state = deviceState;
						writeBytes(command.getFrame());

						handler.post(new Runnable() {
							@Override
							public final void run() {
								// The listener receives the DeviceState object of this measurement;
								// the next part 1 frame starts a new one.
								deviceListener.onStateChanged(state);
							}
						});
						cmdQueue.scheduleProcess();
					}
				} else if (cmd == 32) {
					final WeightCommand command = new WeightCommand();
					final WeightCommand.WeightValues values = new WeightCommand.WeightValues();
					// The frame is parsed here on the transport's thread, the listener call is
					// posted, and then the frame is acknowledged. This branch never calls
					// scheduleProcess.
					command.parse(data, values);

					handler.post(new Runnable() {
						@Override
						public final void run() {
							deviceListener.onFloatReceived(values.stableFlag, values.weight);
						}
					});
					writeBytes(command.getFrame());
				} else if (cmd == 29) {
					final ReadIdCommand command = new ReadIdCommand();
					handler.post(new Runnable() {
						@Override
						public final void run() {
							// The decoded string goes to onStringReceived; this is how replies to
							// BluetoothSdkBase.requestStatus reach the app.
							deviceListener.onStringReceived(command.parseResponse(data, ""));
						}
					});
					cmdQueue.scheduleProcess();
				} else if (cmd == 28) {
					final SetIdCommand command = new SetIdCommand();
					handler.post(new Runnable() {
						@Override
						public final void run() {
							// The parse result is discarded; only the queue is resumed.
							command.parseResponse(data, cmd);
						}
					});
					cmdQueue.scheduleProcess();
				} else if (cmd == 31) {
					final ResetCommand command = new ResetCommand();
					handler.post(new Runnable() {
						@Override
						public final void run() {
							command.parseResponse(data, cmd);
						}
					});
					cmdQueue.scheduleProcess();
				} else if (cmd == 30) {
					final ReadFirmwareVersionCommand command = new ReadFirmwareVersionCommand();
					handler.post(new Runnable() {
						@Override
						public final void run() {
							command.parseResponse(data, cmd);
						}
					});
					cmdQueue.scheduleProcess();
				} else if (cmd == 34) {
					final SystemTimeCommand command = new SystemTimeCommand();
					// The reply is written straight to the transport, ahead of anything waiting in
					// the queue, and the queue is then resumed.
					writeBytes(command.getFrame());
					cmdQueue.scheduleProcess();
				} else if (cmd == 36) {
					handler.post(new Runnable() {
						@Override
						public final void run() {
							// Only the listener is notified: no reply is sent and the queue is not
							// resumed.
							deviceListener.onReset();
						}
					});
				}
			}
			catch (PacketException e)
			{
				// PacketException comes only from writeBytes; the stack trace is printed and the
				// rest of the frame is dropped.
				e.printStackTrace();
			}
		}
	}
}
