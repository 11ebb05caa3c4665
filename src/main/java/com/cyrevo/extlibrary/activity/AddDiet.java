/*
 * Shows the food categories for a diet entry as a wrapping grid of tiles, and lets the user open
 * one category or a search screen. On setup it reads addTime and dType from the intent extras,
 * draws any list cached by AccessTokenKeeper, and starts a FoodTypeThread whose result code,
 * 10013, handleMessage matches. A successful result replaces the cache and redraws the tiles.
 * Tapping a tile opens AddDietForType with the category id, dType, addTime and the tile name. A
 * receiver registered during setup and released in onDestroy closes the screen when the refresh
 * action is broadcast. Camera and crop helpers keep the pending photo file path across state
 * saving by storing it through AccessTokenKeeper.
 */
package com.cyrevo.extlibrary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.api.response.FoodTypeResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.model.FoodTypeModel;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.FoodTypeThread;
import com.cyrevo.extlibrary.utils.AccessTokenKeeper;
import com.cyrevo.extlibrary.utils.MetricsUtil;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.CircleImageView;
import com.cyrevo.extlibrary.view.LineWrapLayout;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.XListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddDiet extends ActivityBase implements XListView.IXListViewListener {

    private EditText edtsearchfoods;
    private LineWrapLayout lwltypelayout;
    private TitleBar tibadddiet;
    private FoodTypeThread foodTypeThread;
    private FoodTypeResponse foodTypeResponse;
    /**
     * Target file of a camera capture. It is set before the camera starts, restored from
     * AccessTokenKeeper if the activity is recreated, and set back to null when the crop result
     * comes back.
     */
    private File mCurrentPhotoFile = null;
    /**
     * Saved together with the photo path, but only while a photo file is pending.
     */
    private String tempSelectedList = "";
    private String addTime = "";
    /**
     * Defaults to "1". If the intent has extras but no "dType" entry, Bundle.getString returns
     * null and overwrites this default.
     */
    private String dType = "1";
    /**
     * Request codes used to tell the camera result apart from the crop result in onActivityResult.
     */
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Resolved once, when the class loads, from the external storage root at that moment.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private static final String TAG = AddDiet.class.getSimpleName();

    /**
     * Closes this screen when the refresh action is broadcast, so it does not stay on the back
     * stack after data has changed elsewhere.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ubunta.action.refresh_data".equals(intent.getAction())) {
                finish();
            }
        }
    };


    /**
     * Refuses a null or missing file before launching the crop. If starting the crop activity
     * throws, for example because no app handles the crop action, the user gets a toast instead of
     * a crash.
     */
    private void doCropPhoto(File f) {
        if ((f == null) || (!f.exists())) {
            Tools.myToast(this, "照片文件为空或不存在");
            return;
        }
        Log.v(TAG, "image isExists=" + f.exists() + "," + "is file=" + f.isFile() + "," + "canRead=" + f.canRead() + ","
                + "canWrite=" + f.canWrite());
        try {
            startActivityForResult(getCropImageIntent(Uri.fromFile(f)), PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            Tools.myToast(this, "Gallery剪辑图片失败");
        }
    }


    /**
     * The extras ask for a square crop, 1:1, scaled to 80 by 80, with the image data returned in
     * the result.
     */
    private static Intent getCropImageIntent(Uri photoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * Create a file name for the icon photo using current time.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names are IMG_ followed by the date and the time to
        // the second. Two captures within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void getPicFromCapture() {

        // Only a mounted external storage is used; otherwise the user just gets a toast and no
        // camera is started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!PHOTO_DIR.exists()) {
                PHOTO_DIR.mkdir();
            }

            // The file is stored in the field before the camera starts, so onActivityResult can
            // crop it and onSaveInstanceState can persist its path. EXTRA_OUTPUT tells the camera
            // to write the full image to this file.
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
            Log.v(TAG, "Image path=" + mCurrentPhotoFile.getAbsolutePath());

            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            Tools.myToast(this, "没有sd卡");
        }
    }

    private void initFoodTypeListThread(String dType) {
        // Starts a thread only if none exists or the last one has reached END, so repeated
        // refreshes never run two requests at once.
        if (foodTypeThread == null || foodTypeThread.getThreadStatus() == ThreadStatus.END) {
            foodTypeThread = new FoodTypeThread(handler, 10013, "", dType);
            foodTypeThread.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_diet;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10013:
                // Cast to FoodTypeResponse because this case only handles results from the
                // FoodTypeThread.
                foodTypeResponse = (FoodTypeResponse) foodTypeThread.getResponse();
                if (foodTypeResponse.isSuccess()) {
                    if (foodTypeResponse.data != null && foodTypeResponse.data.size() > 0) {
                        Log.v(TAG, "food type list page=" + foodTypeResponse.page + ",food type list size=" + foodTypeResponse.data.size());

                        // The raw body is cached only when the list is non-empty, so readData
                        // never redraws from an empty cached list written here.
                        AccessTokenKeeper.putFoodTypeKey(getApplicationContext(), foodTypeResponse.body);
                        setModelToTypeLayout(this, foodTypeResponse.data, addTime, foodTypeResponse.baseUrl);
                    } else {
                        Toast.makeText(AddDiet.this, "食物类别列表数据为空！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddDiet.this, foodTypeResponse.text, Toast.LENGTH_LONG).show();

                }
                // Marking the thread END lets initFoodTypeListThread start a new request on the
                // next refresh, whatever the outcome.
                foodTypeThread.setYunThreadStatusEnd();
                break;
            // Treated as a network failure. The thread is also marked END here, so a refresh can
            // retry.
            case -10001:
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Toast.makeText(AddDiet.this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
                if (foodTypeThread != null) {
                    foodTypeThread.setYunThreadStatusEnd();
                }
                break;
        }
        return false;
    }


    @Override
    protected void initListens() {
        tibadddiet.setClickListenerToLeftButton(this);
        edtsearchfoods.setOnClickListener(this);
    }

    @Override
    protected void initWedgets() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addTime = bundle.getString("addTime");
            dType = bundle.getString("dType");
        }
        tibadddiet = (TitleBar) this.findViewById(R.id.tibadddiet);
        edtsearchfoods = (EditText) findViewById(R.id.edtsearchfoods);
        tibadddiet.setVisibilityToRightButton(View.INVISIBLE);
        tibadddiet.setTextToCenterTextView(R.string.choose_food);
        lwltypelayout = (LineWrapLayout) findViewById(R.id.lwltypelayout);
        lwltypelayout.setMarginRight(10);
        lwltypelayout.setMarginTop(5);
        // The network request starts first, then readData draws the cached tiles straight away.
        // When the response arrives, setModelToTypeLayout clears those tiles and redraws them from
        // fresh data.
        initFoodTypeListThread(dType);
        readData();
        register();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the resultCode check, so a cancelled crop also clears the pending photo and
        // the stored temporary values.
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            mCurrentPhotoFile = null;
            AccessTokenKeeper.clearTempPhotoUri(getApplicationContext());
            AccessTokenKeeper.clearTempSelectedList(getApplicationContext());
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CAMERA_WITH_DATA:
                // After the camera returns OK, the captured file is passed on to the crop step.
                doCropPhoto(mCurrentPhotoFile);
                break;
            case PHOTO_PICKED_WITH_DATA:
                // The crop result data is not read here; only the cleanup above applies to it.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btntitlebarleftlayout) {
            finish();
        } else if (v.getId() == R.id.edtsearchfoods) {
            // Only addTime is forwarded to the search screen; dType is not passed on.
            Intent intent = new Intent(getApplicationContext(), AddDietForSearch.class);
            intent.putExtra("addTime", addTime);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made in initWedgets.
        unRegister();
    }


    @Override
    public void onLoadMore() {
        // The category list has no further pages, so loading more only shows a toast.
        Tools.myToast(this, "没有更多");
    }

    @Override
    public void onRefresh() {
        // Uses the same guard as setup, so pulling to refresh during a running request does
        // nothing.
        initFoodTypeListThread(dType);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v(TAG, "AddDiet onRestoreInstanceState");
        // Recovers the photo path saved in onSaveInstanceState, so a crop can still follow if the
        // camera forced this activity to be recreated.
        String value = AccessTokenKeeper.getTempPhotoUri(getApplicationContext()).trim();
        if (value != null && !"".equals(value) && value.length() > 0) {
            Log.v(TAG, "onRestoreInstanceState tempPhotoUri=" + value);
            mCurrentPhotoFile = new File(value);
        }
        value = AccessTokenKeeper.getTempSelectedList(getApplicationContext()).trim();
        if (value != null && !"".equals(value) && value.length() > 0) {
            // The stored value is a bare JSON array; wrapping it gives an object with a "data"
            // key.
            value = "{\"data\":" + value + "}";
            Log.v(TAG, "onRestoreInstanceState tempSelectedList=" + value);
            Gson gson = new Gson();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v(TAG, "AddDiet onSaveInstanceState");
        // Saves only while a capture is pending, meaning between starting the camera and getting
        // the crop result.
        if (mCurrentPhotoFile != null) {
            Log.v(TAG, "onSaveInstanceState add for carame");
            AccessTokenKeeper.putTempPhotoUri(getApplicationContext(), mCurrentPhotoFile.getAbsolutePath());
            AccessTokenKeeper.putTempSelectedList(getApplicationContext(), tempSelectedList);
        }
    }

    /**
     * Clears the grid, then inflates one tile per model in list order. Each tile is one third of
     * the display width minus 10dp wide, and one third plus 10dp tall. For example, on a
     * 1080-pixel display where 10dp maps to 30 pixels, tiles are 330 wide and 390 tall.
     */
    public void setModelToTypeLayout(Context context, List<FoodTypeModel> list, final String addTime, String url) {
        lwltypelayout.removeAllViews();
        int width2 = this.getWindowManager().getDefaultDisplay().getWidth();
        for (int i = 0; i < list.size(); i++) {
            final FoodTypeModel headlineModel = list.get(i);
            final View view = LayoutInflater.from(context).inflate(R.layout.add_food_type_item, null);
            final ItemView holder = new ItemView();
            holder.setItemlayout((LinearLayout) view.findViewById(R.id.itemlayout));

            holder.setReLayout((RelativeLayout) view.findViewById(R.id.relayout));
            holder.setType_icon((CircleImageView) view.findViewById(R.id.type_icon));
            holder.setType_name((TextView) view.findViewById(R.id.type_name));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width2 / 3 - MetricsUtil.dip2px(this, 10), width2 / 3 + MetricsUtil.dip2px(this, 10));
            holder.getItemlayout().setLayoutParams(param);
            // The remote image is used only when the name is longer than one character and a base
            // URL exists. The two are joined directly, so url must end with any separator it
            // needs.
            if (headlineModel.image != null && headlineModel.image.length() > 1 && url != null) {
                holder.getType_icon().setImageUrl(url + headlineModel.image);
                Log.v(TAG, "name=" + headlineModel.name + ",imageUrl=" + headlineModel.image);
            } else {
                holder.getType_icon().setImageResource(R.drawable.diet_default_img);
            }
            holder.getType_name().setText(headlineModel.name);
            // Encodes the category as "typeId|name". For example, id 12 with name Fruit gives
            // "12|Fruit", which the click splits at the first bar into "12" and "Fruit".
            view.setTag(headlineModel.typeId + "|" + headlineModel.name);
            holder.getItemlayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on a view without a tag does nothing.
                    if (view.getTag() != null) {
                        String id_name = (String) view.getTag();
                        String typeId = id_name.substring(0, id_name.indexOf("|"));
                        String title = id_name.substring(id_name.indexOf("|") + 1, id_name.length());
                        Log.v("diet_type", "typeId:" + typeId + ";titlename:" + title);
                        Intent inte = new Intent(context, AddDietForType.class);
                        inte.putExtra("typeId", typeId);
                        inte.putExtra("dType", dType);
                        inte.putExtra("addTime", addTime);
                        inte.putExtra("titleName", title.trim());
                        // This flag lets the start work even if the context passed in is not an
                        // Activity; the callers shown pass this activity.
                        inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(inte);
                    }
                }
            });
            lwltypelayout.addView(view);
        }

    }

    /**
     * Holds the views of one tile during setup. A new holder is made for each tile and is not kept
     * afterwards.
     */
    class ItemView {
        private LinearLayout itemlayout;
        private RelativeLayout reLayout;
        private CircleImageView type_icon;
        private TextView type_name;

        public LinearLayout getItemlayout() {
            return itemlayout;
        }

        public RelativeLayout getReLayout() {
            return reLayout;
        }

        public CircleImageView getType_icon() {
            return type_icon;
        }

        public TextView getType_name() {
            return type_name;
        }

        public void setItemlayout(LinearLayout itemlayout) {
            this.itemlayout = itemlayout;
        }

        public void setOnClickListener(View.OnClickListener listener) {
        }

        public void setReLayout(RelativeLayout reLayout) {
            this.reLayout = reLayout;
        }

        public void setType_icon(CircleImageView type_icon) {
            this.type_icon = type_icon;
        }

        public void setType_name(TextView type_name) {
            this.type_name = type_name;
        }
    }

    /**
     * Draws the last cached category list, if there is one, before any network result arrives.
     * Only the data and baseUrl fields of the cached response are used.
     */
    private void readData() {
        String key = AccessTokenKeeper.getFoodTypeKey(this);
        if (key != null && !"".equals(key)) {
            Gson gson = new Gson();
            FoodTypeResponse response = gson.fromJson(key, FoodTypeResponse.class);
            setModelToTypeLayout(this, response.data, addTime, response.baseUrl);
        }
    }

    /**
     * Registers for the same action string that the receiver checks in onReceive.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ubunta.action.refresh_data");
        registerReceiver(receiver, intentFilter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }
}
