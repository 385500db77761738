/*
 * Feeds a ListView in one of two modes: notification rows built from a Notification list, or
 * navigation drawer rows built from NavDrawerItem entries when the notification list is null.
 * getView inflates the layout resource given at construction and caches the row's views in a
 * NavDrawerHolder tag. When that layout is the bell notification layout, the row is filled from
 * the notification; otherwise it is filled from the drawer item at the same position. For a
 * notification, the background reflects the visited flag, the date shows a relative time, the
 * sender's image loads through Volley's ImageLoader, and the title is composed from the
 * placeholder map and the post URL.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.NavDrawerItem;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawerAdapter extends ArrayAdapter<Notification> {

    /**
     * Holder of the row being bound. getView sets it at the start of every call, and
     * setNotificationData and setNavTitle read it, so those helpers work only during getView.
     */
    private NavDrawerHolder navDrawerHolder;
    private Context context;
    private int layoutResId;
    private List<NavDrawerItem> navDrawerItems;

    /**
     * Null in drawer mode; getCount then uses navDrawerItems instead.
     */
    private List<Notification> notifications;

    public DrawerAdapter(final Context context, final List<Notification> notifications, final int layoutResId) {
        super(notifications);
        this.context = context;
        this.notifications = notifications;
        this.layoutResId = layoutResId;
    }

    /**
     * Serves nav drawer items: with no notification list, the count and the rows come from
     * navDrawerItems.
     */
    public DrawerAdapter(final Context context, final int layoutResId, final List<NavDrawerItem> navDrawerItems) {
        this(context, null, layoutResId);
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        // When notifications is null, navDrawerItems must be non-null, because its size is read
        // without a check.
        return null == notifications ? navDrawerItems.size() : notifications.size();
    }

    @Override
    public long getItemId(final int position) {
        // Uses the notification's id, narrowed to int through intValue, as the row id when it is
        // present. Falls back to the position when the id is null or the list is null or empty.
        if (null != notifications && !notifications.isEmpty()) {
            return null == notifications.get(position).getNotificationId() ? position : notifications.get(position).getNotificationId().intValue();
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row has its views looked up once and stored in the tag; a recycled row reads them
        // back from the tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(layoutResId, parent, false);
            navDrawerHolder = new NavDrawerHolder();
            navDrawerHolder.navIcon = convertView.findViewById(R.id.nav_icon);
            navDrawerHolder.navTitle = convertView.findViewById(R.id.nav_title);
            // Only the bell notification layout has the date and background views, so date and
            // parentView stay null for other layouts.
            if (layoutResId == R.layout.bell_notification_item) {
                navDrawerHolder.date = convertView.findViewById(R.id.notification_drawer_date);
                navDrawerHolder.parentView = convertView.findViewById(R.id.parent_view);
            }
            convertView.setTag(navDrawerHolder);
        } else {
            navDrawerHolder = (NavDrawerHolder) convertView.getTag();
        }
        if (layoutResId == R.layout.bell_notification_item) {
            if (null != notifications && !notifications.isEmpty()) {
                Notification notification = notifications.get(position);
                if (null != notification) {
                    setNotificationData(notification);
                }
            }
        } else {
            navDrawerHolder.navIcon.setImageResource(navDrawerItems.get(position).getIcon());
            navDrawerHolder.navTitle.setText(navDrawerItems.get(position).getTitle());
        }

        ArrayList<TextView> list = new ArrayList<>();
        list.add(navDrawerHolder.navTitle);
        list.add(navDrawerHolder.date);
        Utils.setPoppinsRegular(list);
        return convertView;
    }

    private void setNotificationData(Notification notification) {
        // Visited notifications get the white background and unvisited ones the light gray.
        if (notification.isPostVisitedFlag()) {
            navDrawerHolder.parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_text));
        } else {
            navDrawerHolder.parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.follow_light_gray));
        }
        // A missing add date clears the text, which keeps a recycled row from showing another
        // notification's date.
        if (notification.getAddDate() != null) {
            navDrawerHolder.date.setText(IDateUtils.getRelativeTimeSpanString(notification.getAddDate()));
        } else {
            navDrawerHolder.date.setText("");
        }

        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // The image loads only when from, image and url are all non-null, and every "thumb" in the
        // URL is replaced with "large" first, so a path segment thumb/a.png becomes large/a.png.
        // The person icon shows while loading, on error and when there is no URL.
        if (null != notification.getFrom() && null != notification.getFrom().getImage()
                && notification.getFrom().getImage().getUrl() != null)
            imageLoader.get(notification.getFrom().getImage().getUrl().replace("thumb", "large"),
                    ImageLoader.getImageListener(navDrawerHolder.navIcon, R.drawable.ic_action_person, R.drawable.ic_action_person));
        else
            navDrawerHolder.navIcon.setImageResource(R.drawable.ic_action_person);
        // Starts empty, so the title stays an empty string when there is no placeholder or post
        // URL, the composer returns null, or it throws.
        String notificationString = "";
        Notification.NotificationPlaceholder notificationPlaceholder = notification.getNotificationPlaceholder();
        if (notificationPlaceholder != null) {
            // The placeholder object is converted to a map and passed with the post URL to
            // Utils.composeNotificationTitle. Any exception is logged and leaves the title empty
            // instead of breaking the row.
            Map<String, String> map = Utils.convertObjectToMap(notification.getNotificationPlaceholder());
            if (null != map && null != notification.getPostUrl()) {
                try {
                    String composeNotificationStr = Utils.composeNotificationTitle(
                            notification.getPostUrl(), map);
                    if (composeNotificationStr != null) {
                        notificationString = composeNotificationStr;
                    }
                } catch (Exception e) {
                    Logger.e("NotificationComposeError", "" + e);
                }
            }
        }

        setNavTitle(notificationString);
    }

    private void setNavTitle(String notificationString) {
        // The string passed from setNotificationData is never null, so that path always goes
        // through Utils.fromHtml; the two-space text applies only to a null argument.
        if (notificationString != null) {
            navDrawerHolder.navTitle.setText(Utils.fromHtml(notificationString));
        } else {
            navDrawerHolder.navTitle.setText("  ");
        }
    }

    /**
     * Per-row view cache kept in the row view's tag; date and parentView are filled only for the
     * bell notification layout.
     */
    private static class NavDrawerHolder {
        ImageView navIcon;
        TextView navTitle;
        TextView date;
        View parentView;
    }
}
