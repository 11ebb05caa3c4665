/*
 * Robolectric tests of the member list and add/edit screens, each run against the test server with
 * the owner already registered and stored. A test seeds members on the server through DataApi, and
 * optionally in the local table, then opens the list, drives it with clicks, and checks three
 * places: the adapter's members, the MemberDao table and the server's own member list. setUp must
 * install the scheduler hook before any screen is built, because screens queue their requests on
 * the new-thread scheduler. From then on nothing reaches the server until run() or call() triggers
 * the TestScheduler.
 */
package com.cyrevo.smartscale.view.member;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevo.android.widget.view.WheelDatePicker;
import com.cyrevo.android.widget.view.WheelHeightPicker;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family-member screens against the stand-in server, the owner stored as the registration stores him.
 * The Rx new-thread scheduler (where every HTTP call runs) is held by a TestScheduler, so a test decides
 * when the server is asked; run() lets all pending calls go and idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaces every Rx newThread scheduler once setUp installs it, so queued work waits here
     * until triggerActions is called.
     */
    private final TestScheduler http = new TestScheduler();
    private ServerTestSupport support;
    private StubServer server;
    private String accountId;
    private String ownerId;
    private MemberDao dao;

    @Before
    public void setUp() throws Exception {
        // Empties the member table and the AccountManager's cached account and member before
        // registering, so each test starts with the owner as the only member.
        MemberDao.getInstance(context).dao.deleteBuilder().delete();
        AccountManager.getInstance().account = null;
        AccountManager.getInstance().member = null;
        support = new ServerTestSupport();
        server = support.server;
        // The owner's accountId keys every DataApi call below, and ownerId is what a lost
        // selection must fall back to.
        Login owner = support.registerAndStore(context, "13800000001", "爸爸");
        accountId = owner.accountId;
        ownerId = owner.memberId;
        dao = MemberDao.getInstance(context);
        // Installed only after registration, so from here on anything subscribed on the newThread
        // scheduler queues on http instead of running.
        RxJavaHooks.setOnNewThreadScheduler(s -> http);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests don't queue work on a TestScheduler
        // nobody triggers.
        RxJavaHooks.reset();
        support.stop();
    }

    /** Lets every pending HTTP call run (bounded) and idles the main looper after each round. */
    private void run() {
        // Twenty rounds bound the loop: each triggerActions runs the requests queued so far, and
        // the 10 ms idle delivers their results on the main looper, which may queue more requests
        // for the next round. Work still pending after twenty rounds stays queued.
        for (int i = 0; i < 20; i++) {
            http.triggerActions();
            idle(10);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs one request at once: subscribing queues it on http and triggerActions runs it. The
     * first item is returned, or null if it failed; a request that emits nothing makes got.get(0)
     * throw IndexOutOfBoundsException.
     */
    private <T> T call(Observable<T> request) {
        List<T> got = new ArrayList<>();
        request.subscribe(got::add, e -> got.add(null));
        http.triggerActions();
        return got.get(0);
    }

    /** A member added on the server and, when stored, saved here as the list's sync saves it. */
    private MemberNet family(String name, boolean stored) {
        // Every seeded member has sex 0, height 160, the same birthday and no face picture; the
        // edit test relies on these values showing as 女, 160cm and 2010-02-03.
        MemberNet m = call(DataApi.addMember(accountId, name, 0, 160, "2010-02-03", ""));
        // With stored false the member exists only on the server, which is how a test sees the
        // list's sync bring it in.
        if (stored) {
            dao.saveMember(m.memberId, m.nickName, m.height, m.sex, m.memberType, m.birthday, m.age, m.facelogo,
                    m.weightStandardValue, false);
        }
        return m;
    }

    private List<String> serverNames() {
        List<String> names = new ArrayList<>();
        for (MemberNet m : call(DataApi.getMemberList(accountId))) {
            names.add(m.nickName);
        }
        return names;
    }

    private static List<String> names(List<Member> members) {
        List<String> names = new ArrayList<>();
        for (Member m : members) {
            names.add(m.getNickname());
        }
        return names;
    }

    private MemberListActivity_ openList() {
        // setup() drives the list through create, start and resume; run() then lets its sync
        // request finish before the test looks.
        MemberListActivity_ list = Robolectric.buildActivity(MemberListActivity_.class,
                MemberListActivity_.intent(context).get()).setup().get();
        run();
        return list;
    }

    private static List<Member> shown(MemberListActivity_ list) {
        // Reads the adapter's member list directly, so the order checks don't depend on which rows
        // are laid out.
        return ((MemberListAdapter) list.memberRecycler.getAdapter()).members;
    }

    /** The row showing the nickname, after a layout pass. */
    private static View row(MemberListActivity_ list, String nickname) {
        RecyclerView rv = list.memberRecycler;
        // Measuring and laying out at a fixed 480x1600 makes the RecyclerView bind its rows as
        // children; only rows that fit in that height can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_member_nickname)).getText().toString().equals(nickname)) {
                return row;
            }
        }
        throw new AssertionError("no row " + nickname);
    }

    private static View popup() {
        // Each popup lookup takes the most recently shown window, so a test must open the popup it
        // wants just before asking.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The add/edit screen the list started under the request code. */
    private static MemberAddEditActivity_ startedForm(MemberListActivity_ list, int requestCode) {
        // Takes the next activity the list started for a result; the tests expect request code 1
        // for add and 2 for edit.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(MemberAddEditActivity_.class.getName(), started.intent.getComponent().getClassName());
        // Built from the exact intent the list sent, so any extras the list put in reach the form.
        return Robolectric.buildActivity(MemberAddEditActivity_.class, started.intent).setup().get();
    }

    /** Saves the form; it must close with the member's id, which goes back to the list. */
    private String saveAndReturn(MemberListActivity_ list, MemberAddEditActivity_ form) {
        form.saveButton.performClick();
        run();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // Hands the form's result to the list as the answer to its request; the 300 ms idle lets
        // the list's handling of it run on the main looper.
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, result);
        idle(300);
        return result.getStringExtra("EXTRA_MEMBER_ID");
    }

    @Test
    public void listShowsStoredMembersAtOnceThenSyncs() {
        family("女儿", true);
        MemberNet son = family("儿子", false);
        dao.saveMember("gone1", "旧成员", 150, 1, 2, "2000-01-01", 26, "", new float[]{40, 60}, false);

        MemberListActivity_ list = Robolectric.buildActivity(MemberListActivity_.class,
                MemberListActivity_.intent(context).get()).setup().get();
        // Checked before run(): the list shows the stored members straight away, in this order,
        // including 旧成员, which exists only locally.
        assertEquals(Arrays.asList("爸爸", "旧成员", "女儿"), names(shown(list)));
        run();

        // After the sync the list matches the server: 旧成员 (only stored) is gone and 儿子 (only on
        // the server) has been stored, leaving exactly three members in the table.
        assertEquals(Arrays.asList("爸爸", "儿子", "女儿"), names(shown(list)));
        assertEquals("儿子", dao.findById(son.memberId).getNickname());
        assertEquals(3, dao.getAllMembers().size());
        // The owner's row keeps its delete icon invisible, so the owner can't be deleted from the
        // list.
        assertEquals(View.INVISIBLE, row(list, "爸爸").findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void tapSelectsAMemberAndTapOnTheSelectedOneGoesBack() {
        family("女儿", true);
        MemberListActivity_ list = openList();
        // Tapping a member that isn't selected selects it both in AccountManager and in the table,
        // then closes the list.
        row(list, "女儿").performClick();
        assertTrue(list.isFinishing());
        assertEquals("女儿", AccountManager.getInstance().getMember(context).getNickname());
        assertEquals("女儿", dao.getSelectedMember().getNickname());

        // A fresh list, because the first has finished; tapping the already selected member also
        // closes it and keeps the selection.
        MemberListActivity_ again = openList();
        row(again, "女儿").performClick();
        assertTrue(again.isFinishing());
        assertEquals("女儿", dao.getSelectedMember().getNickname());
    }

    @Test
    public void deleteOfTheSelectedMemberRemovesTheRowAndSelectsTheOwner() {
        family("女儿", true);
        family("儿子", true);
        // Selects 女儿 through one list, which then finishes, and opens a new list for the delete.
        row(openList(), "女儿").performClick();
        MemberListActivity_ list = openList();

        row(list, "女儿").findViewById(R.id.iv_del).performClick();
        run();

        // The deleted member is gone from the screen, the server and the table, and the selection
        // falls back to the owner.
        assertEquals(Arrays.asList("爸爸", "儿子"), names(shown(list)));
        assertEquals(Arrays.asList("爸爸", "儿子"), serverNames());
        assertEquals(2, dao.getAllMembers().size());
        assertEquals(ownerId, dao.getSelectedMember().getMember_id());
        assertEquals(ownerId, AccountManager.getInstance().getMember(context).getMember_id());
    }

    @Test
    public void addThroughTheFormSendsStoresAndInsertsTheRow() {
        MemberListActivity_ list = openList();
        list.addButton.performClick();
        MemberAddEditActivity_ form = startedForm(list, 1);

        // Saving with an empty nickname shows the prompt, keeps the form open and sends nothing:
        // the server still has only the owner.
        form.saveButton.performClick();
        run();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(Arrays.asList("爸爸"), serverNames());

        form.nicknameInput.setText("妈妈");
        form.findViewById(R.id.rl_sex).performClick();
        // Choosing the woman option shows 女 and is stored as sex 0, as the checks on the saved
        // member confirm.
        popup().findViewById(R.id.rb_sex_woman).performClick();
        assertEquals("女", form.sexText.getText().toString());
        form.findViewById(R.id.rl_height).performClick();
        ((WheelHeightPicker) popup().findViewById(R.id.heightPicker)).setCurrentHeight(162);
        popup().findViewById(R.id.tv_submit).performClick();
        assertEquals("162cm", form.heightText.getText().toString());
        form.findViewById(R.id.rl_birthday).performClick();
        ((WheelDatePicker) popup().findViewById(R.id.birthdayPicker)).setDate(1982, 3, 7);
        popup().findViewById(R.id.tv_submit).performClick();
        assertEquals("1982-03-07", form.birthdayText.getText().toString());

        String id = saveAndReturn(list, form);

        Member stored = dao.findById(id);
        assertEquals("妈妈", stored.getNickname());
        assertEquals(0, stored.getSex());
        assertEquals(162, stored.getHeight());
        assertEquals("1982-03-07", stored.getBirthday());
        assertEquals(Arrays.asList("爸爸", "妈妈"), serverNames());
        // The new member's row follows the owner's once the result reaches the list.
        assertEquals(Arrays.asList("爸爸", "妈妈"), names(shown(list)));
    }

    @Test
    public void editShowsTheMemberSaysNoChangeThenUpdatesAndReplacesTheRow() {
        MemberNet girl = family("女儿", true);
        MemberListActivity_ list = openList();
        row(list, "女儿").findViewById(R.id.iv_edit).performClick();
        MemberAddEditActivity_ form = startedForm(list, 2);
        // The edit form opens filled from the member: sex 0 shows as 女 and height 160 as 160cm.
        assertEquals("编辑成员", form.titleText.getText().toString());
        assertEquals("女儿", form.nicknameInput.getText().toString());
        assertEquals("女", form.sexText.getText().toString());
        assertEquals("160cm", form.heightText.getText().toString());
        assertEquals("2010-02-03", form.birthdayText.getText().toString());

        form.saveButton.performClick();
        run();
        // Saving an unchanged form only shows the no-change message and keeps the form open.
        assertEquals("资料没有变化", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.nicknameInput.setText("大女儿");
        // An edit returns the same member id, and the list replaces that row in place rather than
        // adding a second one.
        assertEquals(girl.memberId, saveAndReturn(list, form));

        assertEquals("大女儿", dao.findById(girl.memberId).getNickname());
        assertEquals(Arrays.asList("爸爸", "大女儿"), serverNames());
        assertEquals(Arrays.asList("爸爸", "大女儿"), names(shown(list)));
    }

    /**
     * The system media scanner, which Android asks (MediaStore.scanFile) to turn the camera's file:// output
     * into a media content uri; here the uri stays the file's.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** Answers the camera or album the form started: writes the picture where it was asked to. */
    private static byte[] answerPicture(MemberAddEditActivity_ form, int button, int requestCode, String marker)
            throws Exception {
        // Registers the provider under the media authority before the picture is taken, so the
        // form's scan request reaches MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        form.cameraButton.performClick();
        popup().findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The form's chosen output path comes from the output extra (MediaStore.EXTRA_OUTPUT). The
        // bytes are written there, then RESULT_OK arrives with no data, as it does from a camera
        // app given an output path.
        File out = new File(((Uri) started.intent.getParcelableExtra("output")).getPath());
        // The marker gives each source different bytes, so the final check can tell which upload
        // was kept.
        byte[] picture = ("picture " + marker).getBytes("UTF-8");
        Files.write(out.toPath(), picture);
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, null);
        return picture;
    }

    @Test
    public void facePhotoFromCameraOrAlbumUploadsWithTheRingAndIsSavedWithTheMember() throws Exception {
        MemberListActivity_ list = openList();
        list.addButton.performClick();
        MemberAddEditActivity_ form = startedForm(list, 1);
        form.nicknameInput.setText("妈妈");

        // Request code 0xFF01 is the camera and 0xFF02 the album.
        answerPicture(form, R.id.btn_face_logo_camera, 0xFF01, "camera");
        run();
        // the ring ran to its end and hid itself
        assertEquals(100, form.progressBar.getProgress());
        assertEquals(View.GONE, form.progressBar.getVisibility());

        byte[] picture = answerPicture(form, R.id.btn_face_logo_photo_album, 0xFF02, "album");
        run();
        idle(1000);

        // The album picture, taken after the camera one, is the one saved: the member's face
        // address points under the server's /files/ and serves exactly the album bytes.
        String url = dao.findById(saveAndReturn(list, form)).getFace_logo();
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops at -1, the end of the stream; with a 4096-byte buffer read never returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void failedUploadShowsTheMessageAndKeepsTheStoredAddress() throws Exception {
        // This member already has a face address, which a failed upload must leave untouched.
        MemberNet girl = call(DataApi.addMember(accountId, "女儿", 0, 160, "2010-02-03", server.baseUrl() + "/files/old.jpg"));
        dao.saveMember(girl.memberId, girl.nickName, girl.height, girl.sex, girl.memberType, girl.birthday, girl.age,
                girl.facelogo, girl.weightStandardValue, false);
        MemberListActivity_ list = openList();
        row(list, "女儿").findViewById(R.id.iv_edit).performClick();
        MemberAddEditActivity_ form = startedForm(list, 2);

        // Stopping the server makes the upload fail, so the form shows the failure message and
        // hides the ring.
        server.stop();
        answerPicture(form, R.id.btn_face_logo_camera, 0xFF01, "camera");
        run();
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.progressBar.getVisibility());

        form.saveButton.performClick();
        // The no-change message shows that the failed upload left the face address as it was.
        assertEquals("资料没有变化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncUpdatesAChangedMemberInPlaceAndKeepsTheSelection() {
        MemberNet girl = family("女儿", true);
        row(openList(), "女儿").performClick();
        // Renames the member and changes her height on the server only, so the next sync has to
        // bring the change in.
        call(DataApi.updateMember(accountId, girl.memberId, "大女儿", 0, 161, "2010-02-03", ""));

        MemberListActivity_ list = openList();

        // The sync updates the member in place: same id, so the selection holds and the selected
        // member reads the new height, 161.
        assertEquals(Arrays.asList("爸爸", "大女儿"), names(shown(list)));
        assertEquals(2, dao.getAllMembers().size());
        assertEquals(girl.memberId, dao.getSelectedMember().getMember_id());
        assertEquals(161, dao.getSelectedMember().getHeight());
    }

    @Test
    public void syncRemovingTheSelectedMemberSelectsTheOwner() {
        MemberNet girl = family("女儿", true);
        row(openList(), "女儿").performClick();
        // Deletes the selected member on the server only; the next sync must drop her and select
        // the owner instead.
        call(DataApi.deleteMember(accountId, girl.memberId));

        MemberListActivity_ list = openList();

        assertEquals(Arrays.asList("爸爸"), names(shown(list)));
        assertEquals(ownerId, dao.getSelectedMember().getMember_id());
        assertEquals(ownerId, AccountManager.getInstance().getMember(context).getMember_id());
    }
}
