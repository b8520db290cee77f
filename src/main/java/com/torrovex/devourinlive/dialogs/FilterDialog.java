package com.torrovex.devourinlive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrovex.devourinlive.R;
import com.torrovex.devourinlive.fragments.CanceledListFragment;
import com.torrovex.devourinlive.fragments.DiscountListFragment;
import com.torrovex.devourinlive.utils.ProjectConstant;
import com.torrovex.devourinlive.utils.commonUtil.CommonValidation;

/**
 * Dialog that asks for a minimum value and applies it as a filter to the list fragment that
 * opened it: an amount filter for the cancelled list, an amount or percentage filter for the
 * discount list.
 */
public class FilterDialog extends Dialog{

    private Context mContext;
    private int forWhat;
    private Fragment listFragment;
    private EditText filter_value_edt;
    private RadioGroup filter_type_group;
    private RadioButton filter_percentage_rbtn;
    private Button apply_btn;

    /**
     * forWhat is ProjectConstant.forCancelled or ProjectConstant.forDiscount, and listFragment
     * must then be a CanceledListFragment or a DiscountListFragment, because applying casts it.
     */
    public FilterDialog(Context context, int forWhat, Fragment listFragment) {
        super(context);
        this.mContext = context;
        this.forWhat = forWhat;
        this.listFragment = listFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_dialog);
        filter_value_edt = findViewById(R.id.filter_value_edt);
        filter_type_group = findViewById(R.id.filter_type_group);
        filter_percentage_rbtn = findViewById(R.id.filter_percentage_rbtn);
        apply_btn = findViewById(R.id.apply_btn);
        // Cancelled orders are only filtered by amount, so the choice is hidden there.
        if (forWhat == ProjectConstant.forCancelled)
            filter_type_group.setVisibility(View.GONE);

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets the "Required!" error and the dialog stays open.
                if (!CommonValidation.is_EditText_NotEmpty(filter_value_edt))
                    return;
                float value = Float.parseFloat(filter_value_edt.getText().toString().trim());
                if (forWhat == ProjectConstant.forCancelled) {
                    ((CanceledListFragment)listFragment).applyAmountFilter(value);
                } else if (filter_percentage_rbtn.isChecked()) {
                    ((DiscountListFragment)listFragment).applyPercentageFilter(value);
                } else {
                    ((DiscountListFragment)listFragment).applyAmountFilter(value);
                }
                dismiss();
            }
        });
    }

}
