/*
 * Drives MainActivity under Robolectric through its drawer, options menu, add dialog and card
 * taps, then reads the results back from the RecyclerView's children and from files under external
 * storage. Each helper idles the main looper before the asserts, so posted work and pending layout
 * have run. Several tests start a second activity after making changes, which shows that cards
 * saved to files load again. The expected day numbers and titles are worked out from Calendar in
 * the same way a user reads them.
 */
package com.example.helloclasstablew;

import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.helloclasstablew.OceanFileClassc.FileStreamClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h2000dp screen lets main_rv lay out every card as a child view, which the cards()
 * helper counts and indexes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    private static MainActivity start() {
        // setup() runs the create, start and resume steps, and visible() attaches the window so
        // that views are measured and laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Every view of the kind under root, in order. */
    private static <T extends View> List<T> views(View root, Class<T> kind, List<T> found) {
        // Collects the views depth-first in pre-order, so the order matches the order of the
        // layout.
        if (kind.isInstance(root)) found.add(kind.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), kind, found);
        }
        return found;
    }

    private static boolean showsText(MainActivity activity, String text) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            // The whole text must match exactly; a partial match does not count.
            if (view.getText().toString().equals(text)) return true;
        }
        return false;
    }

    /** The cards on screen, each as "name|itemtype|place". */
    private static List<String> cards(MainActivity activity) {
        // Idling first lets pending adapter changes lay out before the children are read.
        ShadowLooper.idleMainLooper();
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < activity.main_rv.getChildCount(); i++) {
            View card = activity.main_rv.getChildAt(i);
            // Empty fields still join, so a card with three empty fields reads "||".
            cards.add(((TextView) card.findViewById(R.id.item_name)).getText() + "|"
                    + ((TextView) card.findViewById(R.id.item_itemtype)).getText() + "|"
                    + ((TextView) card.findViewById(R.id.item_place)).getText());
        }
        return cards;
    }

    private static List<String> lastCards(MainActivity activity, int count) {
        List<String> cards = cards(activity);
        // If count is larger than the number of cards, subList throws.
        return cards.subList(cards.size() - count, cards.size());
    }

    private static void pickDay(MainActivity activity, int navId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
    }

    private static MainActivity startOnWednesday() {
        MainActivity activity = start();
        // nav_x3 is day 3, whose card files are named like hDay3/…chDay3.
        pickDay(activity, R.id.nav_x3);
        return activity;
    }

    private static AlertDialog openAddDialog(MainActivity activity) {
        // clickMenuItem goes through onOptionsItemSelected. The dialog that results is taken as
        // the latest one shown.
        shadowOf(activity).clickMenuItem(R.id.action_ADD_item);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void add(MainActivity activity, String... fields) {
        AlertDialog dialog = openAddDialog(activity);
        List<EditText> edits = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
        // The first three EditTexts in layout order take the name, item type and place, as the
        // asserts on name|itemtype|place confirm.
        for (int i = 0; i < 3; i++) edits.get(i).setText(fields[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static DrawerLayout settledDrawer(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Advancing one second lets the drawer animation run, and computeScroll then lets the
        // drawer apply the settled position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        return drawer;
    }

    /** Today's day number 1-7 (Monday-Sunday) and title, as a user reads them off the calendar. */
    private static int today() {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting one gives Monday=1, and
        // Sunday's 0 is mapped to 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    private static String todaysTitle() {
        Calendar ca = Calendar.getInstance();
        // WEEK_OF_YEAR minus 8, with one more taken off on Sunday so that Sunday counts with the
        // preceding Monday-to-Saturday. For example, week 12 on a Tuesday gives 4, which is even
        // and so picks the first label.
        int week = ca.get(Calendar.WEEK_OF_YEAR) - 8 - (today() == 7 ? 1 : 0);
        return "第" + week + "周# " + (week % 2 == 0 ? "双周" : "单周") + "# 第" + today() + "天  <周" + today() + ">";
    }

    @Test
    public void startShowsTodaysTimetable() {
        MainActivity activity = start();
        assertEquals(todaysTitle(), activity.getSupportActionBar().getTitle());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("系统时间为："));
        assertTrue(showsText(activity, "更新版本2.1.0：回到今天"));
        // Today's built-in timetable is expected to show four cards.
        assertEquals(4, cards(activity).size());
        // myAdapters is indexed by day number 1-7, which is why today() is used directly as the
        // index.
        assertEquals(activity.myAdapters[today()], activity.main_rv.getAdapter());
        for (String folder : Arrays.asList("hDay1", "hDay7", "Psums")) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), folder).isDirectory());
        }
    }

    @Test
    public void drawerShowsPickedDayAndCloses() {
        MainActivity activity = start();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        pickDay(activity, R.id.nav_x2);
        // nav_x2 is Tuesday, and its four built-in cards are expected in this order.
        assertEquals(Arrays.asList("学术英语||学院楼A607", "财经写作||新B201", "毛概||新B207", "中国风物特产与饮食||新B301"), cards(activity));
        assertTrue(activity.getSupportActionBar().getTitle().toString().endsWith("<周2>"));
        // Picking a day also closes the drawer.
        assertFalse(settledDrawer(activity).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void addDialogOkAddsAndNoDoesNot() {
        MainActivity activity = startOnWednesday();
        AlertDialog dialog = openAddDialog(activity);
        // The negative button leaves the list at four cards.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(4, cards(activity).size());
        add(activity, "编译原理", "课", "知行楼305");
        // Empty fields are still accepted and add a card that reads "||".
        add(activity, "", "", "");
        assertEquals(Arrays.asList("编译原理|课|知行楼305", "||"), lastCards(activity, 2));
        // Four built-in cards plus two added ones make the empty card number 6, so its file is
        // hDay3/6chDay3.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hDay3/6chDay3").exists());
    }

    @Test
    public void addedCardsLoadAfterRestart() {
        MainActivity activity = startOnWednesday();
        // The newline in the name survives writeUTF and readUTF.
        add(activity, "编译原理\n单周", "课", "知行楼305");
        add(activity, "讲座", "", "报告厅");
        activity = startOnWednesday();
        // 4 built-in cards + 2 added = 6, all loaded by the new activity.
        assertEquals(6, cards(activity).size());
        assertEquals(Arrays.asList("编译原理\n单周|课|知行楼305", "讲座||报告厅"), lastCards(activity, 2));
    }

    @Test
    public void clickDeletesCardAndRenumbersFiles() {
        MainActivity activity = startOnWednesday();
        add(activity, "A", "a", "1");
        add(activity, "B", "b", "2");
        add(activity, "C", "c", "3");
        // This call idles the looper, so all seven children exist before one of them is clicked.
        cards(activity);
        // Child 5 is B: after the four built-in cards (0-3) come A at 4, B at 5 and C at 6.
        activity.main_rv.getChildAt(5).performClick();
        assertEquals(Arrays.asList("A|a|1", "C|c|3"), lastCards(activity, 2));
        activity = startOnWednesday();
        assertEquals(6, cards(activity).size());
        // After a restart, C still follows A, so card 6 must be read from C's data once B is gone.
        assertEquals(Arrays.asList("A|a|1", "C|c|3"), lastCards(activity, 2));
    }

    @Test
    public void backToTodayThenAddGoesToToday() {
        MainActivity activity = start();
        // Picks some day other than today: Tuesday when today is Monday, otherwise Monday.
        pickDay(activity, today() == 1 ? R.id.nav_x2 : R.id.nav_x1);
        shadowOf(activity).clickMenuItem(R.id.switchc);
        assertEquals(todaysTitle(), activity.getSupportActionBar().getTitle());
        add(activity, "今天加的", "", "");
        assertEquals("今天加的||", lastCards(activity, 1).get(0));
        activity = start();
        assertEquals(Arrays.asList("今天加的||"), lastCards(activity, 1));
        // Today's four built-in cards plus the one added make 5.
        assertEquals(5, cards(activity).size());
    }

    @Test
    public void switchSwapsTimetables() {
        MainActivity activity = start();
        // switchc first returns to today. Monday is then picked explicitly so the assertions below
        // do not depend on the date.
        shadowOf(activity).clickMenuItem(R.id.switchc);
        pickDay(activity, R.id.nav_x1);
        add(activity, "A", "a", "1");
        View toggle = activity.findViewById(R.id.switch_item);
        toggle.performClick();
        assertEquals("我的阿晨", ShadowToast.getTextOfLatestToast());
        assertEquals("程序设计基础二|#|知行楼402", cards(activity).get(1));
        // The added card stays at index 4 and after it, across the switch.
        assertEquals(Arrays.asList("A|a|1"), cards(activity).subList(4, cards(activity).size()));
        toggle.performClick();
        assertEquals("Kai", ShadowToast.getTextOfLatestToast());
        // A second toggle brings back the first timetable's card at index 1.
        assertEquals("操作系统原理||学院楼A103", cards(activity).get(1));
    }

    @Test
    public void fabShowsSnackbar() {
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(activity, "Replace with your own action"));
    }

    @Test
    public void backClosesDrawerThenLeaves() {
        MainActivity activity = start();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer.
        activity.onBackPressed();
        assertFalse(settledDrawer(activity).isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the drawer closed, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedWeekendCardLoadsAtStart() {
        // The first start creates the day folders, so ItemSave can then write into hDay6.
        start();
        new FileStreamClass().ItemSave(5, "周六加的", "", "", 0, 6, "t");
        new FileStreamClass().PsumSave(6, 1);
        MainActivity activity = start();
        // With a saved count of 1, the start loads one saved card, from file 5, after the four
        // built-in ones.
        assertEquals(5, activity.list6.size());
        assertEquals("周六加的", activity.list6.get(4).getName());
    }
}
