package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.torrovex.devourinlive.DashBoardActivity;
import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.CommonUsage;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that lets the user pick a from date and a to date; applying it rewrites the shared date
 * range in ProjectConstant, then refreshes the dashboard.
 */
public class DateSelectionDialog extends Dialog{

    private Context mContext;
    private DatePicker from_date_picker, to_date_picker;
    private Button apply_btn;

    /**
     * The context must be a DashBoardActivity, because applying casts it to call updateDate.
     */
    public DateSelectionDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_selection_dialog);
        from_date_picker = findViewById(R.id.from_date_picker);
        to_date_picker = findViewById(R.id.to_date_picker);
        apply_btn = findViewById(R.id.apply_btn);
        // Each picker starts on the current range; an empty or unparsable date starts on today.
        setPickerDate(from_date_picker, ProjectConstant.from_date);
        setPickerDate(to_date_picker, ProjectConstant.to_date);

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are kept as picked, so a from date after the to date is not swapped.
                ProjectConstant.from_date = CommonUsage.getDateFromString(getPickerDate(from_date_picker), ProjectConstant.date_format);
                ProjectConstant.to_date = CommonUsage.getDateFromString(getPickerDate(to_date_picker), ProjectConstant.date_format);
                String today = CommonUsage.getDateFromString(new Date(), ProjectConstant.date_format);
                String label;
                if (ProjectConstant.from_date.equals(today) && ProjectConstant.to_date.equals(today))
                    label = mContext.getString(R.string.today);
                else
                    label = mContext.getString(R.string.dlg_date_range, ProjectConstant.from_date, ProjectConstant.to_date);

                ((DashBoardActivity)mContext).updateDate(label);
                dismiss();
            }
        });
    }

    private void setPickerDate(DatePicker picker, String dateString) {
        Date date = null;
        if (dateString != null && !dateString.isEmpty())
            date = CommonUsage.getDateFromString(dateString, ProjectConstant.date_format);
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private Date getPickerDate(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

}
