/*
 * Shows the user's inquiries, one row per QnaInfo inflated from item_inquiry. Each row holds the
 * date, category, email, question, an optional answer and a status badge. Fixed labels are set
 * once when a holder is created, while per-row content is filled in onBind. Category and status
 * words come from the ScreenJson given to the two-argument constructor. That ScreenJson must be
 * non-null before any row is created, because the holder constructor calls it directly.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.QnaInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class InquiryListAdapter extends RecyclerModuleFactory<QnaInfo> {

    public InquiryListAdapter(Context context) {
        super(context);
    }

    /**
     * Read both when a holder is built and on every bind; the one-argument constructor leaves it
     * null.
     */
    private ScreenJson m_screenJson;
    public InquiryListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<QnaInfo> onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<QnaInfo> {
        private ViewGroup layout_button;
        private TextView  tv_date_content,tv_type_content, tv_email_content, tv_detail_content, tv_answer_content,tv_content_status;
        private TextView tv_inquiry_answer;


        public ViewHolder(View itemView) {
            super(itemView);
            layout_button = itemView.findViewById(R.id.layout_button);

            tv_date_content = itemView.findViewById(R.id.tv_date_content);
            tv_type_content = itemView.findViewById(R.id.tv_type_content);
            tv_email_content = itemView.findViewById(R.id.tv_email_content);
            tv_detail_content = itemView.findViewById(R.id.tv_detail_content);
            tv_answer_content = itemView.findViewById(R.id.tv_detail_acontent);
            tv_content_status = itemView.findViewById(R.id.tv_content_status);

            // Labels are set here rather than in onBind because their text is the same for every
            // row.
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_inquiry_date), "create_date");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_inquiry_type), "inquiry_type");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_inquiry_email), "your_email");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_inquiry_detail), "details");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_inquiry_answer), "answered");
            // Kept as a field so onBind can hide this label together with the answer text.
            tv_inquiry_answer = itemView.findViewById(R.id.tv_inquiry_answer);
        }

        @Override
        public void onBind(QnaInfo qna, int position) {
            super.onBind(qna, position);
            // Only the date part is shown, in yyyy-MM-dd form.
            tv_date_content.setText(DispUtils.makeDbTimeToLocalTime(qna.getCreateDate(), "yyyy-MM-dd"));
            tv_type_content.setText(categoryText(qna.getCategory()));
            tv_email_content.setText(qna.getEmail());
            tv_detail_content.setText(qna.getQuestion());

            // A non-null answer reveals both the answer label and its text. A null answer hides
            // both views.
            if(qna.getAnswer() != null) {
                tv_inquiry_answer.setVisibility(View.VISIBLE);
                tv_answer_content.setVisibility(View.VISIBLE);
                tv_answer_content.setText(qna.getAnswer());
            } else {
                tv_inquiry_answer.setVisibility(View.GONE);
                tv_answer_content.setVisibility(View.GONE);
                // Clearing the text leaves no earlier answer sitting in the hidden view.
                tv_answer_content.setText(null);
            }

            tv_content_status.setText(completedText(qna.getCompleted()));

            // A completed value of "1" gets the orange badge with red text. "2" and every other
            // value, including null, get the black badge with white text.
            if("1".equals(qna.getCompleted())){
                tv_content_status.setBackground(getContext().getDrawable(R.drawable.btn_orange));
                tv_content_status.setTextAppearance(R.style.red_text);
            }else if("2".equals(qna.getCompleted())){
                tv_content_status.setBackground(getContext().getDrawable(R.drawable.btn_black));
                tv_content_status.setTextAppearance(R.style.white_text);
            }else{
                tv_content_status.setBackground(getContext().getDrawable(R.drawable.btn_black));
                tv_content_status.setTextAppearance(R.style.white_text);
            }

        }

        /**
         * Builds the lookup key from the numeric category, so category 3 looks up "topic_item3".
         * With no ScreenJson it returns an empty string.
         */
        private String categoryText(int category){
            if(m_screenJson == null){
                return "";
            }
            return m_screenJson.getStr("topic_item"+category);
        }

        /**
         * Only "1" maps to the accepted word; any other value, null included, reads as answered.
         */
        private String completedText(String completed){
            if(m_screenJson == null){
                return "";
            }
            if("1".equals(completed)){
                return m_screenJson.getStr("inquiry_accepted");
            }else{
                return m_screenJson.getStr("answered");
            }
        }
    }


}
