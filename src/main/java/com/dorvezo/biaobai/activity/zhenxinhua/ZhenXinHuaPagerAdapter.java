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

/**
 * One page per question. Each page view carries its AnswerPanel as its tag.
 */
@SuppressLint("InflateParams")
public final class ZhenXinHuaPagerAdapter extends PagerAdapter {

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
    
    @Override
    public final void b(int arg0) {

    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

    /**
     * Uses the container-as-View overload and casts it to ViewPager. A null container yields null.
     */
    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        View ret = null;
        if (arg0 != null) {
            // Inflated without a parent and added to the pager right after.
            ret = LayoutInflater.from(activity).inflate(R.layout.zhen_xin_hua_item, null);

            if (ret != null) {
                ((ViewPager) arg0).addView(ret, 0);

                // arg1 must be a valid index into questions. The pager only asks for positions
                // below getCount.
                ChatEntityZhenXinHua entity = questions.get(arg1);
                if (entity != null) {
                    AnswerPanel panel = new AnswerPanel(this);
                    ret.setTag(panel);
                    if (ret != null && entity != null) {
                        panel.question = entity;
                        panel.itemView = ret;
                        panel.itemView.setOnClickListener(new ItemViewClickListener(panel));
                        panel.titleText = (TextView) panel.itemView.findViewById(2131034620);
                        panel.firstOption = (TextView) panel.itemView.findViewById(2131034621);
                        panel.firstOption.setOnClickListener(new FirstOptionClickListener(panel));
                        panel.secondOption = (TextView) panel.itemView.findViewById(2131034622);
                        panel.secondOption.setOnClickListener(new SecondOptionClickListener(panel));
                        panel.thirdOption = (TextView) panel.itemView.findViewById(2131034623);
                        panel.thirdOption.setOnClickListener(new ThirdOptionClickListener(panel));
                        panel.fourthOption = (TextView) panel.itemView.findViewById(2131034624);
                        panel.fourthOption.setOnClickListener(new FourthOptionClickListener(panel));
                        panel.answerInput = (EditText) panel.itemView.findViewById(2131034625);
                        // Focus and selection are cleared on every new page.
                        panel.answerInput.clearFocus();
                        panel.answerInput.setSelected(false);
                        panel.answerInput.setOnFocusChangeListener(new InputFocusChangeListener(panel));
                        panel.answerInput.addTextChangedListener(panel.inputWatcher);
                        panel.extraInput = (EditText) panel.itemView.findViewById(2131034618);
                        if (panel.question != null) {
                            panel.titleText.setText(panel.question.title);
                            // Everything starts hidden, and the branches below show only what the
                            // question type uses.
                            panel.firstOption.setVisibility(View.GONE);
                            panel.secondOption.setVisibility(View.GONE);
                            panel.thirdOption.setVisibility(View.GONE);
                            panel.fourthOption.setVisibility(View.GONE);
                            panel.answerInput.setVisibility(View.GONE);
                            if (panel.question.type == 2) {
                                // type 2 is answered by free text only
                                panel.answerInput.setHint(2131230900);
                                // Prefilled from input_answer, so text kept on the entity
                                // reappears when the page is recreated.
                                panel.answerInput.setText(panel.question.input_answer);
                                panel.answerInput.setVisibility(View.VISIBLE);
                            } else {
                                // type 3 offers free text next to the options
                                if (panel.question.type == 3) {
                                    panel.answerInput.setHint(2131230898);
                                    panel.answerInput.setText(panel.question.input_answer);
                                    panel.answerInput.setVisibility(View.VISIBLE);
                                }
                                // At most four options are shown. Example: with 5 answers only the
                                // first four appear, and a missing or empty entry keeps its view
                                // hidden.
                                for (int index = 0; index < 4; index++) {
                                    String option;
                                    if (!ListUtils.isEmpty(panel.question.answers)
                                            && index < panel.question.answers.size()) {
                                        option = panel.question.answers.get(index);
                                    } else {
                                        option = null;
                                    }
                                    if (!TextUtils.isEmpty(option)) {
                                        switch (index) {
                                            case 0:
                                                panel.firstOption.setVisibility(View.VISIBLE);
                                                panel.firstOption.setText(option);
                                                break;
                                            case 1:
                                                panel.secondOption.setVisibility(View.VISIBLE);
                                                panel.secondOption.setText(option);
                                                break;
                                            case 2:
                                                panel.thirdOption.setVisibility(View.VISIBLE);
                                                panel.thirdOption.setText(option);
                                                break;
                                            case 3:
                                                panel.fourthOption.setVisibility(View.VISIBLE);
                                                panel.fourthOption.setText(option);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            // The stored selection is restored for every type, including free-text
                            // type 2.
                            panel.selectAnswer(panel.question.mUserSelId);
                        }
                    }
                }
            }
        }

        return ret;
    }
}
