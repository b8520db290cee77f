package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.LiveStandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command here, not a test: it starts the stand-in server of stubs/, points the
 * common server setting at it, launches SplashActivity under Robolectric (the app's host here) and
 * follows the screens the app opens, printing the text each one shows. Given -Duser= and
 * -Dpassword=, it types them into the login screen and presses the button.
 * Run: mvn test -Dtest=LaunchApp -Duser=NAME -Dpassword=PASSWORD
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        LiveStandInServer server = LiveStandInServer.start(0);
        System.setProperty("devourinlive.common_server_url", server.commonServerUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            System.out.println("== " + activity.getClass().getSimpleName());
            if (activity.findViewById(R.id.login_btn) != null && System.getProperty("user") != null) {
                ((EditText) activity.findViewById(R.id.user_name_edt)).setText(System.getProperty("user"));
                ((EditText) activity.findViewById(R.id.pwd_edt)).setText(System.getProperty("password", ""));
                ((Button) activity.findViewById(R.id.login_btn)).performClick();
            }
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            print(activity.getWindow().getDecorView(), "");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Prints each shown text; a list prints every row, one line a row. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                System.out.println(indent + "row " + (i + 1) + ":");
                print(holder.itemView, indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }
}
