/*
 * Checks the electricity-statistics screens against an in-process backend: address groups are
 * made, edited and deleted from ElectricInquireActivity's grid, and the detail, day, month and
 * year screens show totals and chart points. setUp logs a new user in directly through
 * AccountManager with issued tokens and gives each of three addresses one meter. Readings go
 * through read(), which also records the home and shop ones in groupReadings, so sum and buckets
 * compute the expected figures independently of the app. Chart values are read through points()
 * and compared with those buckets.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Electricity statistics: address groups made, opened, edited and deleted from the
 * "电量分组查询" screen, and the day, month and year charts summed by the stub from the readings
 * given here.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricStatsTest {

    /**
     * All expected day, month and year figures are computed for this date, captured when the test
     * instance is made.
     */
    private final LocalDate today = LocalDate.now();
    private BackendServer server;
    private Store store;
    private String userId;
    /**
     * Address ids of the three addresses; home and shop make up the group in most tests.
     */
    private int home;
    private int office;
    private int shop;
    /**
     * Serial of the single meter bound at each address.
     */
    private String homeMeter;
    private String officeMeter;
    private String shopMeter;
    /** The readings of the group's meters (home and shop), as given to the stub. */
    private final List<Object[]> groupReadings = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
        // the screens date their requests by the device clock; the stub must share it
        store.setClock(Clock.systemDefaultZone());
        // A %08d over the nanoTime remainder makes an 11-digit phone starting with 137.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        // The password is stored as SecurityUtils encrypts it.
        userId = server.addUser(phone, SecurityUtils.encrypt("abc123"));
        // Tokens are issued for the new user and stored, so requests are authorised without going
        // through the login screen.
        JSONObject tokens = server.accounts().issueTokens(server.accounts().findById(userId));
        AccountManager.INSTANCE.storeUserId(userId);
        AccountManager.INSTANCE.storeUserPhone(phone);
        AccountManager.INSTANCE.storeToken(tokens.getString("accessToken"));
        AccountManager.INSTANCE.storeRefreshToken(tokens.getString("refreshToken"));
        home = store.addAddress(userId, "幸福路1号", "家");
        office = store.addAddress(userId, "创业路8号", "公司");
        shop = store.addAddress(userId, "人民路3号", "门店");
        // One meter per address, created in the same order as the addresses.
        homeMeter = meter(home);
        officeMeter = meter(office);
        shopMeter = meter(shop);
        // FileProvider caches its roots in a static field, but each test has its own files dir: a fresh
        // cache, and a provider attached anew from the manifest
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Robolectric.setupContentProvider(FileProvider.class);
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void makeAGroupOfTwoAddressesWithAPhotoAndSeeItInTheGrid() throws Exception {
        // The controller is kept so that the grid can be reloaded by pause and resume later.
        ActivityController<ElectricInquireActivity> controller = Backend.buildActivity(ElectricInquireActivity.class).setup();
        ElectricInquireActivity inquire = controller.get();
        inquire.getToolbar().mActionImageButton.performClick();
        ElecAddActivity add = next(inquire, ElecAddActivity.class);
        ListView list = addressList(add);
        // Rows 0 and 2 are home and shop; the stored group's ids below confirm that order.
        row(list, 0).performClick();
        row(list, 2).performClick();

        add.findViewById(R.id.iv_terminal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser's option is found by its text and tapped.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        // the album answers with the test's picture, then the crop screen writes it where asked
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        // Copies the app's logo from the source tree, so the test expects to run from the module
        // directory.
        Files.copy(new File("src/main/res/drawable/ic_logo.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The Uri of MediaStore image id 1 is the pick's answer.
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo to the output Uri that the crop request named.
        try (OutputStream out = add.getContentResolver().openOutputStream(cropped)) {
            Files.copy(photo.toPath(), out);
        }
        // The crop result carries no data; the app reads the picture from the Uri it chose.
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        ((EditText) add.findViewById(R.id.edit_number)).setText("两处");
        // The toolbar's action button saves the group.
        action(add);
        Backend.idleUntil(add::isFinishing);
        assertEquals("新增分组成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        GridView grid = inquire.findViewById(R.id.gridview);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        layout(grid);
        assertEquals("两处", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_position)).getText().toString());
        // For a grid item, getAddressId holds the group's id, which is how the Store's group is
        // found.
        Store.Group group = store.group(Integer.parseInt(((InstallPositionModel) grid.getAdapter().getItem(0)).getAddressId()));
        assertEquals("两处", group.getName());
        assertEquals(Arrays.asList(home, shop), group.getAddressIds());
        // The latest upload is the photo; its size equals the file's length.
        Store.Upload upload = store.uploads().get(store.uploads().size() - 1);
        assertEquals(upload.getUrl(), group.getImgUrl());
        assertEquals(photo.length(), upload.getSize());
        // the grid shows the picture the stub serves at that URL
        assertEquals(Backend.middle(BitmapFactory.decodeByteArray(upload.getBytes(), 0, (int) upload.getSize())),
                Backend.middle(Backend.glideBitmap(grid.getChildAt(0).findViewById(R.id.iv_position))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takeAPhotoAndSeeItCroppedOnTheNewGroup() throws Exception {
        ElecAddActivity add = Backend.buildActivity(ElecAddActivity.class).setup().get();
        add.findViewById(R.id.iv_terminal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // the camera and then the crop screen reach the app's files through content:// Uris only
        ShadowActivity.IntentForResult shoot = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The camera gets a content Uri to write to, not a file path.
        Uri shot = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        // A 60 by 60 bitmap filled red stands as the camera's shot.
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = add.getContentResolver().openOutputStream(shot)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera's result has no data, so the app must take the picture from the Uri it
        // passed.
        shadowOf(add).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("content", crop.intent.getData().getScheme());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", cropped.getScheme());
        // The crop step is played by re-encoding the input Uri's picture into the output Uri.
        try (InputStream in = add.getContentResolver().openInputStream(crop.intent.getData());
             OutputStream out = add.getContentResolver().openOutputStream(cropped)) {
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        ImageView picture = add.findViewById(R.id.iv_terminal);
        // The picture shown is the red shot, checked at its middle pixel.
        assertEquals(Color.RED, Backend.middle(((BitmapDrawable) picture.getDrawable()).getBitmap()));
    }

    @Test
    public void openAGroupAndSeeTotalsThatSumItsReadings() {
        ElctricInquireDetailActivity detail = openGroup(givenAGroupWithReadings());

        Backend.idleUntil(() -> !text(detail, R.id.tv_day_electric).isEmpty());
        // The year total is whatever of the group's readings fall in this year; the 400-days-ago
        // one never does.
        assertEquals(sum(t -> t.getYear() == today.getYear()), number(detail, R.id.tv_year_electric), 0.001);
        assertEquals(sum(t -> t.getYear() == today.getYear() && t.getMonth() == today.getMonth()),
                number(detail, R.id.tv_month_electric), 0.001);
        // Today's total sums 1.5, 2.25 and 0.75 to 4.5; office's 32.0 is outside the group.
        assertEquals(sum(t -> t.toLocalDate().equals(today)), number(detail, R.id.tv_day_electric), 0.001);
    }

    @Test
    public void theDayMonthAndYearChartsShowTheSumsOfTheReadings() {
        ElctricInquireDetailActivity detail = openGroup(givenAGroupWithReadings());

        DayElecActivity day = open(detail, R.id.ll_day, DayElecActivity.class);
        // Today's hour buckets: hour 0 gets 1.5 plus 2.25, 3.75, and hour 13 gets 0.75.
        assertArrayEquals(buckets(24, t -> t.toLocalDate().equals(today), LocalDateTime::getHour), points(day), 0.001f);
        MonthElecActivity month = open(detail, R.id.ll_month, MonthElecActivity.class);
        assertArrayEquals(buckets(today.lengthOfMonth(), t -> t.getYear() == today.getYear() && t.getMonth() == today.getMonth(),
                t -> t.getDayOfMonth() - 1), points(month), 0.001f);
        YearElecActivity year = open(detail, R.id.ll_year, YearElecActivity.class);
        // Month value minus one indexes the twelve bars.
        assertArrayEquals(buckets(12, t -> t.getYear() == today.getYear(), t -> t.getMonthValue() - 1), points(year), 0.001f);
    }

    @Test
    public void stepBackADayToSeeItsOwnValuesAndForwardStopsAtToday() {
        DayElecActivity day = open(openGroup(givenAGroupWithReadings()), R.id.ll_day, DayElecActivity.class);
        LocalDate yesterday = today.minusDays(1);

        // The left button steps back one day and the title follows.
        click(day, R.id.ivbtn_left);
        assertEquals(title(yesterday), text(day, R.id.tv_title));
        // Yesterday's buckets hold 4.0 at hour 10 and 1.0 at hour 22.
        Backend.idleUntil(() -> Arrays.equals(buckets(24, t -> t.toLocalDate().equals(yesterday), LocalDateTime::getHour), points(day)));
        click(day, R.id.ivbtn_right);
        assertEquals(title(today), text(day, R.id.tv_title));
        Backend.idleUntil(() -> Arrays.equals(buckets(24, t -> t.toLocalDate().equals(today), LocalDateTime::getHour), points(day)));
        // Counting elecUse requests before the tap shows that a step past today sends nothing.
        int asked = server.requestCount("app/report/elecUse");
        click(day, R.id.ivbtn_right);
        assertEquals(title(today), text(day, R.id.tv_title));
        assertEquals(asked, server.requestCount("app/report/elecUse"));
    }

    @Test
    public void editTheGroupsNameAndAddresses() {
        // A group of home and shop is made directly in the Store.
        int group = store.addGroup(userId, "两处", home, shop);
        ElctricInquireDetailActivity detail = openGroup(group);
        // Menu item 1 opens the edit screen for a result.
        menu(detail, R.id.menu1);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        ElecUpdateActivity update = Backend.buildActivity(ElecUpdateActivity.class, edit.intent).setup().get();
        ListView list = addressList(update);
        // The three addresses in order; home and shop come in ticked.
        assertEquals(Arrays.asList(true, false, true), checks(list));

        ((EditText) update.findViewById(R.id.edit_number)).setText("三处");
        // Ticking office and unticking shop leaves home and office.
        row(list, 1).performClick();
        row(list, 2).performClick();
        action(update);
        Backend.idleUntil(update::isFinishing);
        assertEquals("三处", store.group(group).getName());
        assertEquals(Arrays.asList(home, office), store.group(group).getAddressIds());

        // The result is delivered by hand, and the detail's title takes the new name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("三处", detail.getToolbar().mTitleTextView.getText().toString());
    }

    @Test
    public void deleteTheGroup() {
        int group = store.addGroup(userId, "两处", home, shop);
        ElctricInquireDetailActivity detail = openGroup(group);
        // Menu item 2 asks for confirmation, which the positive button gives.
        menu(detail, R.id.menu2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        Backend.idleUntil(detail::isFinishing);
        assertEquals("成功删除分组", ShadowToast.getTextOfLatestToast());
        assertNull(store.group(group));
    }

    @Test
    public void aGroupWithNoNameIsRefused() {
        int group = store.addGroup(userId, "两处", home, shop);
        ElctricInquireDetailActivity detail = openGroup(group);
        menu(detail, R.id.menu1);
        ElecUpdateActivity update = Backend.buildActivity(ElecUpdateActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        addressList(update);

        // With the count taken first, an equal count afterwards proves no modify request went out.
        int asked = server.requestCount("app/addressGroup/modify");
        ((EditText) update.findViewById(R.id.edit_number)).setText("");
        action(update);
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requestCount("app/addressGroup/modify"));
        assertEquals("两处", store.group(group).getName());
    }

    @Test
    public void aMonthOfTheYearListAndADayOfTheMonthListOpenThatPeriodAndADayStepsBackIntoTheYearBefore() {
        int lastYear = today.getYear() - 1;
        // One reading on January 1 of last year at 08:00, and one on December 31 of the year
        // before at 21:30.
        read(homeMeter, LocalDate.of(lastYear, 1, 1).atTime(8, 0), 2.5);
        read(shopMeter, LocalDate.of(lastYear - 1, 12, 31).atTime(21, 30), 6.0);
        YearElecActivity year = open(openGroup(store.addGroup(userId, "两处", home, shop)), R.id.ll_year, YearElecActivity.class);
        click(year, R.id.ivbtn_left);
        assertEquals(lastYear + "年", text(year, R.id.tv_title));
        // Last year's January bar is 2.5; the December reading belongs to the year before, so it
        // is not in this chart.
        Backend.idleUntil(() -> points(year)[0] == 2.5f);

        // Row 0 of the year list is January.
        tapRow(year, 0);
        MonthElecActivity january = next(year, MonthElecActivity.class);
        assertEquals(lastYear + "年1月", text(january, R.id.tv_title));
        // January has 31 points, with day 1 at index 0.
        Backend.idleUntil(() -> points(january) != null && points(january).length == 31 && points(january)[0] == 2.5f);
        tapRow(january, 0);
        DayElecActivity first = next(january, DayElecActivity.class);
        assertEquals(title(LocalDate.of(lastYear, 1, 1)), text(first, R.id.tv_title));
        // Hour 8 holds the 2.5 reading.
        Backend.idleUntil(() -> points(first) != null && points(first)[8] == 2.5f);
        click(first, R.id.ivbtn_left);
        assertEquals(title(LocalDate.of(lastYear - 1, 12, 31)), text(first, R.id.tv_title));
        // Stepping back crosses into the year before: hour 21 now holds 6.0 and hour 8 is 0.
        Backend.idleUntil(() -> points(first) != null && points(first)[21] == 6.0f && points(first)[8] == 0f);
    }

    @Test
    public void aGroupWithNoAddressTickedIsRefused() {
        ElecAddActivity add = Backend.buildActivity(ElecAddActivity.class).setup().get();
        addressList(add);
        int asked = server.requestCount("app/addressGroup/add");
        EditText name = add.findViewById(R.id.edit_number);
        // Typing and then clearing the name fires the text change that hides the save button.
        name.setText("空");
        name.setText("");
        // a cleared name shows no empty 保存
        assertEquals(View.GONE, add.getToolbar().mActionButton.getVisibility());
        // A name is given so that only the missing address can cause the refusal.
        name.setText("空组");
        action(add);
        assertEquals("请选择用电地址", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requestCount("app/addressGroup/add"));
    }

    // ---- the stub's data ----

    private String meter(int addressId) {
        // Unique meter serial from the current nanoTime.
        String serial = "ES" + System.nanoTime();
        store.addDevice(serial, Store.TYPE_SINGLE_SWITCH, 1);
        store.bindTerminal(userId, serial, addressId, "电表");
        return serial;
    }

    private void read(String meter, LocalDateTime time, double kWh) {
        // The local time is turned into epoch millis in the system zone, the zone of the clock set
        // in setUp.
        store.addReading(meter, time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), kWh);
        // Office readings are kept out of the expected figures because office is never in the
        // group.
        if (!meter.equals(officeMeter)) {
            groupReadings.add(new Object[]{time, kWh});
        }
    }

    /** A group of home and shop, with readings today, yesterday, 40 and 400 days ago, and office's outside it. */
    private int givenAGroupWithReadings() {
        read(homeMeter, today.atTime(0, 30), 1.5);
        read(shopMeter, today.atTime(0, 45), 2.25);
        read(homeMeter, today.atTime(13, 20), 0.75);
        read(homeMeter, today.minusDays(1).atTime(10, 15), 4.0);
        read(shopMeter, today.minusDays(1).atTime(22, 5), 1.0);
        read(shopMeter, today.minusDays(40).atTime(9, 0), 8.0);
        read(homeMeter, today.minusDays(400).atTime(9, 0), 16.0);
        // Office's large 32.0 sits at the same time as a home reading, so any leak into the group
        // would show.
        read(officeMeter, today.atTime(0, 30), 32.0);
        return store.addGroup(userId, "两处", home, shop);
    }

    /**
     * Adds up the kWh of the group's readings whose time matches.
     */
    private double sum(Predicate<LocalDateTime> when) {
        double sum = 0;
        for (Object[] r : groupReadings) {
            if (when.test((LocalDateTime) r[0])) {
                sum += (Double) r[1];
            }
        }
        return sum;
    }

    /**
     * The bucket function picks the index; an index outside 0 to n-1 would throw.
     */
    private float[] buckets(int n, Predicate<LocalDateTime> when, Function<LocalDateTime, Integer> bucket) {
        float[] sums = new float[n];
        for (Object[] r : groupReadings) {
            LocalDateTime t = (LocalDateTime) r[0];
            if (when.test(t)) {
                sums[bucket.apply(t)] += (Double) r[1];
            }
        }
        return sums;
    }

    // ---- the screens ----

    /** Opens the group from the grid of 电量分组查询. */
    private ElctricInquireDetailActivity openGroup(int group) {
        // Opens a new grid screen and waits for it to hold at least one group.
        ElectricInquireActivity inquire = Backend.buildActivity(ElectricInquireActivity.class).setup().get();
        GridView grid = inquire.findViewById(R.id.gridview);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only laid-out children are compared; the one whose id matches the group is tapped.
            if (((InstallPositionModel) grid.getAdapter().getItem(i)).getAddressId().equals(String.valueOf(group))) {
                grid.getChildAt(i).performClick();
            }
        }
        // Checks the started screen is the detail activity and opens it.
        return next(inquire, ElctricInquireDetailActivity.class);
    }

    private <T extends Activity> T open(ElctricInquireDetailActivity detail, int row, Class<T> type) {
        click(detail, row);
        T chart = next(detail, type);
        // A chart counts as open only once points() returns data.
        Backend.idleUntil(() -> points(chart) != null);
        return chart;
    }

    private static void menu(ElctricInquireDetailActivity detail, int item) {
        detail.getToolbar().mActionImageButton.performClick();
        // The menu is a popup window; its item is found by id in the popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chart's kWh points: the line of the day and month charts, the bars of the year chart. */
    private static float[] points(Activity chart) {
        // Returns null until the chart has data, which the waits above rely on.
        DataSet<? extends Entry> set;
        if (chart instanceof YearElecActivity) {
            CombinedChart c = chart.findViewById(R.id.combinedChart);
            if (c.getData() == null || c.getData().getBarData() == null) return null;
            set = c.getData().getBarData().getDataSets().get(0);
        } else {
            LineChart c = chart.findViewById(R.id.lineChart);
            if (c.getData() == null || c.getData().getDataSets().isEmpty()) return null;
            set = c.getData().getDataSets().get(0);
        }
        float[] ys = new float[set.getEntryCount()];
        for (int i = 0; i < ys.length; i++) {
            // The Y values in entry order give one kWh figure per bucket.
            ys[i] = set.getValues().get(i).getY();
        }
        return ys;
    }

    /** Taps the row of the chart's list (MyListView). */
    private static void tapRow(Activity chart, int position) {
        ListView list = chart.findViewById(R.id.list_info);
        layout(list);
        // The position doubles as the item id for the click.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView addressList(Activity activity) {
        ListView list = activity.findViewById(R.id.list_address);
        // Waits for all three addresses made in setUp.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        layout(list);
        return list;
    }

    private static List<Boolean> checks(ListView list) {
        layout(list);
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            checks.add(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_check_man)).isChecked());
        }
        return checks;
    }

    private static View row(AdapterView<?> list, int position) {
        // Adapter positions become child indices by subtracting the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String title(LocalDate date) {
        // No zero padding, so month 1 and day 1 read as "1月1日".
        return date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double number(Activity activity, int id) {
        return Double.parseDouble(text(activity, id));
    }

    private static void clickText(View root, String text) {
        // Taps every TextView under the root whose text matches, searching the tree depth first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static void layout(View view) {
        // Width is exactly 1080 and height at most 1920, and the view is laid out at its measured
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent next = Backend.nextStartedActivity(activity);
        // Fails if the started screen is not of the expected class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.buildActivity(type, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void action(BaseToolbarActivity<?> activity) {
        // The toolbar's text button is the save action on the add and edit screens.
        activity.getToolbar().mActionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
