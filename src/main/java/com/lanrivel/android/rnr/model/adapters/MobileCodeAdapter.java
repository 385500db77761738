/*
 * Backs a country dialling-code picker: an ArrayAdapter of MobileCodeBean rows, each drawn as the
 * name with its code in gray, beside a flag image. Its CodeFilter searches a private full copy of
 * the list taken in the constructor, and publishResults replaces the adapter's visible contents
 * with the matches. ArrayAdapter is built on the caller's list, so that list is cleared and
 * refilled as filtering runs, while the full copy stays intact for later queries.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class MobileCodeAdapter extends ArrayAdapter<MobileCodeBean> {
    private ImageLoader imageLoader;
    private Activity activity;
    /**
     * Unfiltered source for every query; it is only filled in the constructor.
     */
    private List<MobileCodeBean> origMobileCodeListFull;
    /**
     * Latest filter result; publishResults reassigns it and copies it into the adapter.
     */
    private List<MobileCodeBean> tempMobileCodeListFull;
    private CodeFilter filter;

    public MobileCodeAdapter(@NonNull Activity context, @NonNull List<MobileCodeBean> mobileCodeListFull) {
        // No layout resource is given, because getView inflates mobile_code_layout itself.
        super(context, -1, mobileCodeListFull);
        this.activity = context;
        origMobileCodeListFull = new ArrayList<>();
        origMobileCodeListFull.addAll(mobileCodeListFull);
        tempMobileCodeListFull = new ArrayList<>();
        tempMobileCodeListFull.addAll(mobileCodeListFull);
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
    }


    /**
     * Reuses convertView when one is given. Name Chile with code +56 becomes "Chile (+56)", and
     * the gray span covers " (+56)" from index 5 to the end. A missing name or code blanks the
     * text. A missing flag URL passes null to setImageUrl instead of keeping a reused view's
     * earlier URL.
     */
    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mobile_code_layout, parent, false);
        }

        TextView codeTv = (TextView) convertView.findViewById(R.id.mobile_code_tv);
        NetworkImageView flagIv = (NetworkImageView) convertView.findViewById(R.id.mobile_code_flag_iv);
        MobileCodeBean mobileCodeBean = getItem(position);
        if(mobileCodeBean != null) {
            if(!TextUtils.isEmpty(mobileCodeBean.getMobileCode()) && !TextUtils.isEmpty(mobileCodeBean.getName())) {
                SpannableStringBuilder mobileCodeNameText = new SpannableStringBuilder(mobileCodeBean.getName());
                mobileCodeNameText.append(" (" + mobileCodeBean.getMobileCode() + ")");
                mobileCodeNameText.setSpan(Methods.darkerGraySpan(activity), mobileCodeBean.getName().length(), mobileCodeNameText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                codeTv.setText(mobileCodeNameText);
            } else {
                codeTv.setText("");
            }

            if(mobileCodeBean.getImage() != null && !TextUtils.isEmpty(mobileCodeBean.getImage().getImageUrl())) {
                flagIv.setImageUrl(mobileCodeBean.getImage().getImageUrl(), imageLoader);
            } else {
                flagIv.setImageUrl(null, imageLoader);
            }
        }

        ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(codeTv);
        Utils.setPoppinsRegular(textViews);

        ColorFromAPI.setTextColorDarkGray(codeTv);
        return convertView;
    }


    /**
     * Created on first use and reused, so all callers share one CodeFilter.
     */
    @Override
    @NonNull
    public Filter getFilter() {
        if(filter == null) {
            filter = new CodeFilter();
        }
        return filter;
    }

    private class CodeFilter extends Filter {
        /**
         * Runs off the main thread. An empty query gives an empty result, so clearing the text
         * empties the list rather than restoring all codes. Otherwise the trimmed, lowercased
         * query is searched in the lowercased "name (code)" text, so "+56", "chi" and "le (+5" all
         * match Chile (+56). Entries missing a name or code never match.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            if(TextUtils.isEmpty(charSequence)) {
                List<MobileCodeBean> list = new ArrayList<>();
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                List<MobileCodeBean> buffList = new ArrayList<>();

                String enterString = charSequence.toString().trim();
                for(MobileCodeBean mobileCodeBean : origMobileCodeListFull) {
                    if(mobileCodeBean != null && !TextUtils.isEmpty(mobileCodeBean.getName()) && !TextUtils.isEmpty(mobileCodeBean.getMobileCode())) {
                        String fullText = mobileCodeBean.getName().toLowerCase() + " (" + mobileCodeBean.getMobileCode() + ")";
                        if(fullText.contains(enterString.toLowerCase())) {
                            buffList.add(mobileCodeBean);
                        }
                    }
                }
                filterResults.values = buffList;
                filterResults.count = buffList.size();
            }

            return filterResults;
        }

        /**
         * Called on the main thread with the matches. clear and add rewrite the adapter's backing
         * list before the views are invalidated.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            tempMobileCodeListFull = (ArrayList) results.values;
            notifyDataSetChanged();
            clear();
            for(int i = 0, l = tempMobileCodeListFull.size(); i < l; i++)
                add(tempMobileCodeListFull.get(i));
            notifyDataSetInvalidated();
        }

        /**
         * When a row is picked, the text placed in the input is the code alone, e.g. +56, not the
         * displayed name.
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String returnValue = ((MobileCodeBean) resultValue).getMobileCode();

            return returnValue;
        }
    }
}
