/*
 * Static Android helpers shared across screens: request header maps, turning server errors into
 * toasts, clearing the session, and building dialogs, styled clickable spans and a circular avatar
 * bitmap. Error handling runs from onServerError into makeToastForServerError or
 * handleUnauthorizedStatusCode, and the latter may call logout. Logout clears preferences, cached
 * feed files, shortcuts and the Facebook login session, then restarts at the tour screen. The
 * team-member spans call showTeamMember or showRewardTeamMember, which fetch users through
 * ApiExecutor and show their dialog through bindProfileListAdapter only once a non-empty list
 * arrives. The class keeps no mutable state; everything goes through the passed Context and
 * PrefUtils preferences.
 */
package com.lanrivel.android.rnr.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.fcm.DeleteTokenService;
import com.lanrivel.android.rnr.model.adapters.ShowProfileListAdapter;
import com.lanrivel.android.rnr.model.bean.ResponseError;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.request_bean.ShowTeamMemberRequest;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.ui.NewEveryUserProfileActivity;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.ui.ReactedUserList;
import com.lanrivel.android.rnr.ui.TourScreenActivity;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.ui.WNewGiftActivity;
import com.lanrivel.android.rnr.ui.WNewWishActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.json.JSONObject;

/**
 * Every helper is static, so callers use them without creating or attaching a fragment instance.
 */
@SuppressWarnings("ConstantConditions")
public class Methods extends DialogFragment {

  /**
   * Log tag shared by every Logger call in this class.
   */
  private static final String TAG = "Methods function call";

  /**
   * Header name written by the three header-map builders.
   */
  private static final String API_CONTENT_TYPE = "Content-Type";

  private static final String PATH_DELIMITER = "/";

  /**
   * Scales the source so its shorter side equals pixels, then masks a pixels-by-pixels square with
   * a circle. Example: a 200x100 bitmap with pixels 50 gives factor 100/50 = 2 and is scaled to
   * 100x50. Its top-left 50x50 region is drawn inside the circle, and the right-hand 50 columns
   * are dropped.
   */
  public static Bitmap getRoundedBitmap(Bitmap bmp, int pixels) {
    if (bmp != null) {
      // Scaling is skipped only when the bitmap is already exactly pixels square; the false
      // argument turns off filtering for this scale.
      if (bmp.getWidth() != pixels || bmp.getHeight() != pixels) {
        float factor = Math.min(bmp.getWidth(), bmp.getHeight()) / (float) pixels;
        bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / factor),
            (int) (bmp.getHeight() / factor), false);
      }
      // ARGB_8888 keeps an alpha channel, which the circular mask needs.
      Bitmap output = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      final Paint paint = new Paint();
      final Rect rect = new Rect(0, 0, pixels, pixels);
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
      // Clears the canvas to fully transparent so the area outside the circle stays see-through.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.parseColor("#BAB399"));
      // The circle is only a mask, because SRC_IN replaces its color with the bitmap, so only its
      // coverage matters. The centre sits 0.7 px right and down, and the radius is 0.1 px over
      // half the size.
      canvas.drawCircle(pixels / 2f + 0.7f, pixels / 2f + 0.7f,pixels / 2f + 0.1f, paint);
      // SRC_IN keeps source pixels only where the circle is already drawn and takes alpha from it,
      // so everything outside the circle is discarded.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // Source and destination rects are the same, so this copies the top-left pixels square
      // without further scaling.
      canvas.drawBitmap(bmp, rect, rect, paint);
      return output;
    }
    // A null input yields a blank 20x20 alpha-only bitmap instead of null, so callers always get
    // something drawable.
    return Bitmap.createBitmap(20, 20 , Bitmap.Config.ALPHA_8);
  }


  /**
   * Header map for token-authenticated calls. Content-Type is left out when the type is exactly
   * "application/json; charset=utf-8" and added otherwise. A null contentType is not equal to that
   * string, so it is stored as a null value.
   */
  @NonNull
  public static Map<String, String> getAuthParams(Context context, String contentType) {
    Map<String, String> params = new HashMap<>();
    params.put("access-token", PrefUtils.getToken(context));
    if (!"application/json; charset=utf-8".equals(contentType)) params.put(API_CONTENT_TYPE, contentType);
    return params;
  }


  /**
   * Same as getAuthParams, except that Content-Type is always put, including the JSON type.
   */
  @NonNull
  public static Map<String, String> getAuthForGetQuizQuestParams(Context context, String contentType) {
    Map<String, String> params = new HashMap<>();
    params.put("access-token", PrefUtils.getToken(context));
    params.put(API_CONTENT_TYPE, contentType);
    return params;
  }


  /**
   * Header map with no access-token, using the same JSON exclusion as getAuthParams, so for the
   * JSON type it is empty.
   */
  @NonNull
  public static Map<String, String> getHeaderWithoutToken(String contentType) {
    Map<String, String> params = new HashMap<>();
    if (!"application/json; charset=utf-8".equals(contentType)) params.put(API_CONTENT_TYPE, contentType);
    return params;
  }

  /**
   * The span is always styled; when isShowScreen is false a tap does nothing. A tap opens
   * NewEveryUserProfileActivity with userId under the "id" extra, the same as openUserProfile.
   */
  public static ClickableSpan showBlueProfileSpan(long userId, boolean isShowScreen, Context mcontext) {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        if (isShowScreen) {
          Logger.d("showBlueProfileSpan", "Move to NewEveryUserProfile Activity");
          Intent intObj = new Intent(mcontext, NewEveryUserProfileActivity.class);
          intObj.putExtra("id", userId);
          mcontext.startActivity(intObj);
        }
      }

      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //The color of the text should be like material blue 700
        ds.setARGB(255, 25, 118, 210);
        ds.setUnderlineText(false);
      }
    };
  }


  /**
   * Type 65 opens the list through showTeamMember and 69 through showRewardTeamMember. Any other
   * type shows blue text whose tap has no effect.
   */
  public static ClickableSpan showTeamMembersSpan(int type, long id, Activity context) {
    return new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        if (type == 65) {
          showTeamMember(id, context);
        } else if (type == 69) {
          showRewardTeamMember(id, context);
        }
      }


      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.material_blue_600));
        ds.setUnderlineText(false);
      }
    };
  }

  /**
   * Builds the dialog first but keeps it closed; only bindProfileListAdapter shows it, after a
   * non-empty reply. An empty reply or a failure leaves nothing visible apart from an error log.
   */
  private static void showTeamMember(long id, Activity context) {
    ShowTeamMemberRequest request = new ShowTeamMemberRequest();
    request.setFeedId(id);
    // A single page of at most 1000 members from offset 0; no further pages are fetched.
    request.setLimmit(1000);
    request.setOffset(0);
    final Dialog dialogMember = new Dialog(context);
    dialogMember.getWindow().getAttributes().windowAnimations = R.style.windowAnimation;
    // Must run before setContentView, because a window feature can't be requested after content is
    // added.
    dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogMember.setContentView(R.layout.dialog_view_team);
    final ListView teamList = dialogMember.findViewById(R.id.team_list);

    // Request id 4179 is passed to ApiExecutor; the callback ignores the requestId it gets back.
    Request request1 = ApiExecutor.build(context, 4179, new ResponseCallback<List<User>>() {
      @Override
      public void onSuccess(List<User> data, int requestId) {
        if (data != null && !data.isEmpty()) {
          bindProfileListAdapter(data, teamList, context, dialogMember);
        }
      }

      @Override
      public void onFailed(int errorCode, String message) {
        Logger.e(TAG, " error code is " + errorCode + " error message is " + message);
      }
    });
    // The request bean is sent as query parameters; execute starts the call and the callbacks run
    // later.
    request1.withQuery(request);
    request1.execute();
  }


  /**
   * Same flow as showTeamMember with request id 4180; the dialog, paging and empty-list handling
   * are identical.
   */
  private static void showRewardTeamMember(long id, Activity context) {
    ShowTeamMemberRequest request = new ShowTeamMemberRequest();
    request.setFeedId(id);
    request.setLimmit(1000);
    request.setOffset(0);
     final Dialog dialogMember = new Dialog(context);
    dialogMember.getWindow().getAttributes().windowAnimations = R.style.windowAnimation;
    dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogMember.setContentView(R.layout.dialog_view_team);
    final ListView teamList = dialogMember.findViewById(R.id.team_list);

    Request request1 = ApiExecutor.build(context, 4180, new ResponseCallback<List<User>>() {
      @Override
      public void onSuccess(List<User> data, int requestId) {
        if (data != null && !data.isEmpty()) {
          bindProfileListAdapter(data, teamList, context, dialogMember);
        }
      }

      @Override
      public void onFailed(int errorCode, String message) {
        Logger.e(TAG, " error code is " + errorCode + " error message is " + message);
      }
    });
    request1.withQuery(request);
    request1.execute();
  }

  /**
   * The click handler indexes useList by position, so it must be the same list given to the
   * adapter. A tapped row opens the profile only when that user's isGlobalCompanyInd is true;
   * other rows ignore the tap.
   */
  private static void bindProfileListAdapter(final List<User> useList, ListView listView, Context context, Dialog dialogMember) {
    ShowProfileListAdapter adapter = new ShowProfileListAdapter(context, useList);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      long userId = useList.get(position).getUserId();
      if (useList.get(position).isGlobalCompanyInd()) {
        Methods.openUserProfile(context, userId);
      }
    });
    dialogMember.show();
  }

  /**
   * Opens ReactedUserList with likeId under the "id" extra.
   */
  public static void showLikedList(long likeId, Context context) {
    Intent intent = new Intent(context, ReactedUserList.class);
    intent.putExtra("id", likeId);
    context.startActivity(intent);
  }

  /**
   * msg is wrapped in a black font tag and parsed as HTML, so markup inside msg is interpreted
   * too. Outside touches don't dismiss it, but with no setCancelable call the back key still can.
   * The dialog is returned unshown.
   */
  public static ProgressDialog createProgressDailogue(Context context, String msg) {
    ProgressDialog progress = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
    progress.setMessage(Utils.fromHtml("<font color='black'>" + msg + "</font>"));
    progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progress.setCanceledOnTouchOutside(false);
    progress.setIndeterminate(true);
    progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
    return progress;
  }


  /**
   * Creates a full screen progress dialog
   */
  public static Dialog createProgressFullDialog(Activity activity, String msg) {
    // The full app theme makes the dialog cover the screen; msg is only logged, never displayed.
    final Dialog fullScreenProgressDialog = new Dialog(activity, R.style.AppTheme);
    fullScreenProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    fullScreenProgressDialog.setContentView(R.layout.full_screen_progress_dialog);
    Logger.d(TAG, msg);
    return fullScreenProgressDialog;
  }

  /**
   * Removes all the user's data from internal storage and shared preferences and takes the user to 1st tourpage.
   *
   * @param context application context
   */
  public static void logout(Context context) {
    // commit writes synchronously, so the cleared preferences are on disk before the tour screen
    // starts.
    SharedPreferences.Editor editor = PrefUtils.getSharedPreferences(context).edit();
    editor.clear();
    editor.commit();
    Intent intent = new Intent(context, TourScreenActivity.class);
    // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back can't return to a signed-in
    // screen. NEW_TASK is also required because the activity starts from the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    File cacheFile = context.getCacheDir();
    // delete returns false when the file is absent, which only skips the log line, so a missing
    // cache is not an error.
    File fileToDelete = new File(cacheFile.getPath() + "/companyfeedCache.json");
    if (fileToDelete.delete()) Logger.i(TAG, "Company's feed file deleted");
    fileToDelete = new File(cacheFile.getPath() + "/unitfeedCache.json");
    if (fileToDelete.delete()) Logger.i(TAG, "Unit's feed file deleted");
    fileToDelete = new File(cacheFile.getPath() + "/myfeedfeedCache.json");
    if (fileToDelete.delete()) Logger.i(TAG, "WallOfFameUser's feed file deleted");
    fileToDelete = new File(cacheFile.getPath() + "/notificationCache.json");
    if (fileToDelete.delete()) Logger.i(TAG, "Notification file deleted");
    // Ends the Facebook SDK login session as well, so the next sign-in doesn't reuse it.
    LoginManager.getInstance().logOut();
    MyperksApplication.setIsHappinessCardCancelled(false);
    removeAllShortcutFromAppIcon(context);
    // The token service starts only after the preferences were cleared.
    context.startService(new Intent(context, DeleteTokenService.class));
    context.getApplicationContext().startActivity(intent);
  }


  public static void removeAllShortcutFromAppIcon(Context context) {
    // ShortcutManager exists from API 25 (N_MR1); older versions have no dynamic shortcuts to
    // remove.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
      shortcutManager.removeAllDynamicShortcuts();
    }
  }


  /**
   * Displays error message from server and logs out user if access token expires.
   *
   * @param volleyError stores value if something went wrong while communicating to server
   * @param activity    current activity
   */
  public static void onServerError(VolleyError volleyError, Context activity) {

    // A null context returns silently, because every branch needs it for toasts or resources.
    if (activity == null) return;

    // Without networkResponse, for example on a timeout or no connection, there is no status code,
    // so a generic server-problem toast is shown.
    if (volleyError.networkResponse != null) {
      // msg stays "" when the body isn't valid JSON or can't be read as ResponseError, and the
      // fallback texts below then apply.
      String msg = "";
      ResponseError message;
      try {
        // The body bytes are decoded with the platform default charset.
        String result = new String(volleyError.networkResponse.data);
        JSONObject object = new JSONObject(result);
        message = new ResponseError(object);
        msg = message.getMessage();
      } catch (Exception e) {
        Logger.e(TAG, "" + e);
      }
      int errorCode = volleyError.networkResponse.statusCode;
      // 404 gets a fixed text, 403 and 500 the server message or a local fallback, and 401 the
      // unauthorized handling. 400 shows the server message only if one exists, and any other code
      // shows the server message or a generic fallback. Example: a 500 whose body message is "x"
      // shows "x", while an empty body shows server_error.
      switch (errorCode) {
        case 404: {
          Toast.makeText(activity, "The request could not be processed.", Toast.LENGTH_SHORT).show();
          break;
        }
        case 403: {
          makeToastForServerError(activity, msg, activity.getString(R.string.app_not_available));
          break;
        }
        case 401: {
          handleUnauthorizedStatusCode(activity, msg);
          break;
        }
        case 500: {
          makeToastForServerError(activity, msg, activity.getString(R.string.server_error));
          break;
        }
        case 400: {
          // A 400 with a null or empty message shows nothing at all.
          if (msg != null && !"".equals(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
          }
          break;
        }
        default:
          makeToastForServerError(activity, msg, activity.getString(R.string.server_problem));
      }
    } else {
      Logger.e(TAG, "Response not found error : " + volleyError);
      Toast.makeText(activity, activity.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shows the authentication error and logs out user if the remember-user status is set
   *
   * @param activity current activity
   * @param msg      error message from server
   */
  public static void handleUnauthorizedStatusCode(Context activity, String msg) {
    // "".equals(null) is false, so the null test still runs, and both empty and null messages fall
    // back to authentication_failure.
    Toast.makeText(activity, "".equals(msg) || msg == null ? activity.getString(R.string.authentication_failure) : msg, Toast.LENGTH_SHORT).show();
    // The full logout runs only when the remember-user flag is set; otherwise the user stays on
    // the current screen after the toast.
    if (PrefUtils.getRememberUserStatus(activity)) logout(activity);
    else Logger.i(TAG, "No need to logout");
  }


  /**
   * Shows msg, or s when msg is null or empty.
   */
  public static void makeToastForServerError(Context context, String msg, String s) {
    Toast.makeText(context, "".equals(msg) || msg == null ? s : msg, Toast.LENGTH_SHORT).show();
  }


  public static void redirectToFeed(Context context) {
    Intent intObj = new Intent(context, HomeActivity.class);
    // NEW_TASK is required because the activity starts from the application context, not an
    // Activity.
    intObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.getApplicationContext().startActivity(intObj);
  }


  public static void hideSoftKeyboard(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS does not hide a keyboard opened with SHOW_FORCED, which is how
    // showSoftKeyboard opens it.
    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }


  public static void showSoftKeyboard(Context context) {
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput shows the keyboard when hidden and hides it when shown, so two calls in a
    // row close it again.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }


  /**
   * selectFanlist is both the event name and the ITEM_NAME value, so it must be a valid Analytics
   * event name.
   */
  public static void trackEventOnFirebase(Activity context, String selectFanlist) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, selectFanlist);
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
    firebaseAnalytics.logEvent(selectFanlist, bundle);
  }


  public static void trackScreenOnFirebase(Activity context, String screenName) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    firebaseAnalytics.setCurrentScreen(context, screenName, null);
  }


  /**
   * Null, empty and a single space return unchanged. Other text is re-read as UTF-8 from its
   * ISO-8859-1 bytes, which repairs UTF-8 that was decoded as Latin-1: "Ã©" becomes "é".
   * Characters outside ISO-8859-1 become '?' in this step. Newlines become <br /> so HTML parsing
   * keeps the line breaks, and the result is trimmed plain text with entities resolved.
   */
  public static String decodeHtmlText(String content) {
    if (!TextUtils.isEmpty(content) && !" ".equals(content)) {
      String encoded;
      try {
        encoded = new String(content.getBytes(Charsets.ISO_8859_1), Charsets.UTF_8);
      } catch (Exception e) {
        Logger.e(TAG, "" + e);
        // On failure the text is replaced by "", so the method returns "".
        encoded = "";
      }
      return  Utils.fromHtml(encoded.replace("\n", "<br />")).toString().trim();
    } else {
      return content;
    }
  }


  /**
   * Returns the Base64 of the 20-byte SHA-1 digest, which is 28 characters with no line break
   * because of NO_WRAP; null input gives null. Bytes come from the platform default charset, so
   * compared hashes must be made the same way.
   */
  public static String hash(String password) {
    String base64;
    try {
      base64 = null;
      if (password != null) {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash = digest.digest(password.getBytes());
        base64 = Base64.encodeToString(sha1hash, Base64.NO_WRAP);
      }
    } catch (NoSuchAlgorithmException e) {
      Logger.e(TAG, "" + e);
      // Wraps the checked exception so callers don't have to catch it.
      throw new IllegalArgumentException(e);
    }
    return base64;
  }


  /**
   * Returns an unshown dialog that fills the screen, with no dimming and a transparent window
   * background, so the layout's own background shows. For the three listed layouts the title bar
   * is tinted with the brand color; any other layout is left as inflated.
   */
  public static Dialog createFullScreenDialogue(Context context, int layout, int animation) {
    Dialog dialog = new Dialog(context);
    dialog.getWindow().getAttributes().windowAnimations = animation;
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(layout);
    // setLayout runs after setContentView and replaces the default wrap-content window size with
    // full screen.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    switch (layout) {
      case R.layout.layout_recyclerview:
        View scoreLayout = dialog.findViewById(R.id.rewards_title_bar);
        scoreLayout.setBackgroundColor(ColorFromAPI.brandColorCode(dialog.getContext()));
        break;
      case R.layout.profile_points_layout:
        View titleBar = dialog.findViewById(R.id.points_title_bar);
        titleBar.setBackgroundColor(ColorFromAPI.brandColorCode(dialog.getContext()));
        break;
      case R.layout.profile_scorecard_layout:
        View scoreCardTitleBar = dialog.findViewById(R.id.score_card_title_bar);
        scoreCardTitleBar.setBackgroundColor(ColorFromAPI.brandColorCode(dialog.getContext()));
        break;
    }
    return dialog;
  }


  public static Dialog createImageChoser(Context context) {

    Dialog imageChoserOption = new Dialog(context);
    imageChoserOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
    imageChoserOption.setContentView(R.layout.image_source_chooser_dialog);
    // A white window background replaces the default dialog frame, and both source buttons get the
    // brand color.
    imageChoserOption.getWindow().setBackgroundDrawableResource(R.color.white_text);
    ColorFromAPI.setBrandColorDialogView(imageChoserOption, R.id.chooseAppreciateImage_btn);
    ColorFromAPI.setBrandColorDialogView(imageChoserOption, R.id.chooseAppreciateCamera_btn);
    return imageChoserOption;
  }

  /**
   * Starts without NEW_TASK, so the context should be an Activity.
   */
  public static void openUserProfile(Context context, long userId) {
    Intent showProfile = new Intent(context, NewEveryUserProfileActivity.class);
    showProfile.putExtra("id", userId);
    context.startActivity(showProfile);
  }

  /**
   * Same tap behavior as showBlueProfileSpan without the log line, and colored from the
   * material_blue_600 resource instead of fixed ARGB; note the swapped argument order.
   */
  public static ClickableSpan showProfileSpan(long userId, Context mcontext, boolean isShowScreen) {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        if (isShowScreen) {
          Intent showProfile = new Intent(mcontext, NewEveryUserProfileActivity.class);
          showProfile.putExtra("id", userId);
          mcontext.startActivity(showProfile);
        }
      }

      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(mcontext,R.color.material_blue_600));
        ds.setUnderlineText(false);
      }
    };
  }

  /**
   * Only a WNewWishActivity host reacts to a tap by opening attribute selection; any other host
   * gets the gray styling alone.
   */
  public static ClickableSpan attributeSpan(Activity activity){
    return new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        if (activity instanceof WNewWishActivity) {
          ((WNewWishActivity) activity).openAttributeActivity();
        }

      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity,R.color.app_dark_gray_color));
        ds.setUnderlineText(false);
      }
    };
  }

  /**
   * Gray text with an empty onClick, so a tap does nothing.
   */
  public static ClickableSpan setGraySpanWithNoLink(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity,R.color.app_dark_gray_color));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(@NonNull View widget) {
      }

    };
  }


  /**
   * Checks the host against the three activity types in order and opens user search on the first
   * match; any other activity gets blue text whose tap has no effect.
   */
  public static ClickableSpan userNameSpan(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        if (activity instanceof WNewWishActivity) {
          ((WNewWishActivity) activity).openSearchUserActivity();
        }else if (activity instanceof WNewGiftActivity){
          ((WNewGiftActivity) activity).openSearchUserActivity();
        }else if (activity instanceof NewRewardHomeActivity){
          ((NewRewardHomeActivity) activity).openSearchUserActivity();
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity, R.color.material_blue_600));
        ds.setUnderlineText(false);
      }
    };
  }

  /**
   * Blue text whose tap only logs.
   */
  public static ClickableSpan setBlueSpanWithoutLink(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        Logger.d(TAG, "called setBlueSpanWithoutLink");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity, R.color.material_blue_600));
        ds.setUnderlineText(false);
      }
    };
  }


  /**
   * Only a NewRewardHomeActivity host reacts to a tap, by starting reward selection.
   */
  public static ClickableSpan darkerGraySpan(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void onClick(View view) {
        if (activity instanceof NewRewardHomeActivity) {
          ((NewRewardHomeActivity) activity).selectRewardBttnClicked();
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity, R.color.darker_gray));
        ds.setUnderlineText(false);
      }
    };
  }


  /**
   * Gray text whose tap only logs.
   */
  public static ClickableSpan lightGraySpan(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Logger.d(TAG,"lightGraySpan");
      }

      @Override
      public void updateDrawState(TextPaint span) {
        super.updateDrawState(span);
        span.setColor(ContextCompat.getColor(activity, R.color.gray));
        span.setUnderlineText(false);
      }
    };
  }


  /**
   * Sets font on popup menu
   * @param menu popup menu to which font needs to be set
   * @param context application context
   */
  public static void setFontOnPopupMenu(PopupMenu menu, Context context) {
    Menu menuItem = menu.getMenu();
    Typeface typeface;
    SpannableString spannableString;
    // Walks only the top-level items of the menu; submenu items keep their titles. Each title is
    // rebuilt as a new SpannableString, so earlier spans on it are replaced.
    for (int i = 0; i < menuItem.size(); i++) {
      MenuItem mi = menuItem.getItem(i);
      typeface = Typeface.createFromAsset(context.getAssets(),"fonts/poppinsregular.ttf");
      spannableString = new SpannableString(mi.getTitle());
      spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      // AbsoluteSizeSpan takes pixels here, so 13sp is converted for the device's scale first.
      spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(13, context)), 0, spannableString.length(),0);
      mi.setTitle(spannableString);
    }
  }


  /**
   * @return progress dialog
   */
  public static SweetAlertDialog createSweetAlertDailogue(Context context, String msg) {
    // msg + "" turns a null message into the text "null". The dialog is not cancelable, so the
    // caller must dismiss it.
    SweetAlertDialog progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
    progress.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
    progress.setTitleText(msg + "");
    progress.setCancelable(false);
    return progress;
  }

  /**
   * Builds an unshown, non-cancelable progress dialog from progress_layout with Poppins Regular on
   * its text; a null msg shows "null".
   */
  public static AlertDialog creatAlertDailogue(Activity activity, String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LayoutInflater inflater = activity.getLayoutInflater();
    // Inflated with a null parent because the builder supplies the container.
    View dialoglayout = inflater.inflate(R.layout.progress_layout, null);
    TextView txtMsg = dialoglayout.findViewById(R.id.text);
    List<TextView> list = new ArrayList<>();
    list.add(txtMsg);
    Utils.setPoppinsRegular(list);
    txtMsg.setText(msg + "");
    ProgressBar bar = dialoglayout.findViewById(R.id.progress);
    // mutate gives this bar its own drawable state, so the green filter does not tint other
    // progress bars that share the drawable.
    bar.getIndeterminateDrawable().mutate().
            setColorFilter(activity.getResources().getColor(R.color.green_normal),
                    PorterDuff.Mode.MULTIPLY);
    builder.setView(dialoglayout);
    builder.setCancelable(false);
    return builder.create();
  }


  /**
   * Only a WNewAppreciateActivity host reacts to a tap, by opening recognition level selection.
   */
  public static ClickableSpan addLevelSpan(Activity activity) {
    return new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        if (activity instanceof WNewAppreciateActivity) {
          ((WNewAppreciateActivity) activity).openRecognitionLevelActivity();
        }
      }

      @Override
      public void updateDrawState(TextPaint span) {
        super.updateDrawState(span);
        span.setColor(ContextCompat.getColor(activity, R.color.material_blue_600));
        span.setUnderlineText(false);
      }
    };
  }
}
