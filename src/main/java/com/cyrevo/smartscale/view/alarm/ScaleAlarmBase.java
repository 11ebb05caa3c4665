/*
 * Keeps the list of weighing reminders, shows it, and keeps the system AlarmManager in step with
 * it. initViews loads the list from AlarmStorage or seeds three defaults, then hands the same list
 * object to AlarmAdapter, whose getView schedules or cancels each row's repeating daily alarm. The
 * editor returns added or edited models through onActivityResult, and DeleteConfirmListener
 * removes rows through the package-private fields. An alarm's id is its list position plus one and
 * also its PendingIntent request code, so ids must stay 1..n in list order.
 */
package com.cyrevo.smartscale.view.alarm;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevo.smartscale.AlarmStorage;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.SlipButton;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScaleAlarmBase extends BaseActivity
{
	/**
	 * Next id to hand out; with ids 1..n it equals the list size plus one.
	 */
	int nextId=1; //提醒id，对应闹钟的标签id
	AlarmManager alarmManager= null;	//自带闹钟管理器
	/**
	 * Same list object the adapter renders, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	List<AlarmModel> alarms= null;	//存放闹钟列表的数组
	AlarmAdapter adapter;	//该类自定义的adapter
	protected ListView alarmList;	//闹钟列表视图
	protected TextView title;	//标题控件
		
	protected TextView notice;	//提示信息
	protected ImageView rightIcon;	//右边的添加图标

	@Override
	protected final boolean onBackKeyPressed()
	{
		return false;
	}

	protected final void initViews()
	{
		/*初始化各控件*/
		title.setText(R.string.hs_main_menu_alarm);
		rightIcon.setImageResource(R.drawable.hs_member_list_add_selector);
		notice.getPaint().setFakeBoldText(true);	
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);	//获得系统闹钟管理器
		alarms = AlarmStorage.loadAlarms(this);
		if(alarms==null||"".equals(alarms))	//如果闹钟数据为空，默认三套方案
		{
			alarms = new ArrayList<AlarmModel>();
			// Seeds ids 1, 2 and 3 at 09:00, 13:00 and 19:00 with minute 0, only the midday one
			// enabled, leaving nextId at 4.
			alarms.add(new AlarmModel(nextId++,"09:00",9,false,"(早晨称重)","建议：起床后，早餐1小时后至午餐前"));
			alarms.add(new AlarmModel(nextId++,"13:00",13,true,"(中午称重)","建议：午餐1小时后至晚餐前"));
			alarms.add(new AlarmModel(nextId++,"19:00",19,false,"(晚上称重)","建议：晚餐1小时后至睡觉前"));
			// Saved at once so the next load finds the defaults instead of seeding again.
			AlarmStorage.saveAlarms(this, alarms);
		}
		else
		{
			// Assumes stored ids run 1..n; with five stored alarms the next new one gets id 6.
			nextId=alarms.size()+1;//记录下一个id是多少，便于闹钟id信息是不断自增
		}
		adapter = new AlarmAdapter(this,alarms);
		alarmList.setAdapter(adapter);
		alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,long id)
			{		
				// The first three rows are the seeded defaults; later rows send their model so the
				// editor returns it with the same id and it replaces that row.
				if(index>2)//仅仅限定前三条不能编辑
				{
					Intent intent = new Intent(ScaleAlarmBase.this,AddScaleAlarmActivity_.class);
					intent.putExtra("data", alarms.get(index));
					// Request code 1 is the only one onActivityResult handles.
					startActivityForResult(intent, 1);
				}
			}
		});
		alarmList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int i, long arg3)
			{
				if(i>2)//仅仅限定前三条不被删除
				{
					final Dialog deleteAlarmDialog = new Dialog(ScaleAlarmBase.this, R.style.FullHeightDialog);
					deleteAlarmDialog.show();
					Window window = deleteAlarmDialog.getWindow();
			        window.setBackgroundDrawable(new ColorDrawable(0));
			        // Not cancelable, so only the two buttons close it.
			        deleteAlarmDialog.setCancelable(false);
			        deleteAlarmDialog.setContentView(R.layout.hs_delete_dialog);
			        final Button cancelBtn = (Button)deleteAlarmDialog.findViewById(R.id.btn_delete_cancel);
			        final Button confirmBtn = (Button)deleteAlarmDialog.findViewById(R.id.btn_delete_sure);
			        
			        // The row position is fixed when the dialog opens and is the row the listener
			        // removes.
			        confirmBtn.setOnClickListener(new DeleteConfirmListener(ScaleAlarmBase.this, i, deleteAlarmDialog));
			        
			        cancelBtn.setOnClickListener(new DeleteCancelListener(ScaleAlarmBase.this,deleteAlarmDialog));		
				}
				// Returning true consumes the long press even on the first three rows, so no item
				// click follows it.
				return true;
			}
		});
	}
	//保存闹钟信息以及刷新ScaleAlarmActivity的闹钟列表
	public final void saveAndRefresh()
	{
		// Refreshing runs getView for the visible rows again, which re-schedules or cancels their
		// alarms, and then the list is persisted.
		adapter.setAlarms(alarms);
		AlarmStorage.saveAlarms(this, alarms);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// resultCode is not checked; closing the editor without saving gives no data, so nothing
		// changes.
		if(requestCode==1&&data!=null)
		{	
			try {
				
				AlarmModel alarmdata=(AlarmModel) data.getSerializableExtra("model");
				if(alarmdata!=null)
				{
					if(alarmdata.id!=0)
					{
						// Edited alarm: its id minus one is its index, e.g. id 4 replaces position
						// 3.
						alarms.set(alarmdata.id-1, alarmdata);
						saveAndRefresh();
					}
					else
					{
						// A new alarm arrives with id 0; with three alarms and nextId 4 it is
						// appended at position 3 as id 4, keeping id equal to position plus one.
						alarmdata.id=nextId++;
						alarms.add(alarmdata);
						saveAndRefresh();
					}
				}
			} catch (Exception e) {	
				// A failure such as an id past the list end is only printed; the list and storage
				// stay as they were.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Caches one row's views in its tag so recycled rows skip the lookups.
	 */
	public final class AlarmViewHolder 
	{
	    public TextView time;
	    public TextView mark;
	    public TextView advice;
	    public SlipButton slipButton;
	}

	public final class AlarmAdapter extends BaseAdapter 
	{
		private LayoutInflater inflater;
		private List<AlarmModel> alarms;

		public final void setAlarms(List<AlarmModel> alarms)
		{
			this.alarms=alarms;
			this.notifyDataSetChanged();
		}

		public AlarmAdapter(Context mContext,List<AlarmModel> alarms)
		{
		    super();
		    this.inflater = LayoutInflater.from(mContext);
		    this.alarms = alarms;
		}

		@Override
		public int getCount()
		{	
			return alarms.size();
		}
		@Override
		public Object getItem(int position)
		{
		    return null;
		}
		@Override
		public long getItemId(int position)
		{
		    return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
		    
			AlarmViewHolder holder = null;
			if (convertView == null) 
			{
				holder = new AlarmViewHolder();  
				convertView = inflater.inflate(R.layout.hs_scale_alarm_item, null);
				holder.time = (TextView)convertView.findViewById(R.id.time);
				holder.mark = (TextView)convertView.findViewById(R.id.mark);
				holder.advice = (TextView)convertView.findViewById(R.id.advice);
				holder.slipButton = (SlipButton) convertView.findViewById(R.id.slipbutton);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (AlarmViewHolder)convertView.getTag();
			}				
			holder.time.setText(alarms.get(position).time);//取出具体每个alarm的成员对应的刷新数据
			holder.mark.setText(alarms.get(position).label);
			holder.advice.setText(alarms.get(position).advice);
			/*首次显示该列表时刷新数据*/
			if(alarms.get(position).enabled==true)
			{
				// Every bind of an enabled row schedules it again; an alarm with the same request
				// code and an intent for the same receiver replaces the earlier one, so repeats do
				// not pile up.
				holder.slipButton.setCheck(true);
				int alarmId = alarms.get(position).id;
				int alarmHour = alarms.get(position).hour;
				int alarmMinute = alarms.get(position).minute;
				Log.i("setAlarm", "設置鬧鐘"+alarmHour+":"+alarmMinute);
				Intent intent = new Intent(ScaleAlarmBase.this, AlarmReceiver.class);
				intent.putExtra("mark", alarmId);
				// The request code is the alarm id, which is how cancel calls elsewhere find this
				// alarm; the mark extra takes no part in that match.
				PendingIntent pi = PendingIntent.getBroadcast(ScaleAlarmBase.this, alarmId, intent, 0);
				/*设置定时闹钟程序*/
			    Calendar calendar = Calendar.getInstance(Locale.getDefault());  
			    calendar.setTimeInMillis(System.currentTimeMillis());
			    calendar.set(Calendar.HOUR_OF_DAY, alarmHour);  		        
			    calendar.set(Calendar.MINUTE, alarmMinute);  
		        calendar.set(Calendar.SECOND, 0);  
		        calendar.set(Calendar.MILLISECOND, 0); 
			    // For example, opened at 14:00, a 13:00 alarm first fires tomorrow at 13:00 and
			    // then every day; a time equal to now also counts as past.
			    if(calendar.getTimeInMillis()<=Calendar.getInstance().getTimeInMillis())//如果当天的该闹钟已过时，设置为明天
			    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
				    		calendar.getTimeInMillis()+AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,pi);
			    else
			    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
				    		calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
			}
			else
			{
				holder.slipButton.setCheck(false);
				// A disabled row cancels any alarm still held under its id.
				PendingIntent pi = PendingIntent.getBroadcast(ScaleAlarmBase.this, alarms.get(position).id,
		    			new Intent(ScaleAlarmBase.this, AlarmReceiver.class), 0);
		    	alarmManager.cancel(pi);//取消系统上的该闹钟

			}
			// Set on every bind because recycled rows carry the listener of the row they showed
			// before; position ties it to this row.
			holder.slipButton.setOnCheckChangeListener(new SlipButton.OnCheckChangeListener() 
			{
				
				@Override
				public void onCheckChanged(boolean checkState)
				{
					if(checkState==true)//如果开启了闹钟，设置闹钟
					{
					    int alarmId = alarms.get(position).id;
						int alarmHour = alarms.get(position).hour;
						int alarmMinute = alarms.get(position).minute;
						Log.i("setAlarm", "設置鬧鐘"+alarmHour+":"+alarmMinute);
						Intent intent = new Intent(ScaleAlarmBase.this, AlarmReceiver.class);
						intent.putExtra("mark", alarmId);
						PendingIntent pi = PendingIntent.getBroadcast(ScaleAlarmBase.this, alarmId, intent, 0);
						/*设置定时闹钟程序*/
					    Calendar calendar = Calendar.getInstance(Locale.getDefault());  
					    calendar.setTimeInMillis(System.currentTimeMillis());
					    calendar.set(Calendar.HOUR_OF_DAY, alarmHour);  		        
					    calendar.set(Calendar.MINUTE, alarmMinute);  
					    calendar.set(Calendar.SECOND, 0);  
					    calendar.set(Calendar.MILLISECOND, 0); 
					    if(calendar.getTimeInMillis()<=Calendar.getInstance().getTimeInMillis())//如果当天的该闹钟已过时，设置为明天
					    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						    		calendar.getTimeInMillis()+AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,pi);
					    else
					    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
						    		calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
					}
					else//如果关闭了闹钟，删除闹钟
					{
						PendingIntent pi = PendingIntent.getBroadcast(ScaleAlarmBase.this, alarms.get(position).id,
					    			new Intent(ScaleAlarmBase.this, AlarmReceiver.class), 0);
					    	alarmManager.cancel(pi);//取消系统上的该闹钟
					}
					// The new state is stored after scheduling; setAlarms then redraws, and the
					// redraw schedules or cancels the row once more before the list is saved.
					ScaleAlarmBase.this.alarms.get(position).enabled=checkState;
					adapter.setAlarms(ScaleAlarmBase.this.alarms);
					AlarmStorage.saveAlarms(ScaleAlarmBase.this, ScaleAlarmBase.this.alarms);
				}
			});
			return convertView;
		}
	}
}
