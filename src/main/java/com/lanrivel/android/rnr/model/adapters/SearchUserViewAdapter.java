/*
 * Lists users as rows with a photo, a name and up to three detail lines. When hosted by
 * SearchUserViewActivity, a tap opens the user's profile through Methods.openUserProfile. The
 * constructor fetches the image loader and the user configuration once and builds the label map,
 * so every bind reads the same settings. Each bind fills the name and image, then
 * bindDisplayFieldValues chooses between labelled values driven by the configured display
 * attributes and the email and employee id fallback in bindDefaultUserDetails.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.ui.SearchUserViewActivity;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> userList;
    private ImageLoader imageLoader;
    private Activity activity;
    /**
     * Read once at construction. A null config, or one with fewer than two display attributes,
     * sends every row to the email and employee id fallback.
     */
    private UserConfig userConfig;
    /**
     * Maps display attribute keys to the label placed before each value. createMappingForLabels
     * fills it in the constructor, before any bind.
     */
    private Map<String, String> mapper;

    public SearchUserViewAdapter(Activity activity, List<User> userList) {
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.activity = activity;
        this.userList = userList;
        this.userConfig = UserActions.getUserConfiguration(activity);
        createMappingForLabels();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_user_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        if (userList.get(position).getName() != null) {
            viewHolder.userName.setText(userList.get(position).getName());
        }
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null) {
            // String.replace swaps every occurrence, so a URL like .../thumb/u1.jpg becomes
            // .../large/u1.jpg. A null image or URL skips the call and leaves the view's current
            // image.
            viewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
        }

        bindDisplayFieldValues(viewHolder, position);

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView userName, primaryValue, secondaryValue, tertiaryValue;
        private NetworkImageView userImage;

        public UserViewHolder(View itemView) {
            super(itemView);

            primaryValue = (TextView) itemView.findViewById(R.id.primary_value);
            secondaryValue = (TextView) itemView.findViewById(R.id.secondary_value);
            tertiaryValue = (TextView) itemView.findViewById(R.id.tertiary_value);

            userImage = itemView.findViewById(R.id.user_image);

            userName = itemView.findViewById(R.id.user_name_tv);

            List<TextView> listTextPoppins = new ArrayList<>();
            listTextPoppins.add(userName);
            List<TextView> listOfDisplayValues = new ArrayList<>();
            listOfDisplayValues.add(primaryValue);
            listOfDisplayValues.add(secondaryValue);
            listOfDisplayValues.add(tertiaryValue);
            Utils.setPoppinsRegular(listTextPoppins);
            Utils.setPoppinsRegular(listOfDisplayValues);


            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A tap does something only with a SearchUserViewActivity host and a bound
                    // position. Otherwise it does nothing.
                    if (activity instanceof SearchUserViewActivity && position != RecyclerView.NO_POSITION) {
                        Methods.openUserProfile(activity,userList.get(position).getUserId());
                    }
                }
            });
        }

    }

    /**
     * The configured attribute list sets the label order: index 0 labels the primary line, 1 the
     * secondary and 2 the tertiary. With two attributes the tertiary line is hidden, and with
     * exactly three it shows when non-empty. With four or more it is also hidden, since the size
     * must equal 3. Example: attributes [department_name, email_txt] with primary Sales give
     * Department: Sales.
     */
    private void bindDisplayFieldValues(UserViewHolder viewHolder, int position) {

        if (userConfig != null && userConfig.getUserDisplayAttributeList() != null) {

            if (userConfig.getUserDisplayAttributeList().size() >= 2) {

                if (userConfig.getUserDisplayAttributeList().size() == 3 && userList.get(position).getDisplayField() != null && userList.get(position).getDisplayField().getTertiary() != null && !TextUtils.isEmpty(userList.get(position).getDisplayField().getTertiary())) {
                    viewHolder.tertiaryValue.setVisibility(View.VISIBLE);
                    viewHolder.tertiaryValue.setText(mapper.get(userConfig.getUserDisplayAttributeList().get(2)) + userList.get(position).getDisplayField().getTertiary());
                } else {
                    viewHolder.tertiaryValue.setVisibility(View.GONE);
                }

                // The primary and secondary lines each show only when the row has a display field
                // with non-empty text for that slot. Otherwise the line is set to GONE rather than
                // left as it was.
                if (userList.get(position).getDisplayField() != null && userList.get(position).getDisplayField().getPrimary() != null && !TextUtils.isEmpty(userList.get(position).getDisplayField().getPrimary())) {
                    viewHolder.primaryValue.setVisibility(View.VISIBLE);
                    viewHolder.primaryValue.setText(mapper.get(userConfig.getUserDisplayAttributeList().get(0)) + userList.get(position).getDisplayField().getPrimary());
                } else {
                    viewHolder.primaryValue.setVisibility(View.GONE);
                }

                if (userList.get(position).getDisplayField() != null && userList.get(position).getDisplayField().getSecondary() != null && !TextUtils.isEmpty(userList.get(position).getDisplayField().getSecondary())) {
                    viewHolder.secondaryValue.setVisibility(View.VISIBLE);
                    viewHolder.secondaryValue.setText(mapper.get(userConfig.getUserDisplayAttributeList().get(1)) + userList.get(position).getDisplayField().getSecondary());
                } else {
                    viewHolder.secondaryValue.setVisibility(View.GONE);
                }

            } else {
                bindDefaultUserDetails(viewHolder, position);
            }

        } else {

            bindDefaultUserDetails(viewHolder, position);
        }
    }

    /**
     * A fallback that ignores the configuration. The email, with no label, fills the primary line,
     * and the employee id after the fixed Employee id: prefix fills the secondary line. A null
     * email or id hides its line, and the tertiary line is always hidden.
     */
    private void bindDefaultUserDetails(UserViewHolder viewHolder, int position) {
        if (userList.get(position).getEmail() != null) {
            viewHolder.primaryValue.setVisibility(View.VISIBLE);
            viewHolder.primaryValue.setText(userList.get(position).getEmail());
        } else {
            viewHolder.primaryValue.setVisibility(View.GONE);
        }
        if (userList.get(position).getEmployeeId() != null) {
            viewHolder.secondaryValue.setVisibility(View.VISIBLE);
            viewHolder.secondaryValue.setText("Employee id: " + userList.get(position).getEmployeeId());
        } else {
            viewHolder.secondaryValue.setVisibility(View.GONE);
        }
        viewHolder.tertiaryValue.setVisibility(View.GONE);
    }

    /**
     * Each label ends in a colon and a space so a value can be appended directly. A key not listed
     * here gives null from get.
     */
    private void createMappingForLabels() {
        mapper = new HashMap<>();
        mapper.put("employee_id", "Employee Id: ");
        mapper.put("designation_txt", "Designation: ");
        mapper.put("company_group_name", "Group Name: ");
        mapper.put("user_city_text", "City: ");
        mapper.put("department_name", "Department: ");
        mapper.put("email_txt", "Email: ");
        mapper.put("location", "Location: ");
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every index its own view type and therefore its own holder
        // pool.
        return position;
    }

}
