package com.torrovex.devourinlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.torrovex.devourinlive.utils.ProjectConstant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LiveStandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server of stubs/, started once in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LiveStandInServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = LiveStandInServer.start(0);
        }
        ProjectConstant.COMMON_SERVER_URL = server.commonServerUrl();
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextActivity(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the login screen and returns the dashboard it opens. */
    protected static DashBoardActivity signIn(String user, String password) throws Exception {
        return signInAndKeep(user, password).get();
    }

    /** As signIn, with the controller that takes the dashboard away (Home) and back. */
    protected static ActivityController<DashBoardActivity> signInAndKeep(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_edt)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent next = nextActivity(login);
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup();
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Starts a load, leaves the app before its answers are in and, with comeBack, returns at once;
     * then waits until the load's progress dialog has closed and what follows has run.
     */
    static void leaveWhileLoading(ActivityController<DashBoardActivity> c, Step start, boolean comeBack) throws Exception {
        start.run();
        final Dialog progress = dialog();
        c.pause().stop();
        if (comeBack) c.restart().resume();
        waitFor(() -> !progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The fragment shown in the dashboard's frame, once it is of the given class. */
    protected static <T extends Fragment> T shown(final DashBoardActivity activity, final Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.dashborad_main_frame)));
        T fragment = type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.dashborad_main_frame));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Clicks the view and waits until the app reacts with a new fragment, dialog or toast. */
    protected static void clickAndWait(View view, final Callable<Boolean> reacted) throws Exception {
        view.performClick();
        waitFor(reacted);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static int rows(View root, int recyclerId) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        assertNotNull(adapter);
        return adapter.getItemCount();
    }

    /** Taps the middle of slice i's arc, at half the radius, as a finger would. */
    protected static void tapSlice(PieChart chart, int index) {
        if (chart.getWidth() == 0) {
            chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 400, 400);
        }
        PieDataSet set = chart.getData().getDataSet();
        float total = 0, before = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
            if (i < index) {
                before += set.getEntryForIndex(i).getY();
            }
        }
        double angle = Math.toRadians(chart.getRotationAngle()
                + chart.getMaxAngle() * (before + set.getEntryForIndex(index).getY() / 2) / total);
        float radius = Math.min(chart.getWidth(), chart.getHeight()) / 2f * 0.9f;
        float x = chart.getWidth() / 2f + (float) (radius / 2 * Math.cos(angle));
        float y = chart.getHeight() / 2f + (float) (radius / 2 * Math.sin(angle));
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks a tile of the dashboard fragment shown now and waits for the fragment it opens. */
    static <T extends Fragment> T tap(DashBoardActivity d, Class<? extends Fragment> from, int tile, Class<T> to) throws Exception {
        shown(d, from).getView().findViewById(tile).performClick();
        return shown(d, to);
    }

    /** Text of view textId in each row of the list, as the adapter binds it, in order. */
    static List<String> column(View root, int recyclerId, int textId) {
        RecyclerView list = root.findViewById(recyclerId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(text(holder.itemView, textId));
        }
        return texts;
    }

    static List<String> labels(View root, int chartId) {
        PieDataSet set = ((PieChart) root.findViewById(chartId)).getData().getDataSet();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) labels.add(set.getEntryForIndex(i).getLabel());
        return labels;
    }

    static String centre(View root) {
        return ((PieChart) root.findViewById(R.id.branch_chart)).getCenterText().toString();
    }

    /** The latest request the server got for that cloud endpoint. */
    static String lastRequest(String endpoint) {
        List<String> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--)
            if (requests.get(i).contains("/" + endpoint + " ")) return requests.get(i);
        fail("no request to " + endpoint);
        return null;
    }

    /** Opens FilterDialog through the label, types the value and applies it; returns the dialog. */
    static Dialog filter(View list, int label, String value, boolean percentage) {
        list.findViewById(label).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.filter_value_edt)).setText(value);
        if (percentage) d.findViewById(R.id.filter_percentage_rbtn).performClick();
        d.findViewById(R.id.apply_btn).performClick();
        return d;
    }
}
