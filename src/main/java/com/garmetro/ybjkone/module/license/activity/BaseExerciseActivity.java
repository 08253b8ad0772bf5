/*
 * Abstract parent for exercise screens: it works out the vehicle and subject for the session and
 * keeps a table of resource ids per theme (day, night, eye-care and women), keyed by strings.
 * onCreate fills mCarType and mSubjectType from intent extras or the global defaults, then writes
 * the progress key prefixes and builds the theme table. Until onCreate has run, and again after
 * onDestroy clears the table, both lookup methods return 0. Exam names and exercise codes use the
 * same type numbers, 1 to 7. Database preparation runs on a worker thread and reports back through
 * RxBus on the UI thread, and a one-time full-screen guide image is laid over the activity through
 * WindowManager.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.GreenDao;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.DataCleanManager;
import com.garmetro.ybjkone.utils.NewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses that call super.onCreate first find mCarType and mSubjectType resolved and the theme
 * table built. They pass the string keys registered in initThemeMode to getThemeResourceId or
 * getSettingsId to get an id for the active theme mode.
 */
public abstract class BaseExerciseActivity extends BaseActivity {
    private static final String TAG = "BaseExerciseActivity";
    /**
     * Vehicle for this screen. initExerciseBaseData and onSaveInstanceState read its fields
     * directly, so it must be non-null by the time they run.
     */
    protected CarType mCarType;
    /**
     * Subject for this screen. getSubjectName, reached through getExamTitle, reads its index
     * directly, as do initExerciseBaseData and onSaveInstanceState.
     */
    protected SubjectType mSubjectType;
    /**
     * Maps a string key to a resource-id holder. It is null before initThemeMode runs and emptied
     * by clearThemeResource; in both states every lookup returns 0.
     */
    private Map<String, ThemeResource> themeColorMap;

    /**
     * 初始化主题模式
     */
    private void initThemeMode() {
        // Only NIGHT and EYE are recognised here. Any other stored value, including the CLASSICAL
        // and WOMEN indexes that updateThemeMode accepts, leaves the mode at DAY, as does a
        // missing preference, which falls back to DAY.index.
        int mode = SharedPrefs.getIntWithDefault(mContext, "theme_mode", ThemeType.DAY.index);
        if (mode == ThemeType.NIGHT.index) {
            Variable.THEME_MODE = ThemeType.NIGHT;
        } else if (mode == ThemeType.EYE.index) {
            Variable.THEME_MODE = ThemeType.EYE;
        } else {
            Variable.THEME_MODE = ThemeType.DAY;
        }
        // A new map replaces any earlier table on each call. In every entry built below, the women
        // slot stays 0 unless setWomen is called.
        themeColorMap = new HashMap<>();
        // The holders built from here down to analysis_nick_name are only created at this point.
        // They are put into the map in the block at the end of the method, so each of those keys
        // depends on its line in that block.
        ThemeResource exercise_bg_resource = new ThemeResource();
        exercise_bg_resource.setDayId(R.color.exercise_bg_day);
        exercise_bg_resource.setNightId(R.color.exercise_bg_night);
        exercise_bg_resource.setEyeId(R.color.exercise_bg_eye);

        ThemeResource hint_bg_resource = new ThemeResource();
        hint_bg_resource.setDayId(R.color.hint_bg_day);
        hint_bg_resource.setNightId(R.color.hint_bg_night);
        hint_bg_resource.setEyeId(R.color.hint_bg_eye);


        ThemeResource hint_text_resource = new ThemeResource();
        hint_text_resource.setDayId(R.color.hint_text_day);
        hint_text_resource.setNightId(R.color.hint_text_night);
        hint_text_resource.setEyeId(R.color.hint_text_eye);

        ThemeResource question_content_resource = new ThemeResource();
        question_content_resource.setDayId(R.color.question_content_day);
        question_content_resource.setNightId(R.color.question_content_night);
        question_content_resource.setEyeId(R.color.question_content_eye);


        ThemeResource baseid_answer_resource = new ThemeResource();
        baseid_answer_resource.setDayId(R.color.baseid_answer_day);
        baseid_answer_resource.setNightId(R.color.baseid_answer_night);
        baseid_answer_resource.setEyeId(R.color.baseid_answer_eye);


        ThemeResource option_focus_text_resource = new ThemeResource();
        option_focus_text_resource.setDayId(R.color.option_focus_text_day);
        option_focus_text_resource.setNightId(R.color.option_focus_text_night);
        option_focus_text_resource.setEyeId(R.color.option_focus_text_eye);


        ThemeResource option_right_text_resource = new ThemeResource();
        option_right_text_resource.setDayId(R.color.option_right_text_day);
        option_right_text_resource.setNightId(R.color.option_right_text_night);
        option_right_text_resource.setEyeId(R.color.option_right_text_eye);


        ThemeResource option_wrong_text_resource = new ThemeResource();
        option_wrong_text_resource.setDayId(R.color.option_wrong_text_day);
        option_wrong_text_resource.setNightId(R.color.option_wrong_text_night);
        option_wrong_text_resource.setEyeId(R.color.option_wrong_text_eye);


        ThemeResource option_text_resource = new ThemeResource();
        option_text_resource.setDayId(R.color.option_text_day);
        option_text_resource.setNightId(R.color.option_text_night);
        option_text_resource.setEyeId(R.color.option_text_eye);


        ThemeResource mutiple_choice_btn_resource = new ThemeResource();
        mutiple_choice_btn_resource.setDayId(R.color.multiple_choice_btn_day);
        mutiple_choice_btn_resource.setNightId(R.color.multiple_choice_btn_night);
        mutiple_choice_btn_resource.setEyeId(R.color.multiple_choice_btn_eye);


        ThemeResource mutiple_choice_text_resource = new ThemeResource();
        mutiple_choice_text_resource.setDayId(R.color.multiple_choice_text_day);
        mutiple_choice_text_resource.setNightId(R.color.multiple_choice_text_night);
        mutiple_choice_text_resource.setEyeId(R.color.multiple_choice_text_eye);


        ThemeResource night_progress_text_resource = new ThemeResource();
        night_progress_text_resource.setDayId(R.color.night_progress_text_day);
        night_progress_text_resource.setNightId(R.color.night_progress_text_night);
        night_progress_text_resource.setEyeId(R.color.night_progress_text_eye);


        ThemeResource progress_item_default_text_resource = new ThemeResource();
        progress_item_default_text_resource.setDayId(R.color.progress_item_default_text_day);
        progress_item_default_text_resource.setNightId(R.color.progress_item_default_text_night);
        progress_item_default_text_resource.setEyeId(R.color.progress_item_default_text_eye);


        ThemeResource send_analysis_layout_bg_resource = new ThemeResource();
        send_analysis_layout_bg_resource.setDayId(R.color.send_analysis_layout_bg_day);
        send_analysis_layout_bg_resource.setNightId(R.color.send_analysis_layout_bg_night);
        send_analysis_layout_bg_resource.setEyeId(R.color.send_analysis_layout_bg_eye);


        ThemeResource send_analysis_text_resource = new ThemeResource();
        send_analysis_text_resource.setDayId(R.color.send_analysis_text_day);
        send_analysis_text_resource.setNightId(R.color.send_analysis_text_night);
        send_analysis_text_resource.setEyeId(R.color.send_analysis_text_eye);


        ThemeResource send_analysis_text_hint_resource = new ThemeResource();
        send_analysis_text_hint_resource.setDayId(R.color.send_analysis_text_hint_day);
        send_analysis_text_hint_resource.setNightId(R.color.send_analysis_text_hint_night);
        send_analysis_text_hint_resource.setEyeId(R.color.send_analysis_text_hint_eye);


        // Unlike its neighbours, this holder contains drawable ids rather than colours. It uses
        // the same three drawables as send_analysis_btn_unselected_bg further down, so the keys
        // send_analysis_text_bg and send_analysis_btn_unselected_bg resolve to identical ids in
        // every mode.
        ThemeResource sendAnalysisTextBg = new ThemeResource();
        sendAnalysisTextBg.setDayId(R.drawable.send_analysis_btn_unselected_bg_day);
        sendAnalysisTextBg.setNightId(R.drawable.send_analysis_btn_unselected_bg_night);
        sendAnalysisTextBg.setEyeId(R.drawable.send_analysis_btn_unselected_bg_eye);

        ThemeResource send_analysis_btn_text_unselected_resource = new ThemeResource();
        send_analysis_btn_text_unselected_resource.setDayId(R.color.send_analysis_btn_text_unselected_day);
        send_analysis_btn_text_unselected_resource.setNightId(R.color.send_analysis_btn_text_unselected_night);
        send_analysis_btn_text_unselected_resource.setEyeId(R.color.send_analysis_btn_text_unselected_eye);

        ThemeResource send_analysis_btn_text_resource = new ThemeResource();
        send_analysis_btn_text_resource.setDayId(R.color.send_analysis_btn_text_day);
        send_analysis_btn_text_resource.setNightId(R.color.send_analysis_btn_text_night);
        send_analysis_btn_text_resource.setEyeId(R.color.send_analysis_btn_text_eye);

        ThemeResource chapter_bg_resource = new ThemeResource();
        chapter_bg_resource.setDayId(R.color.chapter_bg_day);
        chapter_bg_resource.setNightId(R.color.chapter_bg_night);
        chapter_bg_resource.setEyeId(R.color.chapter_bg_eye);


        ThemeResource sheet_bg_resource = new ThemeResource();
        sheet_bg_resource.setDayId(R.color.sheet_bg_day);
        sheet_bg_resource.setNightId(R.color.sheet_bg_night);
        sheet_bg_resource.setEyeId(R.color.sheet_bg_eye);


        ThemeResource right_wrong_num_text_resource = new ThemeResource();
        right_wrong_num_text_resource.setDayId(R.color.right_wrong_num_text_day);
        right_wrong_num_text_resource.setNightId(R.color.right_wrong_num_text_night);
        right_wrong_num_text_resource.setEyeId(R.color.right_wrong_num_text_eye);


        ThemeResource analysis_hint_resource = new ThemeResource();
        analysis_hint_resource.setDayId(R.color.analysis_hint_day);
        analysis_hint_resource.setNightId(R.color.analysis_hint_night);
        analysis_hint_resource.setEyeId(R.color.analysis_hint_eye);

        ThemeResource answer_title_resource = new ThemeResource();
        answer_title_resource.setDayId(R.color.answer_title_day);
        answer_title_resource.setNightId(R.color.answer_title_night);
        answer_title_resource.setEyeId(R.color.answer_title_eye);

        ThemeResource answer_content_resource = new ThemeResource();
        answer_content_resource.setDayId(R.color.answer_content_day);
        answer_content_resource.setNightId(R.color.answer_content_night);
        answer_content_resource.setEyeId(R.color.answer_content_eye);

        ThemeResource analysis_content_resource = new ThemeResource();
        analysis_content_resource.setDayId(R.color.analysis_content_day);
        analysis_content_resource.setNightId(R.color.analysis_content_night);
        analysis_content_resource.setEyeId(R.color.analysis_content_eye);

        ThemeResource analysis_nick_name_resource = new ThemeResource();
        analysis_nick_name_resource.setDayId(R.color.analysis_nick_name_day);
        analysis_nick_name_resource.setNightId(R.color.analysis_nick_name_night);
        analysis_nick_name_resource.setEyeId(R.color.analysis_nick_name_eye);

        ThemeResource praise_num_resource = new ThemeResource();
        praise_num_resource.setDayId(R.color.praise_num_day);
        praise_num_resource.setNightId(R.color.praise_num_night);
        praise_num_resource.setEyeId(R.color.praise_num_eye);
        // From here on, most holders are put into the map as soon as they are filled.
        themeColorMap.put("praise_num", praise_num_resource);


        ThemeResource practice_time_text_resource = new ThemeResource();
        practice_time_text_resource.setDayId(R.color.practice_time_text_day);
        practice_time_text_resource.setNightId(R.color.practice_time_text_night);
        practice_time_text_resource.setEyeId(R.color.practice_time_text_eye);
        themeColorMap.put("practice_time_text", practice_time_text_resource);


        // line and header_line share their day and eye colours and differ only in the night
        // colour: text_color_666666 versus text_color_333333.
        ThemeResource line_resource = new ThemeResource();
        line_resource.setDayId(R.color.baseLine);
        line_resource.setNightId(R.color.text_color_666666);
        line_resource.setEyeId(R.color.grey_D9D9D9);
        themeColorMap.put("line", line_resource);


        ThemeResource header_line = new ThemeResource();
        header_line.setDayId(R.color.baseLine);
        header_line.setNightId(R.color.text_color_333333);
        header_line.setEyeId(R.color.grey_D9D9D9);
        themeColorMap.put("header_line", header_line);


        // The variable bg is reused for the next entry. The first object is already stored under
        // ic_answer_sheet_up_bg before bg is reassigned, so each of the two keys keeps its own
        // holder.
        ThemeResource bg = new ThemeResource();
        bg.setDayId(R.drawable.ic_answer_sheet_up_bg_day);
        bg.setNightId(R.drawable.ic_answer_sheet_up_bg_night);
        bg.setEyeId(R.drawable.ic_answer_sheet_up_bg_eye);
        themeColorMap.put("ic_answer_sheet_up_bg", bg);


        bg = new ThemeResource();
        bg.setDayId(R.drawable.ic_answer_sheet_down_bg_day);
        bg.setNightId(R.drawable.ic_answer_sheet_down_bg_night);
        bg.setEyeId(R.drawable.ic_answer_sheet_down_bg_eye);
        themeColorMap.put("ic_answer_sheet_down_bg", bg);


        // This holder is stored under send_analysis_btn_bg here and again at the end of the method
        // with the same object, so the second put leaves the map unchanged.
        ThemeResource icon = new ThemeResource();
        icon.setDayId(R.drawable.send_analysis_btn_bg_day);
        icon.setNightId(R.drawable.send_analysis_btn_bg_night);
        icon.setEyeId(R.drawable.send_analysis_btn_bg_eye);
        themeColorMap.put("send_analysis_btn_bg", icon);


        ThemeResource circle_right_text = new ThemeResource();
        circle_right_text.setDayId(R.color.circle_right_day);
        circle_right_text.setNightId(R.color.circle_right_night);
        circle_right_text.setEyeId(R.color.circle_right_eye);
        themeColorMap.put("circle_right_text", circle_right_text);


        ThemeResource circle_wrong_text = new ThemeResource();
        circle_wrong_text.setDayId(R.color.circle_wrong_day);
        circle_wrong_text.setNightId(R.color.circle_wrong_night);
        circle_wrong_text.setEyeId(R.color.circle_wrong_eye);
        themeColorMap.put("circle_wrong_text", circle_wrong_text);

        // circle_normal, circle_select, circle_right and circle_wrong are put again at the end
        // with these same objects, which changes nothing. circle_select_right and
        // circle_select_wrong are stored only here.
        ThemeResource circle_normal = new ThemeResource();
        circle_normal.setDayId(R.drawable.progress_item_undo_day);
        circle_normal.setNightId(R.drawable.progress_item_undo_night);
        circle_normal.setEyeId(R.drawable.progress_item_undo_eye);
        themeColorMap.put("circle_normal", circle_normal);

        ThemeResource progress_item_selected_resource = new ThemeResource();
        progress_item_selected_resource.setDayId(R.drawable.progress_item_selected_day);
        progress_item_selected_resource.setNightId(R.drawable.progress_item_selected_night);
        progress_item_selected_resource.setEyeId(R.drawable.progress_item_selected_eye);
        themeColorMap.put("circle_select", progress_item_selected_resource);

        ThemeResource progress_item_right_resource = new ThemeResource();
        progress_item_right_resource.setDayId(R.drawable.progress_item_right_day);
        progress_item_right_resource.setNightId(R.drawable.progress_item_right_night);
        progress_item_right_resource.setEyeId(R.drawable.progress_item_right_eye);
        themeColorMap.put("circle_right", progress_item_right_resource);

        ThemeResource progress_item_right_select_resource = new ThemeResource();
        progress_item_right_select_resource.setDayId(R.drawable.progress_item_right_select_day);
        progress_item_right_select_resource.setNightId(R.drawable.progress_item_right_select_night);
        progress_item_right_select_resource.setEyeId(R.drawable.progress_item_right_select_eye);
        themeColorMap.put("circle_select_right", progress_item_right_select_resource);

        ThemeResource progress_item_wrong_resource = new ThemeResource();
        progress_item_wrong_resource.setDayId(R.drawable.progress_item_wrong_day);
        progress_item_wrong_resource.setNightId(R.drawable.progress_item_wrong_night);
        progress_item_wrong_resource.setEyeId(R.drawable.progress_item_wrong_eye);
        themeColorMap.put("circle_wrong", progress_item_wrong_resource);

        ThemeResource progress_item_wrong_select_resource = new ThemeResource();
        progress_item_wrong_select_resource.setDayId(R.drawable.progress_item_wrong_select_day);
        progress_item_wrong_select_resource.setNightId(R.drawable.progress_item_wrong_select_night);
        progress_item_wrong_select_resource.setEyeId(R.drawable.progress_item_wrong_select_eye);
        themeColorMap.put("circle_select_wrong", progress_item_wrong_select_resource);


        // From here to ic_f_mul, every holder uses one drawable for all three modes, so the theme
        // never changes these icons. ic_a to ic_f use the _n letter drawables, ic_a_selected to
        // ic_f_selected use the _s ones, and ic_a_mul to ic_f_mul use the _ss ones.
        ThemeResource cell_icon_answer_right = new ThemeResource();
        cell_icon_answer_right.setDayId(R.drawable.cell_icon_answer_right);
        cell_icon_answer_right.setNightId(R.drawable.cell_icon_answer_right);
        cell_icon_answer_right.setEyeId(R.drawable.cell_icon_answer_right);
        themeColorMap.put("ic_right", cell_icon_answer_right);

        ThemeResource cell_icon_answer_error = new ThemeResource();
        cell_icon_answer_error.setDayId(R.drawable.cell_icon_answer_error);
        cell_icon_answer_error.setNightId(R.drawable.cell_icon_answer_error);
        cell_icon_answer_error.setEyeId(R.drawable.cell_icon_answer_error);
        themeColorMap.put("ic_wrong", cell_icon_answer_error);


        ThemeResource cell_icon_answer_a_n = new ThemeResource();
        cell_icon_answer_a_n.setDayId(R.drawable.cell_icon_answer_a_n);
        cell_icon_answer_a_n.setNightId(R.drawable.cell_icon_answer_a_n);
        cell_icon_answer_a_n.setEyeId(R.drawable.cell_icon_answer_a_n);
        themeColorMap.put("ic_a", cell_icon_answer_a_n);

        ThemeResource cell_icon_answer_b_n = new ThemeResource();
        cell_icon_answer_b_n.setDayId(R.drawable.cell_icon_answer_b_n);
        cell_icon_answer_b_n.setNightId(R.drawable.cell_icon_answer_b_n);
        cell_icon_answer_b_n.setEyeId(R.drawable.cell_icon_answer_b_n);
        themeColorMap.put("ic_b", cell_icon_answer_b_n);

        ThemeResource cell_icon_answer_c_n = new ThemeResource();
        cell_icon_answer_c_n.setDayId(R.drawable.cell_icon_answer_c_n);
        cell_icon_answer_c_n.setNightId(R.drawable.cell_icon_answer_c_n);
        cell_icon_answer_c_n.setEyeId(R.drawable.cell_icon_answer_c_n);
        themeColorMap.put("ic_c", cell_icon_answer_c_n);


        ThemeResource cell_icon_answer_d_n = new ThemeResource();
        cell_icon_answer_d_n.setDayId(R.drawable.cell_icon_answer_d_n);
        cell_icon_answer_d_n.setNightId(R.drawable.cell_icon_answer_d_n);
        cell_icon_answer_d_n.setEyeId(R.drawable.cell_icon_answer_d_n);
        themeColorMap.put("ic_d", cell_icon_answer_d_n);


        ThemeResource cell_icon_answer_e_n = new ThemeResource();
        cell_icon_answer_e_n.setDayId(R.drawable.cell_icon_answer_e_n);
        cell_icon_answer_e_n.setNightId(R.drawable.cell_icon_answer_e_n);
        cell_icon_answer_e_n.setEyeId(R.drawable.cell_icon_answer_e_n);
        themeColorMap.put("ic_e", cell_icon_answer_e_n);


        ThemeResource cell_icon_answer_f_n = new ThemeResource();
        cell_icon_answer_f_n.setDayId(R.drawable.cell_icon_answer_f_n);
        cell_icon_answer_f_n.setNightId(R.drawable.cell_icon_answer_f_n);
        cell_icon_answer_f_n.setEyeId(R.drawable.cell_icon_answer_f_n);
        themeColorMap.put("ic_f", cell_icon_answer_f_n);

        //选中状态

        ThemeResource cell_icon_answer_a_s = new ThemeResource();
        cell_icon_answer_a_s.setDayId(R.drawable.cell_icon_answer_a_s);
        cell_icon_answer_a_s.setNightId(R.drawable.cell_icon_answer_a_s);
        cell_icon_answer_a_s.setEyeId(R.drawable.cell_icon_answer_a_s);
        themeColorMap.put("ic_a_selected", cell_icon_answer_a_s);

        ThemeResource cell_icon_answer_b_s = new ThemeResource();
        cell_icon_answer_b_s.setDayId(R.drawable.cell_icon_answer_b_s);
        cell_icon_answer_b_s.setNightId(R.drawable.cell_icon_answer_b_s);
        cell_icon_answer_b_s.setEyeId(R.drawable.cell_icon_answer_b_s);
        themeColorMap.put("ic_b_selected", cell_icon_answer_b_s);

        ThemeResource cell_icon_answer_c_s = new ThemeResource();
        cell_icon_answer_c_s.setDayId(R.drawable.cell_icon_answer_c_s);
        cell_icon_answer_c_s.setNightId(R.drawable.cell_icon_answer_c_s);
        cell_icon_answer_c_s.setEyeId(R.drawable.cell_icon_answer_c_s);
        themeColorMap.put("ic_c_selected", cell_icon_answer_c_s);


        ThemeResource cell_icon_answer_d_s = new ThemeResource();
        cell_icon_answer_d_s.setDayId(R.drawable.cell_icon_answer_d_s);
        cell_icon_answer_d_s.setNightId(R.drawable.cell_icon_answer_d_s);
        cell_icon_answer_d_s.setEyeId(R.drawable.cell_icon_answer_d_s);
        themeColorMap.put("ic_d_selected", cell_icon_answer_d_s);


        ThemeResource cell_icon_answer_e_s = new ThemeResource();
        cell_icon_answer_e_s.setDayId(R.drawable.cell_icon_answer_e_s);
        cell_icon_answer_e_s.setNightId(R.drawable.cell_icon_answer_e_s);
        cell_icon_answer_e_s.setEyeId(R.drawable.cell_icon_answer_e_s);
        themeColorMap.put("ic_e_selected", cell_icon_answer_e_s);


        ThemeResource cell_icon_answer_f_s = new ThemeResource();
        cell_icon_answer_f_s.setDayId(R.drawable.cell_icon_answer_f_s);
        cell_icon_answer_f_s.setNightId(R.drawable.cell_icon_answer_f_s);
        cell_icon_answer_f_s.setEyeId(R.drawable.cell_icon_answer_f_s);
        themeColorMap.put("ic_f_selected", cell_icon_answer_f_s);

        //multiple


        ThemeResource cell_icon_answer_a_mul = new ThemeResource();
        cell_icon_answer_a_mul.setDayId(R.drawable.cell_icon_answer_a_ss);
        cell_icon_answer_a_mul.setNightId(R.drawable.cell_icon_answer_a_ss);
        cell_icon_answer_a_mul.setEyeId(R.drawable.cell_icon_answer_a_ss);
        themeColorMap.put("ic_a_mul", cell_icon_answer_a_mul);

        ThemeResource cell_icon_answer_b_mul = new ThemeResource();
        cell_icon_answer_b_mul.setDayId(R.drawable.cell_icon_answer_b_ss);
        cell_icon_answer_b_mul.setNightId(R.drawable.cell_icon_answer_b_ss);
        cell_icon_answer_b_mul.setEyeId(R.drawable.cell_icon_answer_b_ss);
        themeColorMap.put("ic_b_mul", cell_icon_answer_b_mul);

        ThemeResource cell_icon_answer_c_mul = new ThemeResource();
        cell_icon_answer_c_mul.setDayId(R.drawable.cell_icon_answer_c_ss);
        cell_icon_answer_c_mul.setNightId(R.drawable.cell_icon_answer_c_ss);
        cell_icon_answer_c_mul.setEyeId(R.drawable.cell_icon_answer_c_ss);
        themeColorMap.put("ic_c_mul", cell_icon_answer_c_mul);


        ThemeResource cell_icon_answer_d_mul = new ThemeResource();
        cell_icon_answer_d_mul.setDayId(R.drawable.cell_icon_answer_d_ss);
        cell_icon_answer_d_mul.setNightId(R.drawable.cell_icon_answer_d_ss);
        cell_icon_answer_d_mul.setEyeId(R.drawable.cell_icon_answer_d_ss);
        themeColorMap.put("ic_d_mul", cell_icon_answer_d_mul);


        ThemeResource cell_icon_answer_e_mul = new ThemeResource();
        cell_icon_answer_e_mul.setDayId(R.drawable.cell_icon_answer_e_ss);
        cell_icon_answer_e_mul.setNightId(R.drawable.cell_icon_answer_e_ss);
        cell_icon_answer_e_mul.setEyeId(R.drawable.cell_icon_answer_e_ss);
        themeColorMap.put("ic_e_mul", cell_icon_answer_e_mul);


        ThemeResource cell_icon_answer_f_mul = new ThemeResource();
        cell_icon_answer_f_mul.setDayId(R.drawable.cell_icon_answer_f_ss);
        cell_icon_answer_f_mul.setNightId(R.drawable.cell_icon_answer_f_ss);
        cell_icon_answer_f_mul.setEyeId(R.drawable.cell_icon_answer_f_ss);
        themeColorMap.put("ic_f_mul", cell_icon_answer_f_mul);

        // Every entry from here to reply_content reuses its day drawable for eye-care mode, so
        // only NIGHT mode changes these icons.
        ThemeResource ic_heart_resource = new ThemeResource();
        ic_heart_resource.setDayId(R.drawable.ic_heart_day);
        ic_heart_resource.setNightId(R.drawable.ic_heart_night);
        ic_heart_resource.setEyeId(R.drawable.ic_heart_day);
        themeColorMap.put("ic_heart", ic_heart_resource);


        ThemeResource ic_heart_solid_resource = new ThemeResource();
        ic_heart_solid_resource.setDayId(R.drawable.ic_heart_solid_day);
        ic_heart_solid_resource.setNightId(R.drawable.ic_heart_solid_night);
        ic_heart_solid_resource.setEyeId(R.drawable.ic_heart_solid_day);
        themeColorMap.put("ic_heart_solid", ic_heart_solid_resource);


        ThemeResource ic_comment_green_resource = new ThemeResource();
        ic_comment_green_resource.setDayId(R.drawable.ic_comment_green_day);
        ic_comment_green_resource.setNightId(R.drawable.ic_comment_green_night);
        ic_comment_green_resource.setEyeId(R.drawable.ic_comment_green_day);
        themeColorMap.put("ic_comment_green", ic_comment_green_resource);

        ThemeResource ic_smart_comment_resource = new ThemeResource();
        ic_smart_comment_resource.setDayId(R.drawable.ic_smart_comment_day);
        ic_smart_comment_resource.setNightId(R.drawable.ic_smart_comment_night);
        ic_smart_comment_resource.setEyeId(R.drawable.ic_smart_comment_day);
        themeColorMap.put("ic_smart_comment", ic_smart_comment_resource);

        ThemeResource ic_analysis_msg_resource = new ThemeResource();
        ic_analysis_msg_resource.setDayId(R.drawable.ic_analysis_msg_day);
        ic_analysis_msg_resource.setNightId(R.drawable.ic_analysis_msg_night);
        ic_analysis_msg_resource.setEyeId(R.drawable.ic_analysis_msg_day);
        themeColorMap.put("ic_analysis_msg", ic_analysis_msg_resource);

        ThemeResource text_analysis_recnt_bg_resource = new ThemeResource();
        text_analysis_recnt_bg_resource.setDayId(R.drawable.text_analysis_recnt_bg_day);
        text_analysis_recnt_bg_resource.setNightId(R.drawable.text_analysis_recnt_bg_night);
        text_analysis_recnt_bg_resource.setEyeId(R.drawable.text_analysis_recnt_bg_day);
        // This key is reply_content, not the drawable's name. The same applies to
        // ic_practice_time_top_drawable, answer_progress_drawable and hot_analysis_drawable below,
        // so callers must pass the map key.
        themeColorMap.put("reply_content", text_analysis_recnt_bg_resource);

        ThemeResource ic_back_2_top_resource = new ThemeResource();
        ic_back_2_top_resource.setDayId(R.drawable.ic_back_2_top_day);
        ic_back_2_top_resource.setNightId(R.drawable.ic_back_2_top_night);
        ic_back_2_top_resource.setEyeId(R.drawable.ic_back_2_top_eye);
        themeColorMap.put("ic_back_2_top", ic_back_2_top_resource);


        ThemeResource btn_confirm_bg_resource = new ThemeResource();
        btn_confirm_bg_resource.setDayId(R.drawable.btn_confirm_bg_day);
        btn_confirm_bg_resource.setNightId(R.drawable.btn_confirm_bg_night);
        btn_confirm_bg_resource.setEyeId(R.drawable.btn_confirm_bg_eye);
        themeColorMap.put("btn_confirm_bg", btn_confirm_bg_resource);


        ThemeResource confirm_disable_bg_resource = new ThemeResource();
        confirm_disable_bg_resource.setDayId(R.drawable.btn_confirm_disable_bg_day);
        confirm_disable_bg_resource.setNightId(R.drawable.btn_confirm_disable_bg_night);
        confirm_disable_bg_resource.setEyeId(R.drawable.btn_confirm_disable_bg_day);
        themeColorMap.put("btn_confirm_disable_bg", confirm_disable_bg_resource);


        ThemeResource ic_cancel_resource = new ThemeResource();
        ic_cancel_resource.setDayId(R.drawable.ic_cancel);
        ic_cancel_resource.setNightId(R.drawable.ic_cancel_night);
        ic_cancel_resource.setEyeId(R.drawable.ic_cancel);
        themeColorMap.put("ic_cancel", ic_cancel_resource);


        ThemeResource favor_text_top_drawable_resource = new ThemeResource();
        favor_text_top_drawable_resource.setDayId(R.drawable.favor_text_selector_day);
        favor_text_top_drawable_resource.setNightId(R.drawable.favor_text_selector_night);
        favor_text_top_drawable_resource.setEyeId(R.drawable.favor_text_selector_day);
        themeColorMap.put("favor_text_top_drawable", favor_text_top_drawable_resource);


        // This is one of only two holders given a women id; settings_title is the other.
        // getSettingsId therefore returns a non-zero id in WOMEN and CLASSICAL modes only for
        // these two keys and 0 for every other key.
        ThemeResource study_mode_selector_resource = new ThemeResource();
        study_mode_selector_resource.setDayId(R.drawable.study_mode_selector_day);
        study_mode_selector_resource.setNightId(R.drawable.study_mode_selector_night);
        study_mode_selector_resource.setEyeId(R.drawable.study_mode_selector_day);
        study_mode_selector_resource.setWomen(R.drawable.study_mode_selector_women);
        themeColorMap.put("study_mode_selector", study_mode_selector_resource);


        ThemeResource put_into_errors_selector_resource = new ThemeResource();
        put_into_errors_selector_resource.setDayId(R.drawable.put_into_errors_selector_day);
        put_into_errors_selector_resource.setNightId(R.drawable.put_into_errors_selector_night);
        put_into_errors_selector_resource.setEyeId(R.drawable.put_into_errors_selector_day);
        themeColorMap.put("put_into_errors_selector", put_into_errors_selector_resource);


        ThemeResource practice_time_selector_resource = new ThemeResource();
        practice_time_selector_resource.setDayId(R.drawable.practice_time_selector_day);
        practice_time_selector_resource.setNightId(R.drawable.practice_time_selector_night);
        practice_time_selector_resource.setEyeId(R.drawable.practice_time_selector_day);
        themeColorMap.put("ic_practice_time_top_drawable", practice_time_selector_resource);


        ThemeResource send_analysis_btn_unselected_bg_resource = new ThemeResource();
        send_analysis_btn_unselected_bg_resource.setDayId(R.drawable.send_analysis_btn_unselected_bg_day);
        send_analysis_btn_unselected_bg_resource.setNightId(R.drawable.send_analysis_btn_unselected_bg_night);
        send_analysis_btn_unselected_bg_resource.setEyeId(R.drawable.send_analysis_btn_unselected_bg_eye);
        themeColorMap.put("send_analysis_btn_unselected_bg", send_analysis_btn_unselected_bg_resource);


        ThemeResource exercise_record_resource = new ThemeResource();
        //在做题记录组件
        exercise_record_resource.setDayId(R.drawable.ic_exercise_process_day);
        exercise_record_resource.setNightId(R.drawable.ic_exercise_process_night);
        exercise_record_resource.setEyeId(R.drawable.ic_exercise_process_day);

        themeColorMap.put("answer_progress_drawable", exercise_record_resource);


        ThemeResource hot_analysis_resource = new ThemeResource();
        //热门分析图标

        hot_analysis_resource.setDayId(R.drawable.ic_hot_analysis_day);
        hot_analysis_resource.setNightId(R.drawable.ic_hot_analysis_night);
        hot_analysis_resource.setEyeId(R.drawable.ic_hot_analysis_day);

        themeColorMap.put("hot_analysis_drawable", hot_analysis_resource);


        // back_title has its own night drawable. settings_title uses navbar_icon_set_4a in day,
        // night and eye modes, so it only changes when getSettingsId runs in WOMEN or CLASSICAL
        // mode and returns navbar_icon_set_ff.
        ThemeResource back_title_resource = new ThemeResource();
        back_title_resource.setDayId(R.drawable.navbar_icon_back_4a);
        back_title_resource.setNightId(R.drawable.navbar_icon_back_ff);
        back_title_resource.setEyeId(R.drawable.navbar_icon_back_4a);
        themeColorMap.put("back_title", back_title_resource);
        ThemeResource settings_title_resource = new ThemeResource();
        settings_title_resource.setDayId(R.drawable.navbar_icon_set_4a);
        settings_title_resource.setNightId(R.drawable.navbar_icon_set_4a);
        settings_title_resource.setEyeId(R.drawable.navbar_icon_set_4a);
        settings_title_resource.setWomen(R.drawable.navbar_icon_set_ff);
        themeColorMap.put("settings_title", settings_title_resource);

        // Registers the holders created near the top of the method that were not stored when
        // built. Deleting any line here makes that key resolve to 0 in both lookups.
        themeColorMap.put("exercise_bg", exercise_bg_resource);
        themeColorMap.put("hint_bg", hint_bg_resource);
        themeColorMap.put("hint_text", hint_text_resource);
        themeColorMap.put("question_content", question_content_resource);
        themeColorMap.put("baseid_answer", baseid_answer_resource);
        themeColorMap.put("option_focus_text", option_focus_text_resource);
        themeColorMap.put("option_right_text", option_right_text_resource);
        themeColorMap.put("option_wrong_text", option_wrong_text_resource);
        themeColorMap.put("option_text", option_text_resource);
        themeColorMap.put("multiple_choice_btn", mutiple_choice_btn_resource);
        themeColorMap.put("multiple_choice_text", mutiple_choice_text_resource);
        themeColorMap.put("night_progress_text", night_progress_text_resource);
        themeColorMap.put("progress_item_default_text", progress_item_default_text_resource);
        // These four keys were already stored with these exact objects, so these puts leave the
        // map as it was.
        themeColorMap.put("circle_normal", circle_normal);
        themeColorMap.put("circle_select", progress_item_selected_resource);
        themeColorMap.put("circle_right", progress_item_right_resource);
        themeColorMap.put("circle_wrong", progress_item_wrong_resource);
        themeColorMap.put("send_analysis_layout_bg", send_analysis_layout_bg_resource);
        themeColorMap.put("send_analysis_text", send_analysis_text_resource);
        themeColorMap.put("send_analysis_text_hint", send_analysis_text_hint_resource);
        themeColorMap.put("send_analysis_text_bg", sendAnalysisTextBg);
        themeColorMap.put("send_analysis_btn_bg", icon);
        themeColorMap.put("send_analysis_btn_text_unselected", send_analysis_btn_text_unselected_resource);
        themeColorMap.put("send_analysis_btn_text", send_analysis_btn_text_resource);
        themeColorMap.put("chapter_bg", chapter_bg_resource);
        themeColorMap.put("sheet_bg", sheet_bg_resource);
        themeColorMap.put("right_wrong_num_text", right_wrong_num_text_resource);
        themeColorMap.put("analysis_hint", analysis_hint_resource);
        themeColorMap.put("answer_title", answer_title_resource);
        themeColorMap.put("answer_content", answer_content_resource);
        themeColorMap.put("analysis_content", analysis_content_resource);
        themeColorMap.put("analysis_nick_name", analysis_nick_name_resource);
    }

    /**
     * 更新夜间模式
     *
     * @param mode
     */
    private void updateNightMode(boolean mode) {
        // Returning early when the flag already matches avoids calling NewUtils.setNightMode again
        // for the same value. The global flag is written before that call, so other code reading
        // Variable.NIGHT_MODE sees the new value while it is applied.
        if (mode == Variable.NIGHT_MODE) return;

        Variable.NIGHT_MODE = mode;
        NewUtils.setNightMode(mContext, mode);
    }

    /**
     * 清理主题相关的资源
     */
    protected void clearThemeResource() {
        // The null check lets this run even if initThemeMode never created the map. After
        // clearing, the map is empty but not null, and both lookup methods return 0 for every key.
        if (themeColorMap != null) {
            themeColorMap.clear();
        }
    }

    /**
     * 获取考试名
     *
     * @param type
     * @return
     */
    @Override
    protected String getExamName(int type) {
        // Types 1 to 7 pick the exam_module strings in the same order as the codes in
        // getExerciseCode. For example, type 3 gives exam_module_chapter here and ZJLX there. Any
        // other value, including 0 or a negative number, falls back to R.string.exercise.
        String examName;
        switch (type) {
            case 1:
                examName = getString(R.string.exam_module_practice);
                break;
            case 2:
                examName = getString(R.string.exam_module_order);
                break;
            case 3:
                examName = getString(R.string.exam_module_chapter);
                break;
            case 4:
                examName = getString(R.string.exam_module_special);
                break;
            case 5:
                examName = getString(R.string.exam_module_random);
                break;
            case 6:
                examName = getString(R.string.exam_module_strengthen);
                break;
            case 7:
                examName = getString(R.string.exam_module_wrong);
                break;
            default:
                examName = getString(R.string.exercise);
                break;
        }
        return examName;
    }

    /**
     * 获取考试标题
     *
     * @param type
     * @return
     */
    @Override
    protected String getExamTitle(int type) {
        // Joins the subject, vehicle and exam names with single spaces. When the subject index is
        // neither 1 nor 4, getSubjectName returns an empty string, so the title starts with a
        // space.
        return getSubjectName(mSubjectType) + " " + getCarName(mCarType) + " "
                + getExamName(type);
    }

    /**
     * 获取考试类型code
     *
     * @param type 内部类型
     * @return
     */
    protected String getExerciseCode(int type) {
        // Starting from an empty string means a type outside 1 to 7 returns "" rather than null.
        String code = "";
        switch (type) {
            case 1:
                code = "MNKS";
                break;
            case 2:
                code = "SXLX";
                break;
            case 3:
                code = "ZJLX";
                break;
            case 4:
                code = "ZXLX";
                break;
            case 5:
                code = "SJLX";
                break;
            case 6:
                code = "QHLX";
                break;
            case 7:
                code = "CTJ";
                break;
        }
        return code;
    }

    /**
     * 获取主题当前模式对应的图片
     *
     * @param resKey
     * @return
     */
    public int getSettingsId(String resKey) {
        // Unlike getThemeResourceId, this lookup handles WOMEN and CLASSICAL, and both return the
        // women id. It returns 0 for an empty key, a null or cleared map, or an unknown key.
        // Example: settings_title yields navbar_icon_set_4a in NIGHT mode and navbar_icon_set_ff
        // in WOMEN mode.
        int resId = 0;
        if (!TextUtils.isEmpty(resKey) && themeColorMap != null && !themeColorMap.isEmpty()) {
            ThemeResource resource = themeColorMap.get(resKey);
            if (resource != null) {
                if (Variable.THEME_MODE == ThemeType.NIGHT) {
                    resId = resource.getNightId();
                } else if (Variable.THEME_MODE == ThemeType.EYE) {
                    resId = resource.getEyeId();
                } else if (Variable.THEME_MODE == ThemeType.WOMEN) {
                    resId = resource.getWomen();
                } else if (Variable.THEME_MODE == ThemeType.CLASSICAL) {
                    resId = resource.getWomen();
                } else {
                    resId = resource.getDayId();
                }
            }
        }
        return resId;
    }

    /**
     * type must be non-null because its index is read directly. Only indexes 1 and 4 have names;
     * any other subject yields an empty string, not null.
     */
    @Override
    public String getSubjectName(SubjectType type) {
        String name = "";
        if (type.index == 1) {
            name = getString(R.string.subject_one_);
        } else if (type.index == 4) {
            name = getString(R.string.subject_four_);
        }
        return name;
    }

    /**
     * 获取当前主题对应的资源文件id
     *
     * @param resKey
     * @return
     */
    public int getThemeResourceId(String resKey) {
        // Only NIGHT and EYE get their own ids here; every other mode, WOMEN and CLASSICAL
        // included, falls through to the day id. Example: the key line resolves to
        // text_color_666666 in NIGHT mode and to baseLine in CLASSICAL mode. Empty or unknown
        // keys, and a null or cleared map, give 0.
        int resId = 0;
        if (!TextUtils.isEmpty(resKey) && themeColorMap != null && !themeColorMap.isEmpty()) {
            ThemeResource resource = themeColorMap.get(resKey);
            if (resource != null) {
                if (Variable.THEME_MODE == ThemeType.NIGHT) {
                    resId = resource.getNightId();
                } else if (Variable.THEME_MODE == ThemeType.EYE) {
                    resId = resource.getEyeId();
                } else {
                    resId = resource.getDayId();
                }
            }
        }
        return resId;
    }

    /**
     * 初始化库文件
     */
    protected void initDBFile() {
        // Cache cleanup and database preparation run on a new plain thread so the file work stays
        // off the UI thread. Both outcomes are sent back through runOnUiThread, so RxBus
        // subscribers get the event on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logMessage("clear cache");
                // sb records the storage readings from readSDCard and readData before and after
                // cleanup, and it is passed into SQLiteManager.initDBFile together with the
                // database step.
                StringBuilder sb = new StringBuilder();
                sb.append("清理文件前：" + DataCleanManager.readSDCard() + " " + DataCleanManager.readData());
                // The caches are cleared and removeEarliestFileOrYBJK runs before initDBFile, so
                // the second reading appended to sb shows the state after cleanup.
                DataCleanManager.cleanInternalCache(getApplicationContext());
                DataCleanManager.cleanExternalCache(getApplicationContext());
                DataCleanManager.cleanCustomCache(Variable.CACHE_PATH);
                DataCleanManager.cleanCustomCache(Variable.FILE_PATH);
                DataCleanManager.removeEarliestFileOrYBJK();
                sb.append(" 缓存清理结束后，复制数据库前：" + DataCleanManager.readSDCard() + " "
                        + DataCleanManager.readData());
                // On success, GreenDao.release runs before event 10025 is queued, so anything
                // reacting to that event runs after the release. On failure, event 10026 is posted
                // and GreenDao is not touched.
                if (SQLiteManager.instance().initDBFile(sb)) {
                    GreenDao.release();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(RxBean.instance(10025));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(RxBean.instance(10026));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 初始化练习进度
     */
    protected void initExerciseBaseData() {
        //旧版本的进度标识
        Variable.EXERCISE_PROGRESS_PREFIX = Variable.LAST_SQH +
                "_" + mCarType.name + "_" + mSubjectType.name + "_exercise";
        //新版本的进度标识
        Variable.NEW_EXERCISE_PROGRESS_PREFIX = "PROCESS_" + Variable.LAST_SQH
                + "_" + mCarType.name + "_" + mSubjectType.name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Serializable extras car and subject are read first. The string extras km and cx
        // below are applied later, so they override these when both are present.
        if (getIntent().hasExtra("car")) {
            this.mCarType = (CarType) getIntent().getSerializableExtra("car");
        }
        if (getIntent().hasExtra("subject")) {
            this.mSubjectType = (SubjectType) getIntent().getSerializableExtra("subject");
        }
        if (getIntent().hasExtra("km")) {
            String km = getIntent().getStringExtra("km");
            // kmy and km1 both select subject ONE, and kms and km4 both select FOUR. Any other
            // value leaves mSubjectType as the subject extra set it, or null.
            switch (km) {
                case "kmy":
                    mSubjectType = SubjectType.ONE;
                    break;
                case "km1":
                    mSubjectType = SubjectType.ONE;
                    break;
                case "kms":
                    mSubjectType = SubjectType.FOUR;
                    break;
                case "km4":
                    mSubjectType = SubjectType.FOUR;
                    break;
            }
        }
        if (getIntent().hasExtra("cx")) {
            String cx = getIntent().getStringExtra("cx");
            // xc, kc, hc and mtc select CAR, BUS, TRUCK and MOTOR. Any other code leaves mCarType
            // unchanged.
            switch (cx) {
                case "xc":
                    mCarType = CarType.CAR;
                    break;
                case "kc":
                    mCarType = CarType.BUS;
                    break;
                case "hc":
                    mCarType = CarType.TRUCK;
                    break;
                case "mtc":
                    mCarType = CarType.MOTOR;
                    break;
            }
        }

        // When no extra supplied a value, the global selection in Variable is used. If that is
        // null too, the field stays null and initExerciseBaseData below dereferences it.
        if (this.mCarType == null) {
            this.mCarType = Variable.CAR_TYPE;
        }
        if (this.mSubjectType == null) {
            this.mSubjectType = Variable.SUBJECT_TYPE;
        }
        // initExerciseBaseData must come after the fields are resolved because it reads
        // mCarType.name and mSubjectType.name. It builds two prefixes: with LAST_SQH 42, car name
        // a and subject name b, they are 42_a_b_exercise and PROCESS_42_a_b. initThemeMode then
        // sets Variable.THEME_MODE and builds the table the lookups read.
        initExerciseBaseData();
        initThemeMode();
    }

    @Override
    protected void onDestroy() {
        // A guide still showing is detached with removeViewImmediate before super.onDestroy. If
        // the user already dismissed it, the tap handler nulled both fields, so this block is
        // skipped.
        if (mWindowManager != null && mSettingIntroIv != null) {
            mWindowManager.removeViewImmediate(mSettingIntroIv);
            mWindowManager = null;
            mSettingIntroIv = null;
        }
        super.onDestroy();
        // The table is emptied after super.onDestroy; any lookup made from this point returns 0.
        clearThemeResource();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the index fields are saved, and restoreData maps them back to enum values. Both
        // fields must be non-null at this point.
        outState.putInt("m_car", this.mCarType.index);
        outState.putInt("m_subject", this.mSubjectType.index);
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 for a missing key, which hits the default branch of both switches
            // and restores CAR with subject ONE.
            int car = savedInstanceState.getInt("m_car");
            int subject = savedInstanceState.getInt("m_subject");
            // Each numbered case also sets mSubjectType to ONE, but the subject switch below
            // always overwrites it, so only the car choice lasts. Example: saved car 3 and subject
            // 4 restore TRUCK and FOUR.
            switch (car) {
                case 1:
                    mCarType = CarType.CAR;
                    mSubjectType = SubjectType.ONE;
                    break;
                case 2:
                    mCarType = CarType.BUS;
                    mSubjectType = SubjectType.ONE;
                    break;
                case 3:
                    mCarType = CarType.TRUCK;
                    mSubjectType = SubjectType.ONE;
                    break;
                case 4:
                    mCarType = CarType.MOTOR;
                    mSubjectType = SubjectType.ONE;
                    break;
                default:
                    mCarType = CarType.CAR;
                    break;
            }
            // Index 1 restores ONE and 4 restores FOUR; any other value falls back to ONE.
            switch (subject) {
                case 1:
                    mSubjectType = SubjectType.ONE;
                    break;
                case 4:
                    mSubjectType = SubjectType.FOUR;
                    break;
                default:
                    mSubjectType = SubjectType.ONE;
                    break;
            }
        }
    }

    /**
     * Set by showIntro and cleared when the guide is dismissed by a tap or the activity is destroyed.
     */
    protected WindowManager mWindowManager;
    /**
     * Holds the exact view added to mWindowManager so that the same instance can be removed later.
     * It is null whenever no guide is attached.
     */
    protected ImageView mSettingIntroIv;

    /**
     * 显示引导图
     */
    protected void showIntro() {
        // The flag is set to false before the view is added, so later calls skip the guide even if
        // the user never taps it.
        if (SharedPrefs.getBoolean2(mContext, "setting_explain", true)) {
            SharedPrefs.putBoolean(mContext, "setting_explain", false);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            // A full-screen application panel. FLAG_NOT_FOCUSABLE keeps key input, such as Back,
            // going to the activity window, and FLAG_NOT_TOUCH_MODAL lets touches outside the
            // panel reach the windows behind it.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            mSettingIntroIv = new ImageView(mContext);
            // FIT_XY stretches the guide image to fill the whole window, ignoring its aspect
            // ratio.
            mSettingIntroIv.setScaleType(ImageView.ScaleType.FIT_XY);
            mSettingIntroIv.setImageResource(R.drawable.ic_setting_intro);
            mSettingIntroIv.setLayoutParams(layoutParams);

            // A tap anywhere on the image removes the overlay and clears both fields, so onDestroy
            // will not remove it a second time. The null check skips removal if onDestroy has
            // already done it.
            mSettingIntroIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWindowManager != null) {
                        mWindowManager.removeView(mSettingIntroIv);
                        mWindowManager = null;
                        mSettingIntroIv = null;
                    }
                }
            });

            // The view is attached only after its click listener is set, so the first tap already
            // dismisses it.
            mWindowManager.addView(mSettingIntroIv, layoutParams);
        }
    }

    /**
     * 显示移入错题本控件
     *
     * @param left_move
     */
    protected void showPutIntoErrorsView(int left_move, boolean isMiniSymbol) {
    }

    @Override
    protected void updateNightMode() {
        // Reads night_mode, not theme_mode. Only a stored NIGHT index turns night mode on; a
        // missing value falls back to DAY.index and gives false.
        if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
            updateNightMode(true);
        } else {
            updateNightMode(false);
        }
    }

    /**
     * 获取主题模式
     */
    protected void updateThemeMode() {
        // Uses the same mapping as initThemeMode but also accepts CLASSICAL and WOMEN. It only
        // writes Variable.THEME_MODE and leaves the table as built, so the new mode applies from
        // the next lookup.
        int mode = SharedPrefs.getIntWithDefault(mContext, "theme_mode", ThemeType.DAY.index);
        if (mode == ThemeType.NIGHT.index) {
            Variable.THEME_MODE = ThemeType.NIGHT;
        } else if (mode == ThemeType.EYE.index) {
            Variable.THEME_MODE = ThemeType.EYE;
        } else if (mode == ThemeType.CLASSICAL.index) {
            Variable.THEME_MODE = ThemeType.CLASSICAL;
        } else if (mode == ThemeType.WOMEN.index) {
            Variable.THEME_MODE = ThemeType.WOMEN;
        } else {
            Variable.THEME_MODE = ThemeType.DAY;
        }
    }

    /**
     * Holds one resource id per theme. Fields that are never set stay 0, which is what the lookups
     * return for a mode an entry does not cover. As a non-static inner class, each instance also
     * keeps a reference to the enclosing activity.
     */
    private class ThemeResource {
        int dayId; //白天
        int nightId;//黑夜
        int eyeId;//护眼
        /**
         * Set only for study_mode_selector and settings_title, and read by getSettingsId in both
         * WOMEN and CLASSICAL modes.
         */
        int women; //女神

        public int getDayId() {
            return dayId;
        }

        public int getEyeId() {
            return eyeId;
        }

        public int getNightId() {
            return nightId;
        }

        public int getWomen() {
            return women;
        }

        public void setDayId(int dayId) {
            this.dayId = dayId;
        }

        public void setEyeId(int eyeId) {
            this.eyeId = eyeId;
        }

        public void setNightId(int nightId) {
            this.nightId = nightId;
        }

        public void setWomen(int women) {
            this.women = women;
        }
    }

}
