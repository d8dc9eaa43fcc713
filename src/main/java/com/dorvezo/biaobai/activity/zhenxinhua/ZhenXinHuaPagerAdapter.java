/*
 * Builds one ViewPager page per question from a layout. Each page's option buttons, free-text
 * input and focus handling are wired to an AnswerPanel, which is kept as the page view's tag. Each
 * page is rebuilt from the ChatEntityZhenXinHua at its position, so answer state that must survive
 * a page being destroyed and re-created, such as input_answer and mUserSelId, is read back from
 * the entity. The page view itself serves as the key object, which is why isViewFromObject
 * compares by identity.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntityZhenXinHua;
import com.c.util.ListUtils;

import java.util.List;

@SuppressLint("InflateParams")
public final class ZhenXinHuaPagerAdapter extends PagerAdapter {

    /**
     * Context used for inflation. The question list is shared with ZhenXinHuaQuestionView, which
     * reads the current page's entity from it when sending.
     */
    public ZhenXinHuaActivity activity = null;
    public List<ChatEntityZhenXinHua> questions = null;

    public ZhenXinHuaPagerAdapter(List<ChatEntityZhenXinHua> list, ZhenXinHuaActivity set) {
        activity = set;
        questions = list;
    }

    @Override
    public final int getCount() {
        // A null or empty list gives zero pages.
        return ListUtils.isEmpty(questions) ? 0 : questions.size();
    }
    
    /**
     * Removes the page view that instantiateItem added and returned.
     */
    @Override
    public final void destroyItem(View container, int arg0, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * An identity match is enough because instantiateItem returns the page view itself as the key.
     */
    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        // Stays null, and no page is added, when the container is null.
        View ret = null;
        if (arg0 != null) {
            // Inflated without a parent and then added to the pager explicitly below.
            ret = LayoutInflater.from(activity).inflate(R.layout.zhen_xin_hua_item, null);

            if (ret != null) {
                ((ViewPager) arg0).addView(ret, 0);

                // Position arg1 indexes the shared question list directly; a null entry leaves the
                // inflated page empty.
                ChatEntityZhenXinHua entity = questions.get(arg1);
                if (entity != null) {
                    AnswerPanel panel = new AnswerPanel(this);
                    ret.setTag(panel);
                    if (ret != null && entity != null) {
                        panel.entity = entity;
                        panel.rootView = ret;
                        panel.rootView.setOnClickListener(new FocusClickListener(panel));
                        panel.headerView = (TextView) panel.rootView.findViewById(R.id.question_text_view);
                        panel.option1View = (TextView) panel.rootView.findViewById(R.id.answer_view_1);
                        panel.option1View.setOnClickListener(new Option1ClickListener(panel));
                        panel.option2View = (TextView) panel.rootView.findViewById(R.id.answer_view_2);
                        panel.option2View.setOnClickListener(new Option2ClickListener(panel));
                        panel.option3View = (TextView) panel.rootView.findViewById(R.id.answer_view_3);
                        panel.option3View.setOnClickListener(new Option3ClickListener(panel));
                        panel.option4View = (TextView) panel.rootView.findViewById(R.id.answer_view_4);
                        panel.option4View.setOnClickListener(new Option4ClickListener(panel));
                        panel.inputView = (EditText) panel.rootView.findViewById(R.id.answer_input_view);
                        // Focus and selection are cleared before the focus listener is attached,
                        // so the clearing is not reported. Later focus changes and text edits go
                        // to the panel through its listener and textWatcher.
                        panel.inputView.clearFocus();
                        panel.inputView.setSelected(false);
                        panel.inputView.setOnFocusChangeListener(new InputFocusListener(panel));
                        panel.inputView.addTextChangedListener(panel.textWatcher);
                        panel.focusView = (EditText) panel.rootView.findViewById(R.id.focus_edit_1);
                        if (panel.entity != null) {
                            panel.headerView.setText(panel.entity.title);
                            // All answer controls are hidden first, and only the ones this type
                            // uses are shown again, so nothing carries over from the layout's
                            // defaults.
                            panel.option1View.setVisibility(View.GONE);
                            panel.option2View.setVisibility(View.GONE);
                            panel.option3View.setVisibility(View.GONE);
                            panel.option4View.setVisibility(View.GONE);
                            panel.inputView.setVisibility(View.GONE);
                            if (panel.entity.type == 2) {
                                // type 2 is answered by free text only
                                panel.inputView.setHint(R.string.infomation_206);
                                panel.inputView.setText(panel.entity.input_answer);
                                panel.inputView.setVisibility(View.VISIBLE);
                            } else {
                                // type 3 offers free text next to the options
                                if (panel.entity.type == 3) {
                                    panel.inputView.setHint(R.string.infomation_204);
                                    panel.inputView.setText(panel.entity.input_answer);
                                    panel.inputView.setVisibility(View.VISIBLE);
                                }
                                // Only the first four answers can appear, and a missing or empty
                                // entry keeps its view hidden. Example: answers [A, B] show option
                                // views 1 and 2 and hide 3 and 4; answers [A, B, C, D, E] never
                                // show E.
                                for (int index = 0; index < 4; index++) {
                                    String option;
                                    if (!ListUtils.isEmpty(panel.entity.answers)
                                            && index < panel.entity.answers.size()) {
                                        option = panel.entity.answers.get(index);
                                    } else {
                                        option = null;
                                    }
                                    if (!TextUtils.isEmpty(option)) {
                                        switch (index) {
                                            case 0:
                                                panel.option1View.setVisibility(View.VISIBLE);
                                                panel.option1View.setText(option);
                                                break;
                                            case 1:
                                                panel.option2View.setVisibility(View.VISIBLE);
                                                panel.option2View.setText(option);
                                                break;
                                            case 2:
                                                panel.option3View.setVisibility(View.VISIBLE);
                                                panel.option3View.setText(option);
                                                break;
                                            case 3:
                                                panel.option4View.setVisibility(View.VISIBLE);
                                                panel.option4View.setText(option);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            // Runs after option texts and visibility are set, passing the entity's
                            // stored mUserSelId to the panel.
                            panel.selectOption(panel.entity.mUserSelId);
                        }
                    }
                }
            }
        }

        // Returned as the pager key; it may be null.
        return ret;
    }
}
