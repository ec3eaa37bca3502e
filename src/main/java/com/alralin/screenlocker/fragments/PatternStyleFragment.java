/*
 * Builds the pattern style page and wires each row to its listener. initViews does the work and
 * can run twice in a view's life: from onCreateView, and again from ResetConfirmListener after the
 * defaults are written. That second caller is why vibrateCheckBox and rootView are
 * package-private. Only the vibrate checkbox shows a stored value; the other rows open their own
 * setting screens or the reset dialog.
 */
package com.alralin.screenlocker.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.settings.LockSettings;

public class PatternStyleFragment extends Fragment {
    View rootView;
    CheckBox vibrateCheckBox;
    private RelativeLayout defaultColorLayout;
    private RelativeLayout dotColorLayout;
    private RelativeLayout lineThicknessLayout;
    private RelativeLayout outlineColorLayout;

    private RelativeLayout vibrateLayout;

    private RelativeLayout gridThicknessLayout;
    private RelativeLayout passgoOutlineLayout;

    /**
     * Initializes Fragment UI
     */
    void initViews(View view) {
        vibrateCheckBox = (CheckBox) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_CHECKBOX);
        // Vibration defaults to on, the same default VibrateToggleListener reads and the reset
        // writes.
        vibrateCheckBox.setChecked(LockSettings.getBoolean(getActivity(),
                "key_lock_screen_pattern_vibrate", true));

        vibrateLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_vibrate_RELATIVELAYOUT);
        vibrateLayout.setOnClickListener(new VibrateToggleListener(this));

        passgoOutlineLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_color_passgo_outline_RELATIVELAYOUT);
        // This row opens the line color screen through PassGoLineColorClickListener, with caller
        // code 1005.
        passgoOutlineLayout.setOnClickListener(new PassGoLineColorClickListener(this));


        dotColorLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_dot_color_RELATIVELAYOUT);
        dotColorLayout.setOnClickListener(new DotColorClickListener(this));

        lineThicknessLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_line_thickness_RELATIVELAYOUT);
        lineThicknessLayout.setOnClickListener(new LineThicknessClickListener(this));

        gridThicknessLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_gridline_thickness_RELATIVELAYOUT);
        gridThicknessLayout.setOnClickListener(new GridLineThicknessClickListener(this));

        outlineColorLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_outline_color_RELATIVELAYOUT);
        outlineColorLayout.setOnClickListener(new OutlineColorClickListener(this));

        defaultColorLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_type_pattern_setting_activity_default_color_RELATIVELAYOUT);
        defaultColorLayout.setOnClickListener(new DefaultColorClickListener(this));


    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the reset listener can rerun initViews on the same view.
        rootView = inflater.inflate(
                R.layout.passgolockerpatternstylefragment_layout,
                container, false);
        initViews(rootView);
        return this.rootView;
    }

}
