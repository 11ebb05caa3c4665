/*
 * Manages one RFCOMM serial connection through four states: none, listening, connecting and
 * connected. connect dials out on a ConnectThread, and startListening runs two AcceptThreads that
 * wait for incoming links. Whichever side succeeds calls onConnected, which cancels every other
 * thread and starts a ConnectedThread that reads data and serves write. A failed dial or a lost
 * link returns the transport to listening, while disconnect stops every thread and returns to
 * none. Shared fields change under the instance lock, and each worker checks that it is still the
 * current thread before it reports a failure.
 */
package com.cyrevo.sdk.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.BluetoothTransport;
import com.cyrevo.sdk.bluetooth.TransportCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 功能描述:(serial port profile通讯协议) <br>
 * 操作蓝牙设备读取、写入数据
 * 
 */
public final class SppTransport implements BluetoothTransport {
    /**
     * 
     * 蓝牙监听线程 <br>
     * 等待远端设备连入
     * 
     */
    private final class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;
        private String socketType;

        /**
         * Opens the listening socket at construction; on failure serverSocket stays null and the
         * error is only logged. It also overwrites the shared uuid, so after startListening builds
         * the secure server and then the insecure one, uuid holds insecureUuid.
         */
        public AcceptThread(boolean secure) {
            BluetoothServerSocket tmp = null;
            socketType = secure ? "Secure" : "Insecure";// 配对方式

            // 新建socket
            try {
                if (secure) {
                    tmp = adapter.listenUsingRfcommWithServiceRecord(NAME_SECURE, secureUuid);
                    uuid = secureUuid;
                } else {
                    tmp = adapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE,
                            insecureUuid);
                    uuid = insecureUuid;
                }
            } catch (IOException e) {
                Log.e(TAG, "Socket Type: " + socketType + "listen() failed", e);
            }
            serverSocket = tmp;
        }

        /**
         * Closing the server socket makes a blocked accept throw, which ends run through the break
         * below.
         */
        public final void cancel() {
            Log.d(TAG, "Socket Type" + socketType + "cancel " + this);
            try {
                if (serverSocket != null) serverSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Socket Type" + socketType + "close() of server failed", e);
            }
        }

        @Override
        public final void run() {
            Log.d(TAG, "Socket Type: " + socketType + "BEGIN mAcceptThread" + this);
            setName("AcceptThread" + socketType);

            BluetoothSocket socket = null;

            // The state is read again on each loop, so once a link is made here or elsewhere the
            // loop ends.
            while (SppTransport.this.state != STATE_CONNECTED) {// 连接未建立成功
                try {
                    if (serverSocket != null) {
                        socket = serverSocket.accept();// 阻塞等待远端设备连入
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Socket Type: " + socketType + "accept() failed", e);
                    break;
                }

                if (socket != null) {
                    // The state is checked under the transport lock, so an accepted socket cannot
                    // become the connection at the same time as a dial or the other server.
                    synchronized (SppTransport.this) {
                        switch (state) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // remoteDevice has to be set before onConnected, because setState
                                // reads it to raise the listener's onConnected.
                                remoteDevice = socket.getRemoteDevice();
                                onConnected(socket, socketType);
                                break;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Either not ready or already connected.
                                // Terminate new socket.
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "Could not close unwanted socket", e);
                                }
                                break;
                        }
                    }
                }
            }
            Log.i(TAG, "END mAcceptThread, socket Type: " + socketType);

        }
    }

    /**
     * 设备连接 <br>
     * 用于和蓝牙设备进行数据交互
     */
    private final class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        /**
         * Gets both streams up front and reports through onReadWriteReady whether they are usable;
         * on failure both streams stay null.
         */
        public ConnectedThread(BluetoothSocket socket, String socketType) {
            Log.d(TAG, "create ConnectedThread: " + socketType);
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // 获取流
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
                listener.onReadWriteReady(true, true);
            } catch (IOException e) {
                listener.onReadWriteReady(false, false);
                Log.e(TAG, "temp sockets not created", e);
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        /**
         * Called by SppTransport.write outside the lock; each buffer is reported to the listener
         * with the current uuid as a success or a failure.
         */
        public final boolean write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                listener.onWriteSuccess(uuid.toString(), buffer);
                return true;
            } catch (IOException e) {
                listener.onWriteFailed(uuid.toString(), buffer);
                Log.e(TAG, "Exception during write", e);
            }
            return false;
        }

        /**
         * Closing the socket makes the blocking read in run throw, which is how a replaced or
         * stopped reader ends.
         */
        public final void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }

        @Override
        public final void run() {
            Log.i(TAG, "BEGIN mConnectedThread");
            // A single read returns at most 1024 bytes, so a longer message can arrive over
            // several onDataReceived calls.
            byte[] buffer = new byte[1024];// 接收缓冲区
            int bytes;

            // Keep listening to the InputStream while connected
            while (true) {
                try {
                    // Read from the InputStream
                    bytes = inputStream.read(buffer);
                    // End of stream is treated like a read error, so both go through the same
                    // lost-link handling.
                    if (bytes < 0) throw new IOException("end of stream");
                    // Copies only the bytes read: a 20-byte read gives the listener a new 20-byte
                    // array, while the 1024-byte buffer is reused.
                    byte[] data = new byte[bytes];
                    System.arraycopy(buffer, 0, data, 0, bytes);
                    listener.onDataReceived(uuid.toString(), data);
                } catch (IOException e) {
                    Log.e(TAG, "disconnected", e);
                    Log.i(TAG, "丢失连接");
                    // A read failure ends this thread; if it is still the current reader, it
                    // reports the loss and returns to listening.
                    synchronized (SppTransport.this) {
                        // A reader that connect, disconnect or onConnected has replaced or cleared
                        // was closed on purpose, so it ends without raising onDisconnected.
                        if (connectedThread != this) break;
                        connected = false;
                        listener.onDisconnected(remoteDevice.getName(), remoteDevice.getAddress());// 回调连接中断
                        // Going back to listening lets the peer reconnect without a new connect
                        // call.
                        startListening("connectionLost");// 开始监听
                        startListening("ConnectedThread");
                    }
                    break;
                }
            }
        }
    }

    /**
     * 
     * 蓝牙连接主线程 <br>
     * 提供连接蓝牙、失败情况处理、取消
     * 
     */
    private final class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;
        private String socketType;

        /**
         * Creates an insecure socket for the target device and records its uuid; a socket that
         * could not be created becomes a failure at the start of run.
         */
        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            socketType = "Insecure";
            // 新建socket
            try {
                Log.i(TAG, "ConnectThread init start");
                tmp = device.createInsecureRfcommSocketToServiceRecord(insecureUuid);
                uuid = insecureUuid;// 保存此次连接的UUID
                Log.i(TAG, "ConnectThread init end");
            } catch (IOException e) {
                Log.e(TAG, "Socket Type: " + socketType + "create() failed", e);
            }
            socket = tmp;
        }

        public final void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect " + socketType + " socket failed", e);
            }
        }

        @Override
        public final void run() {
            Log.i(TAG, "mConnectThread mConnectThread SocketType:" + socketType);
            setName("ConnectThread" + socketType);

            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                Log.i(TAG, "ConnectThread run connect start");
                // Blocks until connected or failed. On failure the socket is closed and, if this
                // is still the current dial, the failure is reported and the transport goes back
                // to listening.
                if (socket == null) throw new IOException("socket not created");
                socket.connect();
                Log.i(TAG, "ConnectThread run connect end");
            } catch (IOException e) {
                e.printStackTrace();
                // Close the socket
                try {
                    if (socket != null) socket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() " + socketType + " socket during connection failure", e2);
                }
                Log.i(TAG, "连接失败");
                synchronized (SppTransport.this) {
                    // A dial cancelled by a newer connect, by disconnect or by onConnected is no
                    // longer current, so it returns without any callback.
                    if (connectThread != this) return;
                    connected = false;
                    listener.onConnectFailed(remoteDevice.getName(), remoteDevice.getAddress());//发生连接错误，保存设备连接错误信息
                    startListening("connectionFailed");//开始连接
                }
                return;
            }

            // Reset the ConnectThread because we're done
            synchronized (SppTransport.this) {
                // Cleared before onConnected, which would otherwise cancel this thread and close
                // the socket being handed over.
                connectThread = null;
            }

            // Start the connected thread
            onConnected(socket, socketType);
        }
    }

    // Name for the SDP record when creating server socket
    private static final String NAME_SECURE = "SppBluetoothSecure";
    private static final String NAME_INSECURE = "SppBluetoothInsecure";

    // SPP 串口服务 UUID
    private static final UUID secureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID insecureUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final static String TAG = "SppBluetoothConnector";

    // Member fields
    private final BluetoothAdapter adapter;
    private TransportCallback listener;
    private AcceptThread secureServer;
    private AcceptThread insecureServer;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * Holds one of the STATE_ constants; it is written only in setState, and the AcceptThread loop
     * test reads it without the lock.
     */
    private int state;
    /**
     * UUID of the current link, passed with every data and write callback; it is set by whichever
     * socket was created last.
     */
    private UUID uuid;
    /**
     * Device of the current or last link; every connection callback reads its name and address, so
     * it has to be set before the state becomes connecting or connected.
     */
    private BluetoothDevice remoteDevice;
    private boolean connected = false;

    // Constants that indicate the current connection state
    private static final int STATE_NONE = 0; // we're doing nothing
    private static final int STATE_LISTEN = 1; // listening for incoming
                                               // connections
    private static final int STATE_CONNECTING = 2; // initiating an outgoing
                                                   // connection
    private static final int STATE_CONNECTED = 3; // now connected to a remote
                                                  // device

    /**
     * 功能描述:(设置SppService) <br>
     * 用于管理和蓝牙设备的连接通道
     * 
     * @param listener 连接回调
     */
    public SppTransport(TransportCallback listener) {
        // Starts with no threads. Nothing listens until a dial fails or a link is lost, since
        // those are the only paths that call startListening.
        state = STATE_NONE;
        adapter = BluetoothAdapter.getDefaultAdapter();// 获取默认的蓝牙连接
        this.listener = listener;
    }

    /**
     * Runs on the dialing or accepting thread once a socket is open; holding the lock makes the
     * thread swap and the state change happen as one step.
     */
    private synchronized void onConnected(BluetoothSocket socket, String socketType) {
        Log.d(TAG, "connected, Socket Type:" + socketType);

        // Cancel the thread that completed the connection
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // Cancel the accept thread because we only want to connect to one
        // device
        if (secureServer != null) {
            secureServer.cancel();
            secureServer = null;
        }

        if (insecureServer != null) {
            insecureServer.cancel();
            insecureServer = null;
        }

        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket, socketType);
        connectedThread.start();

        setState("connected", STATE_CONNECTED);
    }

    /**
     * The from tag only labels the log line. Entering connecting or connected raises the matching
     * listener callback with remoteDevice's name and address.
     */
    private synchronized void setState(String from, int state) {
        Log.d(
                TAG,
                String.format("setState %s -> %s [from:%s]", Integer.valueOf(this.state),
                        Integer.valueOf(state), from));
        this.state = state;
        switch (state) {
            case STATE_NONE:
                break;
            case STATE_LISTEN:
                break;
            case STATE_CONNECTING:// 正在连接中
                listener.onConnecting(remoteDevice.getName(), remoteDevice.getAddress());// 返回设备信息
                break;
            case STATE_CONNECTED://已完成连接
                // The only place connected becomes true. connect, disconnect, connection loss and
                // connect failure set it back to false.
                connected = true;
                listener.onConnected(remoteDevice.getName(), remoteDevice.getAddress());// 返回设备信息
                break;
        }
    }

    /**
     * Drops any dial or reader, switches to listening, and starts each server only when its field
     * is empty, so repeated calls keep the servers already running.
     */
    private synchronized void startListening(String from) {
        Log.d(TAG, String.format("开始连接蓝牙....[from:%s]", from));

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState("start", STATE_LISTEN);//改变状态，开始连接
        // Start the thread to listen on a BluetoothServerSocket
        if (secureServer == null) {
            secureServer = new AcceptThread(true);
            secureServer.start();
        }
        if (insecureServer == null) {
            insecureServer = new AcceptThread(false);
            insecureServer.start();
        }
    }

    @Override
    public final synchronized void disconnect() {
        // The AcceptThreads end when their sockets close. The cancelled dial and reader stay
        // silent because their fields are null by the time they check.
        Log.d(TAG, "stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (secureServer != null) {
            secureServer.cancel();
            secureServer = null;
        }
        if (insecureServer != null) {
            insecureServer.cancel();
            insecureServer = null;
        }
        connected = false;
        setState("disconnect", STATE_NONE);//保存连接状态
    }

    @Override
    public final synchronized void connect(String address) {
        // getRemoteDevice builds the device from the address string; the listener hears
        // onConnectStart before any earlier thread is cancelled.
        remoteDevice = adapter.getRemoteDevice(address);
        Log.d(TAG, "connect to: " + remoteDevice);
        connected = false;
        listener.onConnectStart(remoteDevice.getName(), remoteDevice.getAddress());// 回调正在连接

        if (state == STATE_CONNECTING && connectThread != null) {// 正在连接的情况
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {// 连接过后的情况
            connectedThread.cancel();
            connectedThread = null;
        }

        // Start the thread to connect with the given device
        connectThread = new ConnectThread(remoteDevice);
        // The thread starts before setState, but both its success and failure paths need the lock
        // this method holds, so it cannot act until connect returns.
        connectThread.start();
        setState("connect", STATE_CONNECTING);//保存连接状态
    }

    @Override
    public final boolean write(byte[] out) {
        // Create temporary object
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            // Returns false without any listener callback when no link is up.
            if (state != STATE_CONNECTED) return false;
            r = connectedThread;
        }
        // Perform the write unsynchronized
        return r.write(out);//写入数据
    }

    @Override
    public final boolean isConnected() {
        // Reads the flag without the lock; it is true from entering the connected state until the
        // next disconnect, loss, failed dial or connect call.
        return connected;
    }
}
