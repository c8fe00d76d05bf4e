/*
 * A row with a numeric field for a low-buy weight, labelled with the spec's weight unit. A
 * DecimalInputWatcher reports each parsed value, and the view keeps it as an int for
 * RemoteFragment to read.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DecimalInputWatcher;
import cn.velbetra.land.model.bean.PublishSpec;

public class LowBuyWeightView extends FrameLayout{

    private DecimalInputWatcher weightWatcher;
    /**
     * Stays 0 until the watcher first reports a value.
     */
    private int lowBuyWeight = 0;
    private TextView nameView;
    private TextView unitView;
    private EditText weightEdit;
    private PublishSpec publishSpec;

    public LowBuyWeightView(@NonNull Context context, PublishSpec publishSpec) {
        super(context);
        this.publishSpec = publishSpec;
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.item_publish_low_buy, this);

        nameView = findViewById(R.id.tvName);
        unitView = findViewById(R.id.tvUnit);
        weightEdit = findViewById(R.id.edtUnit);
        weightWatcher = new DecimalInputWatcher(weightEdit);
        weightEdit.addTextChangedListener(weightWatcher);
        // The spec and its unit must be non-null, since both are dereferenced here.
        unitView.setText(publishSpec.getUnit().getWeightUnit());
        weightWatcher.setOnValueChangeListener(new DecimalInputWatcher.OnValueChangeListener() {
            @Override
            public void onValueChanged(double value) {
                // The cast truncates toward zero, so an entry of 12.7 is stored as 12.
                lowBuyWeight = (int) value;
            }
        });
    }

    public int getLowBuyWeight() {
        return lowBuyWeight;
    }
}
