/*
 * Binds a list of EsimInfo records to item_esim_list rows, one per record. Each row's field labels
 * and its status badge come from the ScreenJson text source, which only the two-argument
 * constructor sets. The value fields are filled from the record in every case. The status code
 * picks the badge: 1 shows a green "complete" badge, 3 a red "refund" badge, and any other code
 * hides it.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.EsimInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;

public class EsimListAdapter extends RecyclerModuleFactory<EsimInfo> {


    /**
     * Null when the context-only constructor is used, in which case onBind writes no labels and
     * leaves the badge as it is.
     */
    private ScreenJson m_screenJson;
    public EsimListAdapter(Context context) {
        super(context);
    }
    public EsimListAdapter(Context context, ScreenJson screenJson){
        super(context);
        this.m_screenJson = screenJson;
    }
    @Override
    public RecyclerModuleViewHolder<EsimInfo> onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, as RecyclerView requires, so the parent supplies only
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_esim_list, parent, false);
        return new ViewHolder(view);
    }
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerModuleViewHolder<EsimInfo> {
        private TextView tv_iccid_num_title;
        private TextView tv_iccid_num;
        private TextView tv_date_of_purchase;
        private TextView tv_purchase_date;
        private RelativeLayout layout_esim_status;
        private TextView tv_esim_status;
        private TextView tv_name_title;
        private TextView tv_name;
        private TextView tv_email_address_title;
        private TextView tv_email_address;
        private TextView tv_roming_phon_num_title;
        private TextView tv_roming_phon_num;
        private TextView tv_rental_fee_prod_title;
        private TextView tv_rental_fee_prod;
        private TextView tv_dsp_qr_no_title;
        private TextView tv_dsp_qr_no;

        /**
         * Looks up every view once per holder so later binds reuse the references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_iccid_num_title = itemView.findViewById(R.id.tv_iccid_num_title);
            tv_iccid_num = itemView.findViewById(R.id.tv_iccid_num);
            tv_date_of_purchase = itemView.findViewById(R.id.tv_date_of_purchase);
            tv_purchase_date = itemView.findViewById(R.id.tv_purchase_date);
            layout_esim_status = itemView.findViewById(R.id.layout_esim_status);
            tv_esim_status = itemView.findViewById(R.id.tv_esim_status);
            tv_name_title = itemView.findViewById(R.id.tv_name_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_email_address_title = itemView.findViewById(R.id.tv_email_address_title);
            tv_email_address = itemView.findViewById(R.id.tv_email_address);
            tv_roming_phon_num_title = itemView.findViewById(R.id.tv_roming_phon_num_title);
            tv_roming_phon_num = itemView.findViewById(R.id.tv_roming_phon_num);
            tv_rental_fee_prod_title = itemView.findViewById(R.id.tv_rental_fee_prod_title);
            tv_rental_fee_prod = itemView.findViewById(R.id.tv_rental_fee_prod);
            tv_dsp_qr_no_title = itemView.findViewById(R.id.tv_dsp_qr_no_title);
            tv_dsp_qr_no = itemView.findViewById(R.id.tv_dsp_qr_no);
        }
        @Override
        public void onBind(EsimInfo data, int position) {
            super.onBind(data, position);
            // Labels and the status badge are only written when a text source exists.
            if(m_screenJson != null){
                tv_iccid_num_title.setText(m_screenJson.getStr("iccid_num"));
                tv_date_of_purchase.setText(m_screenJson.getStr("date_of_purchase"));
                tv_name_title.setText(m_screenJson.getStr("name"));
                tv_email_address_title.setText(m_screenJson.getStr("email_address"));
                tv_roming_phon_num_title.setText(m_screenJson.getStr("roming_phon_num"));
                tv_rental_fee_prod_title.setText(m_screenJson.getStr("rental_fee_prod_nm"));
                // Status 1 gets the complete background and green text.
                if(data.getEstatus() == 1){
                    layout_esim_status.setVisibility(View.VISIBLE);
                    layout_esim_status.setBackground(getContext().getDrawable(R.drawable.bg_esim_complete));
                    tv_esim_status.setText(m_screenJson.getStr("esim_complete"));
                    tv_esim_status.setTextColor(getContext().getColor(R.color.color_008F00));
                }else if(data.getEstatus() == 3){
                    layout_esim_status.setVisibility(View.VISIBLE);
                    layout_esim_status.setBackground(getContext().getDrawable(R.drawable.bg_esim_refund));
                    tv_esim_status.setText(m_screenJson.getStr("esim_refund"));
                    tv_esim_status.setTextColor(getContext().getColor(R.color.red));
                }else{
                    // GONE also removes the badge's space from the row layout.
                    layout_esim_status.setVisibility(View.GONE);
                }
            }
            // Values are set straight from the record with no formatting, so the purchase date is
            // shown exactly as the record holds it.
            tv_iccid_num.setText(data.getIccid_num());
            tv_purchase_date.setText(data.getPrchs_dtm());
            tv_name.setText(data.getCust_nm());
            tv_email_address.setText(data.getEmail_addr());
            tv_roming_phon_num.setText(data.getRoming_phon_num());
            tv_rental_fee_prod.setText(data.getRental_fee_prod_nm());
            // The QR field shows the record's qr_code string as plain text.
            tv_dsp_qr_no.setText(data.getQr_code());
        }
    }
}
