/*
 * Shows one day's diet records. It requests the day's list on a background thread, totals the
 * calories and compares the total with the suggested intake from the server. If the total is
 * within the suggestion it shows a progress ring with a percentage; if it is over, it shows a
 * person icon instead. Day navigation, pull-to-refresh, a broadcast, a return from the target
 * screen and a successful delete all load data through initDietListThread, which lets only one
 * list request run and keeps the latest range waiting. Replies arrive in handleMessage keyed by
 * 10022 (list), 10053 (delete) and -10001 (failure), and nowDate, beginTime and endTime together
 * track the day on screen.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapter.AddFoodListAdapter;
import com.cyrevo.extlibrary.adapter.PopAdapter;
import com.cyrevo.extlibrary.api.response.DelDietResponse;
import com.cyrevo.extlibrary.api.response.DietListResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.model.DietListDataModel;
import com.cyrevo.extlibrary.model.DietListDetailModel;
import com.cyrevo.extlibrary.model.DinnerTimeModel;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.DelDietThread;
import com.cyrevo.extlibrary.thread.DietListThread;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.pulldown.PullDownElasticImp;
import com.cyrevo.extlibrary.view.pulldown.PullDownScrollView;
import com.todddavies.components.progressbar.ProgressWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity for the diet screen; it handles its own view clicks in onClick, and serves as the food
 * adapter's long-click listener and the pull-down view's refresh listener.
 */
public class Diet extends ActivityBase implements AddFoodListAdapter.OnLongClickListener,
        PullDownScrollView.RefreshListener {

    private static final String TAG = Diet.class.getSimpleName();
    private TextView txttimezone, right_text, left_text;

    private View dietGoLeft, dietGoRight, no_food_info;

    private TextView txttotalcalorie, add_food_txt;

    private ListView listView, foodlist;
    ;

    private PopAdapter popAdapter;

    private TitleBar tibtodaydiet;
    private PopupWindow popupWindow;
    private View popupWindowView;

    private GestureDetector detector;
    private RelativeLayout datepicklayout;
    /**
     * Day on screen as an offset in days from today: 0 is today, -1 yesterday. goLeft stops at 0
     * and the broadcast resets to 0, so it is never positive.
     */
    private int nowDate = 0;
    /**
     * beginTime and endTime bound the day on screen; goLeft and goRight shift them by one day
     * along with nowDate, the broadcast resets them to today, and the delete reply reloads with
     * them.
     */
    private String beginTime = DateUtil.getDateString() + " 00:00:00";
    private String endTime = DateUtil.getDateString() + " 23:59:59";
    private AddFoodListAdapter addFoodListAdapter;
    private DietListThread dietListThread;
    /**
     * Range of the latest list request made while another was still running; both are null when
     * nothing is waiting.
     */
    private String pendingBegin, pendingEnd;
    private DietListResponse dietListResponse;
    private DelDietThread delDietThread;
    private DelDietResponse delDietResponse;
    private LinearLayout intakelayout, diet_main_layout;
    private DinnerTimeModel timeModel;
    private TextView suggest_intake_val;// 建议摄入热量
    private TextView have_intake_val;// 已摄入热量
    /**
     * Request code for the target screen; onClick passes the literal 1, which must stay equal to
     * this for onActivityResult to react.
     */
    private static final int REQUEST_CODE = 1;
    private ProgressWheel pw;
    private TextView fin_percent;
    private ImageView person_icon;
    private ImageView particulars_icon;
    /**
     * Gradient colors swept by the progress ring, applied once in initWedgets.
     */
    private int[] colors_Circle = {0xff8bdfeb, 0xff45f9eb, 0xff1cffd7, 0xff81b48b, 0xffff5e3a};
    private PullDownScrollView refreshview;
    private static final int TEXTCOLOR = 0xff333333;
    private Dialog dialog;
    /**
     * Set by onRefresh so the next list reply or failure ends the pull-down animation; cleared as
     * soon as that happens.
     */
    private boolean isPull = false;
    /**
     * Picks the over-intake icon in setIntakeData: 2 gives fat_girl, any other value fat_man;
     * nothing in this class changes it from 1.
     */
    private int sex = 1;

    // 线性的布局add_food_layout
    private LinearLayout  add_food_layout;

    /**
     * Zeroes the summary and shows the empty ring, so the previous day's numbers are not left on
     * screen while a new day loads.
     */
    private void clearData() {
        pw.setVisibility(View.VISIBLE);
        fin_percent.setVisibility(View.VISIBLE);
        person_icon.setVisibility(View.GONE);
        pw.setProgress(0);
        fin_percent.setText("0%");
        have_intake_val.setText("0");
        suggest_intake_val.setText("0");
        have_intake_val.setTextColor(TEXTCOLOR);
    }

    /**
     * On the refresh_data broadcast, jumps back to today: zeroes the summary, resets nowDate and
     * the time range, hides right_text because no later day exists, and requests today's list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ubunta.action.refresh_data".equals(intent.getAction())) {
                clearData();
                txttimezone.setText(getMMDDDateStr(new Date()));
                nowDate = 0;
                beginTime = DateUtil.getDateString() + " 00:00:00";
                endTime = DateUtil.getDateString() + " 23:59:59";
                left_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate - 1)));
                right_text.setVisibility(View.INVISIBLE);
                initDietListThread(DateUtil.getDateString() + " 00:00:00", DateUtil.getDateString() + " 23:59:59",
                        false);
            }
        }
    };

    // 截取第一个"-"之前的部分
    public String timesTotime(String add_time) {
        // Returns the text before the first "-", or an empty string when the input is null, empty,
        // has no "-", or starts with one (indexOf > 0 rejects index 0). Example: "08:00-09:00"
        // gives "08:00", "-09:00" gives "".
        String time = "";
        if (null != add_time && !"".equals(add_time)) {
            if (add_time.indexOf("-") > 0) {
                int num = add_time.indexOf("-");
                time = add_time.substring(0, num);
            }
        }
        return time;
    }


    /**
     * 请求饮食列表
     *
     * @param begin
     * @param end
     */
    private void initDietListThread(String begin, String end, boolean isRed) {
        // Only one list request runs at a time. A call made while the thread is still running is
        // kept as the pending range (the latest call wins) and runs once handleMessage marks the
        // thread END.
        if (dietListThread == null || dietListThread.getThreadStatus() == ThreadStatus.END) {
            // Clearing the pending range here is what stops handleMessage from running it again,
            // since both of its retry checks test pendingBegin != null.
            pendingBegin = null;
            pendingEnd = null;
            // handleMessage treats 10022 as this thread's reply and reads the result back from
            // dietListThread.
            dietListThread = new DietListThread(handler, 10022, begin, end);
            dietListThread.start();
        } else {
            // The running thread is not stopped; its reply is dropped later in handleMessage, and
            // any earlier waiting range is overwritten.
            pendingBegin = begin;
            pendingEnd = end;
        }
    }

    /**
     * 删除饮食
     *
     * @param dietId
     */
    private void deleteDietThread(String dietId) {
        // Unlike list requests, a delete asked for while another is running is dropped, not
        // queued.
        if (delDietThread == null || delDietThread.getThreadStatus() == ThreadStatus.END) {
            delDietThread = new DelDietThread(handler, 10053, dietId);
            delDietThread.start();
            super.showProgress(R.string.progress_dialog_message, R.string.progress_dialog_message, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diet;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The three cases are told apart by msg.what: -10001 is a failed request, 10022 the list
        // reply, 10053 the delete reply. Each case dismisses pDialog when set, and false is
        // returned every time.
        switch (msg.what) {
            case -10001:
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                // Ends the pull-down animation with a failure label only when this load came from
                // a pull.
                if (isPull) {
                    isPull = false;
                    refreshview.finishRefresh("刷新失败");
                }
                Toast.makeText(this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
                if (dietListThread != null) {
                    // The failed thread is marked END before retrying the waiting range; otherwise
                    // initDietListThread would see it still running, store the range as pending
                    // again, and nothing would start.
                    dietListThread.setYunThreadStatusEnd();
                }
                if (pendingBegin != null) {
                    initDietListThread(pendingBegin, pendingEnd, false);
                }
                break;
            case 10022:
                if (pDialog != null) {
                    pDialog.dismiss();
                }

                if (isPull) {
                    isPull = false;
                    refreshview.finishRefresh(DateUtil.getNowDate());
                }
                // A reply for a day no longer on screen is not shown; the pending day loads instead.
                if (pendingBegin != null) {
                    // Marked END first for the same reason: with the thread still running, the
                    // call below would only store the range again.
                    dietListThread.setYunThreadStatusEnd();
                    initDietListThread(pendingBegin, pendingEnd, false);
                    break;
                }
                dietListResponse = (DietListResponse) dietListThread.getResponse();
                if (dietListResponse.isSuccess()) {
                    // Suggested intake is the server value divided by 1000: intakecal 2500 gives
                    // 2.5, shown as "2.5" by the one-decimal format.
                    float suggestCaloryIntake = Integer.valueOf(dietListResponse.intakecal).intValue() / 1000f;
                    suggest_intake_val.setText(String.format("%.1f", suggestCaloryIntake));
                    Log.v(TAG, "diet list page=" + dietListResponse.page + ",diet list size="
                            + dietListResponse.data.size());
                    // A reply without dinnerTime gets an empty model, so setIntakeData is never
                    // handed null here.
                    timeModel = dietListResponse.dinnerTime;
                    if (null == timeModel) {
                        timeModel = new DinnerTimeModel();
                    }
                    setIntakeData(dietListResponse.baseUrl, dietListResponse.data, timeModel, suggestCaloryIntake);

                } else {
                    // On an unsuccessful reply only the server's text is shown; the summary views
                    // are left as they are.
                    Toast.makeText(this, dietListResponse.text, Toast.LENGTH_LONG).show();
                }
                // Lets the next initDietListThread start a new thread; without it every later
                // request would only be stored as pending.
                dietListThread.setYunThreadStatusEnd();
                break;
            case 10053:
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                delDietResponse = (DelDietResponse) delDietThread.getResponse();
                if (delDietResponse.isSuccess()) {
                    Toast.makeText(this, delDietResponse.text, Toast.LENGTH_LONG).show();
                    // After a successful delete the same day is reloaded through beginTime and
                    // endTime, which move with the day on screen.
                    initDietListThread(beginTime, endTime, false);
                } else {
                    Toast.makeText(this, delDietResponse.text, Toast.LENGTH_LONG).show();
                }
                // Marked END on success and failure alike so a later delete can start.
                delDietThread.setYunThreadStatusEnd();
                break;
        }
        return false;
    }

    @Override
    protected void initListens() {
        tibtodaydiet.setClickListenerToLeftButton(this);
        tibtodaydiet.setClickListenerToRightButton(this);
        // The refresh view calls onRefresh on this activity when pulled down.
        refreshview.setRefreshListener(this);
        refreshview.setPullDownElastic(new PullDownElasticImp(this));
        particulars_icon.setOnClickListener(this);
        add_food_layout.setOnClickListener(this);
        findViewById(R.id.settargetIcon).setOnClickListener(this);
    }

    @Override
    protected void initWedgets() {
        // Both arrows report to onClick, which maps diet_go_left to goRight (one day earlier) and
        // diet_go_right to goLeft (one day later).
        dietGoLeft = this.findViewById(R.id.diet_go_left);
        dietGoLeft.setOnClickListener(this);
        dietGoRight = this.findViewById(R.id.diet_go_right);
        dietGoRight.setOnClickListener(this);

        no_food_info = findViewById(R.id.no_food_info);
        add_food_txt = (TextView) findViewById(R.id.add_food_txt);
        foodlist = (ListView) findViewById(R.id.foodlist);
        add_food_layout = (LinearLayout) findViewById(R.id.add_food_layout);
        txttimezone = (TextView) findViewById(R.id.txttimezone);

        right_text = (TextView) findViewById(R.id.right_text);
        left_text = (TextView) findViewById(R.id.left_text);
        txttimezone.setText(getMMDDDateStr(new Date()));
        // left_text holds the weekday of the day before the one on screen; right_text is filled
        // only once an earlier day is shown.
        left_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate - 1)));
        tibtodaydiet = (TitleBar) findViewById(R.id.tibtodaydiet);
        tibtodaydiet.setTextToCenterTextView(R.string.diet_title);
        tibtodaydiet.setVisibilityToRightButtonTxt(View.GONE);
        tibtodaydiet.setTextToRightButton("分享");
        suggest_intake_val = (TextView) findViewById(R.id.suggest_intake_val);
        have_intake_val = (TextView) findViewById(R.id.have_intake_val);

        pw = (ProgressWheel) findViewById(R.id.pw_spinner);
        pw.setSweepGradientColors(colors_Circle);// 设置扫过的颜色
        fin_percent = (TextView) findViewById(R.id.fin_percent);
        person_icon = (ImageView) findViewById(R.id.person_icon);
        particulars_icon = (ImageView) findViewById(R.id.particulars_icon);

        //引入布局文件用LinearLayout
        diet_main_layout = (LinearLayout) findViewById(R.id.diet_main_layout);
        intakelayout = (LinearLayout) findViewById(R.id.intakelayout);
        refreshview = (PullDownScrollView) findViewById(R.id.refreshview);

        // The first list request, for today, goes out only after every view its reply updates has
        // been assigned above.
        initDietListThread(DateUtil.getDateString() + " 00:00:00", DateUtil.getDateString() + " 23:59:59", false);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Diet.LAYOUT_INFLATER_SERVICE);
        popupWindowView = layoutInflater.inflate(R.layout.pop_adpter, null);
        // Strings and icons are matched by index, and onItemClick acts on that same index.
        String[] pop_str = {"补录", "分享"};
        int[] pop_icon = {R.drawable.icon_add, R.drawable.icon_share};
        popAdapter = new PopAdapter(this, pop_str, pop_icon);
        listView = (ListView) popupWindowView.findViewById(R.id.listview);
        listView.setAdapter(popAdapter);
        // Created focusable so the popup itself receives the back key handled below.
        popupWindow = new PopupWindow(popupWindowView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the popup react to touches outside it; without one,
        // outside-touch dismissal does not work on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                // Returns false even after dismissing, so the back key event is not marked as
                // handled.
                return false;
            }
        });
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isDismissPop = false;
                // ACTION_OUTSIDE arrives because of setOutsideTouchable(true) above; only that
                // event is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    isDismissPop = true;
                }
                return isDismissPop;
            }
        });
        listView.setFocusable(true);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only row 0 opens AddDiet; row 1 just closes the popup.
                switch (position) {
                    case 0: // 补录
                        toNextActivity(AddDiet.class);
                        break;
                }
                popupWindow.dismiss();
            }
        });
        // Registered last; onDestroy unregisters it, so these two calls must stay paired.
        register();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the target screen reloads, and it uses nowDate for the day rather
        // than beginTime and endTime.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // 判断饮食目标是否设置成功，成功刷新界面
            clearData();
            initDietListThread(DateUtil.getDateString(nowDate) + " 00:00:00",
                    DateUtil.getDateString(nowDate) + " 23:59:59", false);
        }
    }

    public void onClick(View v) {
        // The ids are crossed on purpose in effect: diet_go_left steps back a day through goRight,
        // diet_go_right steps forward through goLeft.
        if (v.getId() == R.id.diet_go_left) {
            goRight();
        } else if (v.getId() == R.id.diet_go_right) {
            goLeft();
        } else if (v.getId() == R.id.btntitlebarleftlayout) {
            finish();
        } else if (v.getId() == R.id.btntitlebarrightlayout) {
            // 标题栏右按钮不做处理
        } else if (v.getId() == R.id.settargetIcon) { // 设置目标
            Intent intent = new Intent(this, Target.class);
            intent.putExtra("type", "diet");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.add_food_layout) {
            startActivity(new Intent(this, AddDiet.class));
        } else if (v.getId() == R.id.particulars_icon) {
            // Tips dialog; with setCancelable(false) neither back nor outside taps close it, only
            // the close icon does.
            dialog = new Dialog(this, R.style.FullHeightDialog);
            dialog.show();
            // ColorDrawable(0) makes the dialog window background fully transparent.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_tips);

            ImageView close = (ImageView) dialog.findViewById(R.id.close);
            TextView dialog_top_title = (TextView) dialog.findViewById(R.id.dialog_top_title);
            TextView content = (TextView) dialog.findViewById(R.id.content);
            TextView reference_data_title = (TextView) dialog.findViewById(R.id.reference_data_title);
            TextView reference_data = (TextView) dialog.findViewById(R.id.reference_data);
            dialog_top_title.setText(R.string.dialog_diet_top_title);
            content.setText(R.string.dialog_diet_top_content);
            reference_data_title.setText(R.string.dialog_diet_bottom_title);
            reference_data.setText(R.string.dialog_diet_bottom_content);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * Reformats a yyyy-MM-dd string into month and day without leading zeros in the "M月d日"
     * pattern; text that does not parse prints a stack trace and yields an empty string.
     */
    private String getMMDDDateStr(String dateStr) {
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdfo = new SimpleDateFormat("M月d日", Locale.CHINA);
        try {
            date = sdfo.format(sdf.parse(dateStr));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same month-day pattern, applied to a Date directly, so no parse failure is possible.
     */
    private String getMMDDDateStr(Date date) {
        String dateStrs = "";
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日", Locale.CHINA);
        dateStrs = sdf.format(date);
        return dateStrs;
    }

    private void goLeft() {
        // Moves one day later, but only while an earlier day is shown; at nowDate 0 the call does
        // nothing, so the view cannot go past today.
        if (nowDate < 0) {
            clearData();
            nowDate++;
            beginTime = DateUtil.getNextDate(beginTime);
            endTime = DateUtil.getNextDate(endTime);
            left_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate - 1)));
            txttimezone.setText(getMMDDDateStr(DateUtil.getDateString(nowDate)));

            // Example: nowDate -1 becomes 0 here, so right_text is hidden; its text is still
            // updated on the next line while hidden.
            if (nowDate == 0) {
                right_text.setVisibility(View.INVISIBLE);
            }
            right_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate + 1)));
            initDietListThread(DateUtil.getDateString(nowDate) + " 00:00:00",
                    DateUtil.getDateString(nowDate) + " 23:59:59", false);
        }
    }

    private void goRight() {
        // Moves one day earlier with no lower bound. Example: nowDate 0 becomes -1 and right_text
        // appears with today's weekday.
        clearData();
        nowDate--;
        beginTime = DateUtil.getPreventDate(beginTime);
        endTime = DateUtil.getPreventDate(endTime);
        left_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate - 1)));
        txttimezone.setText(getMMDDDateStr(DateUtil.getDateString(nowDate)));
        // nowDate is at most 0 before the decrement, so this test always passes here.
        if (nowDate < 0) {
            right_text.setVisibility(View.VISIBLE);
            right_text.setText(DateUtil.getDayofWeek(DateUtil.getDateString(nowDate + 1)));
        }
        initDietListThread(DateUtil.getDateString(nowDate) + " 00:00:00", DateUtil.getDateString(nowDate) + " 23:59:59",
                false);
    }

    /**
     * 布局数据处理
     *
     * @param suggestCaloryIntake
     */
    private void setIntakeData(String baseUrl, List<DietListDataModel> countList, DinnerTimeModel timeModel,
                               float suggestCaloryIntake) {
        // Sums calories over the day's entries and flattens every entry's detail list into one
        // list for the adapter; with no entries that list stays null.
        int size = countList.size();
        float totalCalory = 0;
        DietListDataModel dietListDataModel = null;
        List<DietListDetailModel> dietListDetailModelList = null;
        for (int i = 0; i < size; i++) {
            dietListDataModel = countList.get(i);
            totalCalory += dietListDataModel.getCalories();
            if (null == dietListDetailModelList) {
                dietListDetailModelList = new ArrayList<DietListDetailModel>();
            }
            for (DietListDetailModel model : dietListDataModel.detail) {
                dietListDetailModelList.add(model);
            }
        }
        have_intake_val.setText(String.format("%.1f", totalCalory));
        // Compares the entry total with the suggested value exactly as given; equal values count
        // as not over.
        if (suggestCaloryIntake >= totalCalory) { // 未超过建议标准

            pw.setVisibility(View.VISIBLE);
            fin_percent.setVisibility(View.VISIBLE);
            // Example: total 1.2 against suggestion 2.0 gives 60%. With both at 0, 0/0f is NaN and
            // the int cast yields 0%.
            int perc = (int) (totalCalory / suggestCaloryIntake * 100);
            fin_percent.setText(perc + "%");

            have_intake_val.setTextColor(TEXTCOLOR);
            person_icon.setVisibility(View.GONE);
            // Percentage turned into degrees for the ring; since the total is at most the
            // suggestion here, perc stays within 0 to 100 and the angle within 0 to 360, e.g. 60%
            // gives 216.
            int angle = perc * 360 / 100;
            pw.setProgress(angle);
        } else {
            // Over the suggestion: the ring and percentage are hidden and the person icon is shown
            // in their place.
            pw.setVisibility(View.GONE);
            fin_percent.setVisibility(View.GONE);
            person_icon.setVisibility(View.VISIBLE);
            have_intake_val.setTextColor(TEXTCOLOR);
            if (sex == 2) {
                person_icon.setBackgroundResource(R.drawable.fat_girl);
            } else {
                person_icon.setBackgroundResource(R.drawable.fat_man);
            }
        }

        // The food list appears only with at least one entry and a total above 0; otherwise the
        // empty-state view shows. add_food_txt is visible in both cases.
        if (null != dietListDetailModelList && totalCalory > 0) {
            no_food_info.setVisibility(View.GONE);
            foodlist.setVisibility(View.VISIBLE);
            add_food_txt.setVisibility(View.VISIBLE);
            // A new adapter is built for each reply, wired back to this activity for long clicks
            // and given the reply's baseUrl.
            addFoodListAdapter = new AddFoodListAdapter(Diet.this, dietListDetailModelList);
            addFoodListAdapter.setOnLongClickListener(this);
            addFoodListAdapter.setBaseUrl(baseUrl);
            foodlist.setAdapter(addFoodListAdapter);
        } else {
            no_food_info.setVisibility(View.VISIBLE);
            foodlist.setVisibility(View.GONE);
            add_food_txt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLongClick(final String id) {
        // Confirm dialog for deleting the entry with this id; only its two buttons close it.
        dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_diet);
        final Button btn_delete_cancel = (Button) dialog.findViewById(R.id.btn_delete_cancel);
        final Button btn_delete_sure = (Button) dialog.findViewById(R.id.btn_delete_sure);

        btn_delete_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the delete and closes the dialog; if a delete is already running,
                // deleteDietThread ignores this one.
                deleteDietThread(id);
                dialog.dismiss();
            }
        });

        btn_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Gray while pressed and transparent on release; returning false lets the click listener
        // still fire.
        btn_delete_sure.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_delete_sure.setBackgroundColor(0xffb0b0b0);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_delete_sure.setBackgroundColor(0x00000000);
                        break;
                }
                return false;
            }
        });
        btn_delete_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_delete_cancel.setBackgroundColor(0xffb0b0b0);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_delete_cancel.setBackgroundColor(0x00000000);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register() call made in initWedgets.
        unRegister();
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ubunta.action.refresh_data");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on initWedgets having run first.
        unregisterReceiver(receiver);
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        // Marks this load as a pull so handleMessage ends the pull-down animation when the reply
        // or failure comes in.
        isPull = true;
        Handler handler = new Handler();
        // After 100 ms, requests the day on screen and then zeroes the summary while the reply is
        // pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDietListThread(DateUtil.getDateString(nowDate) + " 00:00:00",
                        DateUtil.getDateString(nowDate) + " 23:59:59", true);
                clearData();
            }
        }, 100L);

    }
}
