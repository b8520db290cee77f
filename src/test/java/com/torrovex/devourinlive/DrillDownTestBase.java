package com.torrovex.devourinlive;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** Helpers for the drill-down tests (jobs 6-12), on top of AppTestBase. */
public abstract class DrillDownTestBase extends AppTestBase {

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
