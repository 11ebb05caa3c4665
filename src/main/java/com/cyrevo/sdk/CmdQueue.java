/*
 * Process-wide singleton that writes queued commands one at a time, 300 ms apart, on its handler's
 * thread. The processing flag keeps at most one processNext chain running. NewBluetoothSdk sets
 * transport; a command whose turn comes while it is disconnected is removed without being written.
 */
package com.cyrevo.sdk;

import android.os.Handler;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.BluetoothTransport;
import com.cyrevo.sdk.command.BtCommand;

import java.util.LinkedList;
import java.util.Queue;

public final class CmdQueue
{
	private static final CmdQueue instance = new CmdQueue();
	
	public static CmdQueue getInstance()
	{
		return instance;
	}

	private CmdQueue()
	{
	}

	BluetoothTransport transport;

	private Queue<BtCommand> commands = new LinkedList<BtCommand>();
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the singleton, which
	 * is whichever thread first calls getInstance.
	 */
	private Handler handler = new Handler();
	
	/**
	 * True while a processNext post is pending or running; it prevents a second chain from
	 * starting.
	 */
	private boolean processing = false;
	
	public final void addCommand(BtCommand cmd)
	{
		commands.offer(cmd);
		Log.i("CmdQueue", String.format("addCmd:%s", cmd.getName()));
		scheduleProcess();
	}
	
	/**
	 * The first write comes at least 300 ms after the call. For example, three addCommand calls in
	 * a row give one post, and their frames go out at about 300, 600 and 900 ms.
	 */
	public final void scheduleProcess()
	{
		if (!processing)
		{
			processing = true;
			handler.postDelayed(processNext, 300);
		}
	}
	
	private Runnable processNext = new Runnable()
	{
		@Override
		public final void run()
		{
			// Polling removes the command even when nothing is written below, so a command taken
			// while disconnected is lost.
			BtCommand cmd = commands.poll();
			if (cmd != null)
			{
				Log.i("CmdQueue", String.format("Process Cmd:%s", cmd.getName()));
				if (transport != null && transport.isConnected())
				{
					transport.write(cmd.getFrame());
				}

				if (commands.peek() != null)
				{
					Log.i("CmdQueue", String.format("Process next Cmd:%s", commands.peek().getName()));
					handler.postDelayed(processNext, 300);
				}
				else
				{
					// Clearing the flag here lets the next addCommand or scheduleProcess start a
					// new chain.
					processing = false;
				}
			}
			else
			{
				processing = false;
			}
		}
	};
	
	public final void clearQueue()
	{
		commands.clear();
		processing = false;
		// Without removing the pending post, a stale processNext would still run alongside a newly
		// scheduled one, giving two chains.
		handler.removeCallbacks(processNext);
	}
}
