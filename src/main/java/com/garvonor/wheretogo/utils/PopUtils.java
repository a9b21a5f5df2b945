/*
 * Builds the app's dialogs on the framework's AlertDialog, DatePickerDialog and ListPopupWindow,
 * shows each one at once, and returns results through OnSelectListenerImpl callbacks. Nearly all
 * public methods only fill in texts and delegate to a few private builders: message and info for
 * button dialogs, autoClose for timed hints, list and menu for item lists, input for text, and
 * date, timeSelect and range for dates. The only field is the lazily created shared instance, so
 * no dialog state survives a call. Some flows chain dialogs, each opened from the previous one's
 * callback: range, showGroupPswDialog, the delete dialogs, showPaySettingDialog and
 * createMyPicPop.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.SearchShareBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述: 弹框
 * The app's dialogs, built from plain android dialogs. Each call builds a new dialog; the result
 * goes to the listener: onConfig() / onConfig(T) for confirm or a picked item, onCancle() for the
 * cancel button, onIndex(int) for a menu entry (the numbers each method documents), onTimeSelect
 * for a picked date ("yyyy-MM-dd") and onChoseData for two values. A null listener is allowed.
 */
public class PopUtils {

    /**
     * The shared instance; it is the class's only field, so sharing it carries no state from one
     * dialog to the next.
     */
    private static PopUtils mPopUtils;

    /**
     * Lazily creates the single shared instance (UI thread only).
     */
    public static PopUtils newIntence() {
        if (mPopUtils == null) {
            mPopUtils = new PopUtils();
        }
        return mPopUtils;
    }

    /* ======================================================================================
     * builders
     * ==================================================================================== */

    private interface IntCallback {
        /**
         * Receives the 0-based position tapped in list; menu and the other callers turn it into
         * their own numbering.
         */
        void on(int which);
    }

    private interface TextCallback {
        /**
         * Receives either the trimmed, non-empty text from input or the formatted yyyy-MM-dd text
         * from date.
         */
        void on(String text);
    }

    /**
     * Message with a confirm button and, unless onlyConfirm, a cancel button.
     */
    private AlertDialog message(Context context, String title, String msg, boolean onlyConfirm,
                                String cancelText, String confirmText, OnSelectListenerImpl listener) {
        // The confirm button always exists, and the builder's default button handling closes the
        // dialog after the click. setCancelable(false) together with
        // setCanceledOnTouchOutside(false) below stops the back key and outside taps from closing
        // it. The buttons are therefore the only way the user can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg == null ? "" : msg)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (d, w) -> {
                    if (listener != null) {
                        listener.onConfig();
                    }
                });
        // An empty title leaves the title unset; info and autoClose rely on this when they pass a
        // null title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The cancel button is added only for two-button dialogs; empty button texts fall back to
        // 取消 and 确定.
        if (!onlyConfirm) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (d, w) -> {
                if (listener != null) {
                    listener.onCancle();
                }
            });
        }
        // The dialog is created before it is shown because the outside-touch flag is set on the
        // dialog itself. It is returned so that autoClose can dismiss it later.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Message with a single "知道了" button and no callback.
     */
    private AlertDialog info(Context context, String title, String msg) {
        // One button labelled 知道了 with no listener, so tapping it only closes the dialog; title
        // may be null to show no title.
        return message(context, title, msg, true, null, "知道了", null);
    }

    /**
     * Message that closes by itself after the given seconds.
     */
    private void autoClose(Context context, String msg, int seconds) {
        // Shows an untitled info dialog and posts its dismissal to the main looper after seconds ×
        // 1000 ms, for example 3 gives 3000 ms; the L suffix makes the product a long.
        AlertDialog dialog = info(context, null, msg);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The delayed task skips the dismissal when the hosting activity is already destroyed.
            // The isShowing check covers a dialog the user already closed with 知道了.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, seconds * 1000L);
    }

    /**
     * List of entries; the tapped position goes to the callback.
     */
    private void list(Context context, String title, List<String> items, IntCallback callback) {
        // which is 0-based and follows the order of items, and tapping an entry closes the list.
        // 取消 has no listener and only closes the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (d, which) -> callback.on(which))
                .setNegativeButton("取消", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Text input; the trimmed text goes to the callback, empty text is refused.
     */
    private void input(Context context, String title, String hint, String text, boolean password,
                       TextCallback callback, OnSelectListenerImpl cancelListener) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        // The field starts with text, if any, and the cursor is placed at its end.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        // Password input masks the typed characters; showGroupPswDialog uses it for the group
        // password.
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        LinearLayout layout = new LinearLayout(context);
        // The 20 dp, converted by ScreenUtil.dip2px, pads the left and right sides; half of it
        // pads the top and the bottom gets none.
        int padding = ScreenUtil.dip2px(context, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 确定 gets a null listener here because its real handler is installed after show. A
        // listener set through the builder would close the dialog even when the text is empty.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, w) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancle();
                    }
                })
                .create();
        // Replacing the positive button's click listener once the dialog is shown bypasses the
        // automatic dismissal. An empty entry therefore keeps the dialog open and shows a toast
        // with the hint, or 请输入内容 when there is no hint. For example, "  abc " is passed on as
        // "abc".
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = editText.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showShort(context, TextUtils.isEmpty(hint) ? "请输入内容" : hint);
                return;
            }
            // The dialog is dismissed before the callback runs, so a next dialog opened by the
            // callback, as in showGroupPswDialog, appears on its own.
            dialog.dismiss();
            callback.on(value);
        }));
        dialog.show();
    }

    /**
     * Date picker starting at the given date ("yyyy-MM-dd", today when empty), limited to
     * [minDaysFromToday, maxDaysFromToday] when those are not null.
     */
    private void date(Context context, String initial, Integer minDaysFromToday, Integer maxDaysFromToday, TextCallback callback) {
        // The calendar starts at the current time and takes the stamp of initial only when that
        // stamp is positive. Any value that dateToStamps does not turn into a positive stamp opens
        // the picker on today.
        Calendar calendar = Calendar.getInstance();
        long stamp = TimeUtil.dateToStamps(initial);
        if (stamp > 0) {
            calendar.setTimeInMillis(stamp);
        }
        // DatePicker months are 0-based, hence month + 1. The %04d-%02d-%02d pattern pads the
        // result to the yyyy-MM-dd form, so month index 0 with day 5 ends in -01-05.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                callback.on(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Both bounds are day offsets from today, converted through TimeUtil.getEndTimes and then
        // dateToStamps; null leaves that side unbounded.
        if (minDaysFromToday != null) {
            dialog.getDatePicker().setMinDate(TimeUtil.dateToStamps(TimeUtil.getEndTimes(minDaysFromToday)));
        }
        if (maxDaysFromToday != null) {
            // The code adds 24 * 3600 * 1000L - 1 = 86,399,999 ms, so when the converted stamp
            // marks the start of a day, the whole of that last allowed day stays selectable.
            dialog.getDatePicker().setMaxDate(TimeUtil.dateToStamps(TimeUtil.getEndTimes(maxDaysFromToday)) + 24 * 3600 * 1000L - 1);
        }
        dialog.show();
    }

    /**
     * Adapts date to the listener contract: the yyyy-MM-dd text goes to onTimeSelect, and nothing
     * happens for a null listener; min and max are the day offsets that date expects.
     */
    private void timeSelect(Context context, String initial, Integer min, Integer max, OnSelectListenerImpl listener) {
        date(context, initial, min, max, time -> {
            if (listener != null) {
                listener.onTimeSelect(time);
            }
        });
    }

    /**
     * Start and end date, one after the other; the end may not be before the start.
     */
    private void range(Context context, String title, OnSelectListenerImpl listener) {
        // The optional title appears only as a toast, followed by a toast prompting for the start
        // date.
        if (!TextUtils.isEmpty(title)) {
            ToastUtils.showShort(context, title);
        }
        ToastUtils.showShort(context, "请选择开始日期");
        // The first picker has no minimum and a max offset of 0. Its callback opens the second
        // picker at the chosen start date, also with a max offset of 0.
        date(context, null, null, 0, start -> {
            ToastUtils.showShort(context, "请选择结束日期");
            date(context, start, null, 0, end -> {
                // An end date before the start date, shown by a negative difference from
                // getTimeCha, only produces a toast and returns. The listener is not called, and
                // the user has to pick the range again from the beginning.
                if (TimeUtil.getTimeCha(start, end, "yyyy-MM-dd") < 0) {
                    ToastUtils.showShort(context, "需满足“截止日期≥起始日期”，请重选…");
                    return;
                }
                if (listener != null) {
                    listener.onChoseData(start, end);
                }
            });
        });
    }

    /**
     * Menu whose entries report 1, 2, 3 … through onIndex.
     */
    private void menu(Context context, String title, OnSelectListenerImpl listener, String... items) {
        // Copies the varargs into a list for list and shifts each position by one, so the first
        // entry reports onIndex(1) and the third onIndex(3). selectPicForNew and showPicAndVideo
        // call list directly and stay 0-based.
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        list(context, title, list, which -> {
            if (listener != null) {
                listener.onIndex(which + 1);
            }
        });
    }

    /**
     * Produces one display name per entry in the same order, so a tapped position indexes straight
     * back into list; a null list gives an empty list.
     */
    private static List<String> commonNames(List<CommonType> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (CommonType type : list) {
                names.add(ToolUtils.getString(type.getName()));
            }
        }
        return names;
    }

    /* ======================================================================================
     * confirm / message dialogs
     * ==================================================================================== */

    /**
     * 普通提示框
     *
     * @param isOnlyConfirm true shows only the confirm button
     */
    public void showNormalDialog(Context context, boolean isOnlyConfirm, String msg, OnSelectListenerImpl listener) {
        // Uses the title 提示 with default button texts; isOnlyConfirm drops the cancel button, and
        // onCancle with it.
        message(context, "提示", msg, isOnlyConfirm, null, null, listener);
    }

    /**
     * Same as above with a title from the caller; an empty title shows no title.
     */
    public void showNormalDialog(Context context, String title, String msg, boolean isOnlyConfirm, OnSelectListenerImpl listener) {
        message(context, title, msg, isOnlyConfirm, null, null, listener);
    }

    /**
     * Behaves like the two-button form of showNormalDialog with title 提示.
     */
    public void showNormalDialogs(Activity activity, boolean isOnlyConfirm, String msg, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, isOnlyConfirm, null, null, listener);
    }

    /**
     * Single 确定 button that reports onConfig.
     */
    public void showMessageDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, true, null, null, listener);
    }

    /**
     * Single 知道了 button; unlike info, tapping it still reports onConfig to the listener.
     */
    public void showMessageDialogs(Activity activity, String msg, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, true, null, "知道了", listener);
    }

    public void showMessageDialogs(Activity activity, String title, String msg, OnSelectListenerImpl listener) {
        message(activity, title, msg, true, null, "知道了", listener);
    }

    /**
     * Shows both 取消 and 确定 with title 提示.
     */
    public void showMessageCenDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, false, null, null, listener);
    }

    /**
     * Lines shown one under the other.
     */
    public void showMessageListDialogs(Activity activity, List<String> list) {
        // Joins the lines with \n into one message; a null list shows an empty message.
        info(activity, "提示", list == null ? "" : TextUtils.join("\n", list));
    }

    /**
     * Two buttons with the given texts: the left one calls onCancle, the right one onConfig.
     */
    public void showMsgBtnTwoDialog(Activity activity, String msg, String leftText, String rightText, OnSelectListenerImpl listener) {
        // An empty leftText or rightText falls back to 取消 or 确定; the left button reports onCancle.
        message(activity, "提示", msg, false, leftText, rightText, listener);
    }

    public void showMsgBtnTwoDialogs(Activity activity, String msg, String leftText, String rightText, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, false, leftText, rightText, listener);
    }

    public void showMsgTwoDialog(Activity activity, String title, String msg, OnSelectListenerImpl listener) {
        message(activity, title, msg, false, null, null, listener);
    }

    /**
     * Its only button, 知道了, reports onCancle rather than onConfig. The non-cancelable flag alone
     * keeps the back key and outside touches from closing it.
     */
    public void showTrackMessageHintDialogs(Activity activity, String msg, OnSelectListenerImpl listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", (d, w) -> {
                    if (listener != null) {
                        listener.onCancle();
                    }
                })
                .create();
        dialog.show();
    }

    public void showTripNotificationDialog(FragmentActivity activity, String title, String msg, OnSelectListenerImpl listener) {
        // Single 知道了 button that reports onConfig, with the caller's title.
        message(activity, title, msg, true, null, "知道了", listener);
    }

    /**
     * 应用提示 (one button)
     */
    public void showAppMsg(Activity activity, String msg) {
        info(activity, "提示", msg);
    }

    /**
     * @param gravity unused layout hint of the original design
     */
    public void showAppMsg(Activity activity, String msg, int gravity) {
        info(activity, "提示", msg);
    }

    /**
     * msg becomes the title and msg2 the message of a one-button info dialog.
     */
    public void showAppMsg(Activity activity, String msg, String msg2, int gravity) {
        info(activity, msg, msg2);
    }

    /**
     * The message text itself is handed back through onConfig(String) when 确定 is tapped.
     */
    public void showErrDialog(Activity activity, String msg, OnSelectListenerImpl<String> listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    if (listener != null) {
                        listener.onConfig(msg);
                    }
                })
                .create();
        dialog.show();
    }

    public void showCancellationDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        // 确认注销 reports onConfig, and the default 取消 reports onCancle.
        message(activity, "注销账号", msg, false, null, "确认注销", listener);
    }

    public void showCloseGroupDialogs(Activity activity, OnSelectListenerImpl listener) {
        message(activity, "提示", "确认关闭团队位置共享？", false, null, null, listener);
    }

    public void showGjSelectDialogs(Activity activity, OnSelectListenerImpl listener) {
        // 结束 is the cancel button and reports onCancle; 继续 reports onConfig.
        message(activity, "提示", "当前有未完成的轨迹记录，是否继续记录？", false, "结束", "继续", listener);
    }

    public void showIntroduceChapterDialog(Activity activity, OnSelectListenerImpl listener) {
        // 不保存 reports onCancle, and 保存 reports onConfig.
        message(activity, "提示", "内容尚未保存，是否保存？", false, "不保存", "保存", listener);
    }

    public void showPopSizeDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        message(activity, "提示", msg, false, null, null, listener);
    }

    public void showHaveOpenPicDialog(Activity activity, String msg, OnSelectListenerImpl<Object> listener) {
        message(activity, "提示", msg, false, null, null, listener);
    }

    public void showHomePicHandlerDialog(Activity activity, String msg, OnSelectListenerImpl<Object> listener) {
        message(activity, "提示", msg, false, null, null, listener);
    }

    public void showLoginDialog(Activity activity, OnSelectListenerImpl listener) {
        // A single 进入 button reports onConfig.
        message(activity, "登录成功", "欢迎使用三只眼！可在“个人中心”完善个人信息。", true, null, "进入", listener);
    }

    public void shoSettingInfoDialog(FragmentActivity activity, OnSelectListenerImpl listener) {
        message(activity, "提示", "您已修改负责人，确认？", false, null, null, listener);
    }

    public void showSearchNameDialog(FragmentActivity activity, String name, OnSelectListenerImpl<Void> listener) {
        // The name is quoted into the question; confirming reports onConfig with no value.
        message(activity, "提示", "确认设置“" + ToolUtils.getString(name) + "”？", false, null, null, listener);
    }

    public void showSearchNameNoHintDialog(FragmentActivity activity, String name, OnSelectListenerImpl<Void> listener) {
        message(activity, "提示", "确认选择“" + ToolUtils.getString(name) + "”？", false, null, null, listener);
    }

    /**
     * 费用审核: type 1 with state 1 approves, state 2 revokes an approval; confirm calls onConfig.
     */
    public void showExpenseAudit(Activity activity, int type, int state, AASummaryBean bean, OnSelectListenerImpl listener) {
        // Builds four lines: the user name; the name and amount separated by two spaces; the
        // content; and the time.
        String detail = ToolUtils.getString(bean.getUserName()) + "\n"
                + ToolUtils.getString(bean.getName()) + "  " + ToolUtils.getString(bean.getAmount()) + "\n"
                + ToolUtils.getString(bean.getContent()) + "\n"
                + ToolUtils.getString(bean.getTime());
        // State 1 gives the title 审核通过？ with the button 同意; any other state gives 撤销审核？ with 拒绝.
        // Either confirm button reports onConfig, and 取消 reports onCancle.
        message(activity, state == 1 ? "审核通过？" : "撤销审核？", detail, false, null, state == 1 ? "同意" : "拒绝", listener);
    }

    public void showGroupInterruptDialogs(FragmentActivity activity) {
        info(activity, "提示", "团队位置共享已中断，请重新开启。");
    }

    public void showGroupMsgDialog(FragmentActivity activity) {
        info(activity, "提示", "开启位置共享后，团队成员可在地图上互相查看实时位置。");
    }

    /**
     * @param time when the interrupted recording started (ms)
     */
    public void showGuijiDialogs(Activity activity, long time) {
        // The start time is turned into text by TimeUtil.stampToDate before it is placed in the
        // message.
        info(activity, "提示", "已恢复 " + TimeUtil.stampToDate(time) + " 开始的轨迹记录");
    }

    /**
     * Hint that closes by itself after 3 seconds.
     */
    public void showHandlerDialogs(Activity activity, String msg) {
        // Closes itself after 3 seconds unless the user taps 知道了 first.
        autoClose(activity, msg, 3);
    }

    public void showHandlerNormalDialogs(Activity activity, int seconds, String msg) {
        // The same self-closing hint with a delay given by the caller in seconds.
        autoClose(activity, msg, seconds);
    }

    public void showHomeNormalDialogs(Activity activity) {
        info(activity, "提示", "无手机信号或Wifi，当前功能不可用。");
    }

    public void showNoteDialog(Activity activity) {
        info(activity, "提示", "笔记已保存，将在有网络时自动上传。");
    }

    public void showPicStoryDialog(Activity activity, String story) {
        // An empty story is replaced by 暂无图片故事….
        info(activity, "图片故事", TextUtils.isEmpty(story) ? "暂无图片故事…" : story);
    }

    /**
     * 版本更新: the download opens in the browser.
     */
    public void showUpVes(FragmentActivity activity, VersionBean bean) {
        // For updateType 1 the dialog cannot be cancelled and has no 以后再说 button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(bean.getTips()) ? "发现新版本" : bean.getTips())
                .setMessage(ToolUtils.getString(bean.getVersionExplain()))
                .setCancelable(bean.getUpdateType() != 1)
                .setPositiveButton("立即更新", null);
        if (bean.getUpdateType() != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        // The positive button is rewired after show. For updateType 1, tapping 立即更新 opens the link
        // in a browser but keeps the dialog up; for other types the dialog closes afterwards. An
        // empty appVersionUrl opens nothing.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.appVersionUrl)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.appVersionUrl)));
            }
            if (bean.getUpdateType() != 1) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /* ======================================================================================
     * menus (onIndex)
     * ==================================================================================== */

    /**
     * onIndex: 0 拍照上传, 1 相册上传
     */
    public void selectPicForNew(Activity activity, String msg, OnSelectListenerImpl listener) {
        // Built with list directly, so onIndex is 0-based here, unlike the menu-based methods; msg
        // is used as the title.
        List<String> items = new ArrayList<>();
        items.add("拍照上传");
        items.add("相册上传");
        list(activity, msg, items, which -> {
            if (listener != null) {
                listener.onIndex(which);
            }
        });
    }

    /**
     * onIndex: 1 拍照, 2 拍视频, 3 相册, 4 已上传图片
     */
    public void showChapterPic(Activity activity, OnSelectListenerImpl listener) {
        menu(activity, "添加图片/视频", listener, "拍照", "拍视频", "从相册选择", "从已上传图片选择");
    }

    /**
     * @param type 1 leaves out the uploaded-pictures entry
     */
    public void showChapterPic(Activity activity, int type, OnSelectListenerImpl listener) {
        // Type 1 shows three entries (onIndex 1 to 3); any other type falls back to the four-entry
        // menu.
        if (type == 1) {
            menu(activity, "添加图片/视频", listener, "拍照", "拍视频", "从相册选择");
        } else {
            showChapterPic(activity, listener);
        }
    }

    /**
     * onIndex: 1 拍照, 2 拍视频, 3 相册图片, 4 相册视频
     */
    public void showNotePic(Activity activity, OnSelectListenerImpl listener) {
        menu(activity, "添加图片/视频", listener, "拍照", "拍视频", "相册图片", "相册视频");
    }

    /**
     * onIndex: 1 相册, 2 拍照
     */
    public void showSelectPic(Activity activity, OnSelectListenerImpl listener) {
        menu(activity, "选择图片", listener, "从相册选择", "拍照");
    }

    /**
     * onIndex: 0 图片, 1 视频
     */
    public void showPicAndVideo(Activity activity, OnSelectListenerImpl listener) {
        // 0-based like selectPicForNew: 图片 reports 0 and 视频 reports 1.
        List<String> items = new ArrayList<>();
        items.add("图片");
        items.add("视频");
        list(activity, "添加", items, which -> {
            if (listener != null) {
                listener.onIndex(which);
            }
        });
    }

    /**
     * onIndex: 1 查看打点, 2 查看轨迹
     */
    public void showGroupDialog(FragmentActivity activity, String name, OnSelectListenerImpl listener) {
        menu(activity, ToolUtils.getString(name), listener, "查看足迹打点", "查看轨迹");
    }

    /**
     * onIndex: 1 upload only the last MAX_GUIJI_PIC_NUM pictures, 2 choose them
     */
    public void showMaxPicNormalDialog(Activity activity, OnSelectListenerImpl listener) {
        // The limit from ContantParmer.MAX_GUIJI_PIC_NUM appears both in the title and in the
        // first entry.
        menu(activity, "照片超过" + ContantParmer.MAX_GUIJI_PIC_NUM + "张", listener,
                "仅上传最后" + ContantParmer.MAX_GUIJI_PIC_NUM + "张", "自己挑选");
    }

    /**
     * onIndex: 1 按时间, 2 按距离, 3 按名称
     */
    public void showSearchList(Activity activity, int type, OnSelectListenerImpl listener) {
        menu(activity, "排序", listener, "按时间", "按距离", "按名称");
    }

    /**
     * onIndex: 1, 2, 3 for the three given entries
     */
    public void showSharThr(Activity activity, int picCount, String one, String two, String three, OnSelectListenerImpl<Integer> listener) {
        // Newlines are removed from the entry texts so each fits on one row; picCount appears in
        // the title.
        menu(activity, "分享(" + picCount + "张)", listener, one.replace("\n", ""), two.replace("\n", ""), three.replace("\n", ""));
    }

    /**
     * onIndex: 1, 2 for the two given entries
     */
    public void showShareMyPic(Activity activity, String one, String two, OnSelectListenerImpl<Integer> listener) {
        menu(activity, "分享", listener, one, two);
    }

    /**
     * onIndex: 1 作品, 2 图集, 3 专属小程序
     */
    public void showSharePic(Activity activity, OnSelectListenerImpl<Integer> listener) {
        menu(activity, "分享", listener, "分享作品", "分享图集", "分享专属小程序");
    }

    /**
     * onConfig: 0 微信好友, 1 朋友圈 (the ShareUtil.WeChatShare targets)
     */
    public void showLongPicShareDialog(Activity activity, OnSelectListenerImpl<Integer> listener) {
        List<String> items = new ArrayList<>();
        items.add("微信好友");
        items.add("朋友圈");
        // Reports through onConfig rather than onIndex, with the 0-based position.
        list(activity, "分享到", items, which -> listener.onConfig(which));
    }

    /* ======================================================================================
     * pick an item (onConfig(T))
     * ==================================================================================== */

    /**
     * @param select the position shown as chosen
     */
    public void showBottomDialog(Activity activity, List<CommonType> list, String title, int select, OnSelectListenerImpl<CommonType> listener) {
        // When ToolUtils.isList rejects the list, nothing opens and a 暂无数据 toast is shown instead.
        if (!ToolUtils.isList(list)) {
            ToastUtils.showShort(activity, "暂无数据");
            return;
        }
        // Single-choice lists do not close on a tap, so the click handler dismisses the dialog
        // first and then reports the entry at that position. select marks the preselected row.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(commonNames(list).toArray(new String[0]), select, (d, which) -> {
                    d.dismiss();
                    listener.onConfig(list.get(which));
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showSetDialog(Activity activity, List<CommonType> list, OnSelectListenerImpl<CommonType> listener) {
        list(activity, "设置", commonNames(list), which -> listener.onConfig(list.get(which)));
    }

    /**
     * Popup list under the anchor view.
     */
    public void showPopListWindow(Activity activity, View anchor, int width, List<CommonType> list, OnSelectListenerImpl<CommonType> listener) {
        // A modal popup anchored to the view. It keeps the popup's own width unless width is
        // positive, and picking an entry dismisses it before onConfig.
        ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, commonNames(list)));
        popupWindow.setAnchorView(anchor);
        if (width > 0) {
            popupWindow.setWidth(width);
        }
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            listener.onConfig(list.get(position));
        });
        popupWindow.show();
    }

    /**
     * 团队指令: the picked instruction's text.
     */
    public void showInstructDialog(Activity activity, List<CommonType> list, OnSelectListenerImpl<String> listener) {
        // Reports the name text of the picked entry rather than the CommonType.
        list(activity, "团队指令", commonNames(list), which -> listener.onConfig(list.get(which).getName()));
    }

    /**
     * 出行方式
     */
    public void showGoStateDialog(Activity activity, boolean isGroup, OnSelectListenerImpl<CommonType> listener) {
        // Positions shift with isGroup, so the id is read from the same list rather than from
        // fixed numbers. For example, without the bus, the fourth row 其他 is which 3 and reports id
        // 0.
        List<CommonType> list = new ArrayList<>();
        list.add(new CommonType("步行", "1"));
        list.add(new CommonType("骑行", "2"));
        list.add(new CommonType("自驾", "3"));
        if (isGroup) {
            list.add(new CommonType("团队大巴", "4"));
        }
        list.add(new CommonType("其他", "0"));
        list(activity, "出行方式", commonNames(list), which -> listener.onConfig(list.get(which)));
    }

    /**
     * 轨迹方向: id "0" 正向, "1" 反向
     */
    public void showPhotoSelect(Activity activity, OnSelectListenerImpl<CommonType> listener) {
        List<CommonType> list = new ArrayList<>();
        list.add(new CommonType("正向", "0"));
        list.add(new CommonType("反向", "1"));
        list(activity, "轨迹方向", commonNames(list), which -> listener.onConfig(list.get(which)));
    }

    /**
     * 高级设置: resId 1 = how long members' tracks are shown (id in ms), resId 2 = upload interval
     * (id in ms).
     */
    public void showGroupSettingDialog(FragmentActivity activity, OnSelectListenerImpl<CommonType> listener) {
        List<CommonType> list = new ArrayList<>();
        // The ids are durations in ms: 3,600,000 (1 h), 10,800,000 (3 h) and 43,200,000 (12 h),
        // then 10,000, 30,000 and 60,000 for the upload intervals.
        list.add(new CommonType("轨迹显示：最近1小时", String.valueOf(3600 * 1000L), false, 1, 0));
        list.add(new CommonType("轨迹显示：最近3小时", String.valueOf(3 * 3600 * 1000L), false, 1, 0));
        list.add(new CommonType("轨迹显示：最近12小时", String.valueOf(12 * 3600 * 1000L), false, 1, 0));
        list.add(new CommonType("位置上传：每10秒", String.valueOf(10 * 1000L), false, 2, 0));
        list.add(new CommonType("位置上传：每30秒", String.valueOf(30 * 1000L), false, 2, 0));
        list.add(new CommonType("位置上传：每60秒", String.valueOf(60 * 1000L), false, 2, 0));
        list(activity, "高级设置", commonNames(list), which -> listener.onConfig(list.get(which)));
    }

    /**
     * 团队密码: onConfig(name = group number, id = password) to set them; no password or closing
     * calls onCancle.
     */
    public void showGroupPswDialog(Activity activity, OnSelectListenerImpl<CommonType> listener) {
        // Setting a password chains two input dialogs: the group number first, then the masked
        // password. 取消 in either one reports onCancle through the same listener, as do 不设密码 and
        // 关闭.
        new AlertDialog.Builder(activity)
                .setTitle("团队创建成功")
                .setMessage("是否为团队设置加入密码？")
                .setCancelable(false)
                // onConfig gets the group number as name and the password as id.
                .setPositiveButton("设置密码", (d, w) -> input(activity, "设置团队编号", "请输入团队编号", null, false,
                        number -> input(activity, "设置密码", "请输入密码", null, true,
                                text -> listener.onConfig(new CommonType(number, text)), listener), listener))
                .setNegativeButton("不设密码", (d, w) -> listener.onCancle())
                .setNeutralButton("关闭", (d, w) -> listener.onCancle())
                .show();
    }

    /**
     * 币种 / 费用类别
     */
    public void showMoneyList(Activity activity, OnSelectListenerImpl<String> listener) {
        List<String> items = new ArrayList<>();
        items.add("人民币");
        items.add("美元");
        items.add("欧元");
        items.add("港币");
        items.add("日元");
        // Reports the currency text itself.
        list(activity, "币种", items, which -> listener.onConfig(items.get(which)));
    }

    /**
     * Reports the MoneyBean at the tapped position; the entry names come from getName.
     */
    public void showMoneyList(Activity activity, List<MoneyBean> list, OnSelectListenerImpl<MoneyBean> listener) {
        List<String> items = new ArrayList<>();
        for (MoneyBean bean : list) {
            items.add(ToolUtils.getString(bean.getName()));
        }
        list(activity, "费用类别", items, which -> listener.onConfig(list.get(which)));
    }

    public void showTuanYuanList(Activity activity, List<GroupListBean> list, OnSelectListenerImpl<GroupListBean> listener) {
        List<String> items = new ArrayList<>();
        for (GroupListBean bean : list) {
            items.add(ToolUtils.getString(bean.getUserName()));
        }
        list(activity, "团员", items, which -> listener.onConfig(list.get(which)));
    }

    /**
     * 团员列表: the leader and the political instructor are marked.
     */
    public void showGroupListDialogNet(FragmentActivity activity, List<GroupListBean> list, String leaderId, String politicianId,
                                       OnSelectListenerImpl<GroupListBean> listener) {
        List<String> items = new ArrayList<>();
        for (GroupListBean bean : list) {
            String name = ToolUtils.getString(bean.getUserName());
            // The leader check comes first, so someone whose id matches both ids gets only （团长）.
            if (TextUtils.equals(bean.getPhotographerId(), leaderId)) {
                name += "（团长）";
            } else if (TextUtils.equals(bean.getPhotographerId(), politicianId)) {
                name += "（政委）";
            }
            items.add(name);
        }
        list(activity, "团员", items, which -> listener.onConfig(list.get(which)));
    }

    public void showLikeList(Activity activity, String title, List<NavigationBookDetails> list, OnSelectListenerImpl<NavigationBookDetails> listener) {
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (NavigationBookDetails bean : list) {
                items.add(ToolUtils.getString(bean.getUserName()));
            }
        }
        // A null or empty list shows an info dialog with 暂无 instead of a list; the listener may be
        // null here.
        if (items.isEmpty()) {
            info(activity, title, "暂无");
            return;
        }
        list(activity, title, items, which -> {
            if (listener != null) {
                listener.onConfig(list.get(which));
            }
        });
    }

    public void showLineDialog(FragmentActivity activity, List<TraceDetailsBean> list, OnSelectListenerImpl<TraceDetailsBean> listener) {
        List<String> items = new ArrayList<>();
        for (TraceDetailsBean bean : list) {
            items.add(ToolUtils.getString(bean.getTraceName(), "未命名轨迹"));
        }
        list(activity, "选择轨迹", items, which -> listener.onConfig(list.get(which)));
    }

    /**
     * @param select the position shown as chosen
     */
    public void showLineDialog(FragmentActivity activity, List<NoteTrackListBean> list, int select, OnSelectListenerImpl<NoteTrackListBean> listener) {
        List<String> items = new ArrayList<>();
        for (NoteTrackListBean bean : list) {
            TraceDetailsBean details = bean.getTraceDetails();
            // A bean without trace details is labelled 未命名轨迹.
            items.add(details == null ? "未命名轨迹" : ToolUtils.getString(details.getTraceName(), "未命名轨迹"));
        }
        // Uses the same dismiss-then-report handling as showBottomDialog, with select as the
        // preselected row.
        new AlertDialog.Builder(activity)
                .setTitle("选择轨迹")
                .setSingleChoiceItems(items.toArray(new String[0]), select, (d, which) -> {
                    d.dismiss();
                    listener.onConfig(list.get(which));
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Delete an attraction: onConfig(its id).
     */
    public void showDelScenicBottomDialog(FragmentActivity activity, List<NearbyImageBean> list, OnSelectListenerImpl<String> listener) {
        List<String> items = new ArrayList<>();
        for (NearbyImageBean bean : list) {
            items.add(ToolUtils.getString(bean.getName(), ToolUtils.getString(bean.getTitle())));
        }
        // Works in two steps: tapping an attraction opens a confirm dialog, and only that dialog's
        // 确定 passes the attraction's id to listener.
        list(activity, "删除景点", items, which -> message(activity, "提示", "确认删除“" + items.get(which) + "”？", false, null, null,
                new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        listener.onConfig(list.get(which).getId());
                    }
                }));
    }

    /**
     * Delete a shop: onConfig(its id).
     */
    public void showDelShopBottomDialog(FragmentActivity activity, List<ShopBean> list, OnSelectListenerImpl<String> listener) {
        List<String> items = new ArrayList<>();
        for (ShopBean bean : list) {
            items.add(ToolUtils.getString(bean.getName()));
        }
        // Uses the same two-step confirmation as showDelScenicBottomDialog, reporting the shop's
        // id.
        list(activity, "删除店铺", items, which -> message(activity, "提示", "确认删除“" + items.get(which) + "”？", false, null, null,
                new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        listener.onConfig(list.get(which).getId());
                    }
                }));
    }

    public void showSelectMyUploadLocDialog(Activity activity, List<MyUplaodNavigationBean> list, String title,
                                            OnSelectListenerImpl<MyUplaodNavigationBean> listener) {
        List<String> items = new ArrayList<>();
        for (MyUplaodNavigationBean bean : list) {
            // Each entry shows the coordinate name, with the collection date passed as the second
            // argument of ToolUtils.getString.
            items.add(ToolUtils.getString(bean.getCoordinateName(), ToolUtils.getString(bean.getCollectionDate())));
        }
        list(activity, title, items, which -> listener.onConfig(list.get(which)));
    }

    /**
     * @param selectId the id of the type shown as chosen
     */
    public void showPicTypeList(Activity activity, List<PicTypesBean> list, String selectId, OnSelectListenerImpl<PicTypesBean> listener) {
        List<String> items = new ArrayList<>();
        // The value -1 leaves no row checked when no id matches selectId; if several ids match,
        // the last one is checked.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            items.add(ToolUtils.getString(list.get(i).getName()));
            if (TextUtils.equals(list.get(i).getId(), selectId)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("图片分类")
                .setSingleChoiceItems(items.toArray(new String[0]), checked, (d, which) -> {
                    d.dismiss();
                    listener.onConfig(list.get(which));
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Several types; selectIds are the ids already chosen, separated by ",".
     */
    public void showPicTypeMoreList(Activity activity, List<PicTypesBean> list, String selectIds, OnSelectListenerImpl<List<PicTypesBean>> listener) {
        String[] items = new String[list.size()];
        boolean[] checked = new boolean[list.size()];
        // selectIds is split on commas and each id is trimmed, so "3, 7" preselects the entries
        // whose ids are 3 and 7.
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(selectIds)) {
            for (String id : selectIds.split(",")) {
                ids.add(id.trim());
            }
        }
        for (int i = 0; i < list.size(); i++) {
            items[i] = ToolUtils.getString(list.get(i).getName());
            checked[i] = ids.contains(list.get(i).getId());
        }
        new AlertDialog.Builder(activity)
                .setTitle("图片标签")
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    List<PicTypesBean> result = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (checked[i]) {
                            result.add(list.get(i));
                        }
                    }
                    listener.onConfig(result);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 免除费用: pick a member (from members), then the categories or dates (from categories);
     * onChosesData(member id, chosen entries).
     */
    public void showPaySettingDialog(Activity activity, int type, List<CommonType> members, List<CommonType> categories,
                                     OnSelectListenerImpl<List<CommonType>> listener) {
        // One member first, then the categories (type 1) or dates (type 2) that member does not
        // share: onChosesData gets the member's id and the chosen entries.
        list(activity, "选择成员", commonNames(members), which ->
                chooseMembers(activity, members.get(which).getId(), categories, listener));
    }

    /**
     * name is passed to onChosesData unchanged; members are the entries offered, with none checked
     * at first.
     */
    private void chooseMembers(Activity activity, String name, List<CommonType> members, OnSelectListenerImpl<List<CommonType>> listener) {
        List<String> names = commonNames(members);
        boolean[] checked = new boolean[names.size()];
        new AlertDialog.Builder(activity)
                .setTitle("选择不承担的项目")
                .setMultiChoiceItems(names.toArray(new String[0]), checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    List<CommonType> result = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            result.add(members.get(i));
                        }
                    }
                    // With nothing checked, only a toast appears. The dialog still closes because
                    // 确定 keeps the builder's default dismissal, and the listener is not called.
                    if (result.isEmpty()) {
                        ToastUtils.showShort(activity, "请选择项目");
                        return;
                    }
                    listener.onChosesData(name, result);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /* ======================================================================================
     * text input (onConfig(String))
     * ==================================================================================== */

    /**
     * 生成图片集: a new album, whose title goes to titleListener.onConfig, or one of my albums
     * (share/searchShareList), which goes to addListener.onConfig to take the shown pictures.
     */
    public void createMyPicPop(Activity activity, OnSelectListenerImpl<String> titleListener, OnSelectListenerImpl<NearbyImageBean> addListener) {
        List<String> choices = new ArrayList<>();
        choices.add("生成新图集");
        choices.add("追加至已有图集");
        list(activity, "生成图片集", choices, which -> {
            // Position 0 asks for the title of a new album; any other position loads the user's
            // albums first.
            if (which == 0) {
                input(activity, "生成图片集", "请输入图集标题", null, false, titleListener::onConfig, null);
                return;
            }
            // Requests the albums with the session id and an empty parameter map. Retrofit on
            // Android delivers the result on the main thread, so the callbacks can show toasts and
            // dialogs directly.
            HttpUtil.getIntence().create().searchShareList(ContantParmer.getSessionId(), new java.util.HashMap<>())
                    .enqueue(new retrofit2.Callback<BaseModel<SearchShareBean>>() {
                        @Override
                        public void onResponse(retrofit2.Call<BaseModel<SearchShareBean>> call, retrofit2.Response<BaseModel<SearchShareBean>> response) {
                            BaseModel<SearchShareBean> body = response.body();
                            // A missing body or data counts as no albums and gives the same toast
                            // as an empty list.
                            List<NearbyImageBean> mine = body == null || body.getData() == null ? null : body.getData().shareListCrater;
                            if (!ToolUtils.isList(mine)) {
                                ToastUtils.showShort(activity, "您尚未创建图集…");
                                return;
                            }
                            List<String> names = new ArrayList<>();
                            for (NearbyImageBean album : mine) {
                                names.add(ToolUtils.getString(album.shareMsg));
                            }
                            // Albums are listed by shareMsg, and the picked album goes to
                            // addListener.
                            list(activity, "追加至已有图集", names, i -> addListener.onConfig(mine.get(i)));
                        }

                        @Override
                        public void onFailure(retrofit2.Call<BaseModel<SearchShareBean>> call, Throwable t) {
                            ToastUtils.showShort(activity, "网络异常，请稍后再试");
                        }
                    });
        });
    }

    public void showEditDialog(Activity activity, OnSelectListenerImpl<String> listener) {
        // This and the input-based methods below refuse empty text and report the trimmed text
        // through onConfig.
        input(activity, "编辑", "请输入内容", null, false, listener::onConfig, null);
    }

    public void showGetUserInfoDialog(Activity activity, OnSelectListenerImpl<String> listener) {
        input(activity, "网页摄影师", "请输入摄影师的手机号或用户名", null, false, listener::onConfig, null);
    }

    public void showImageLeaveWordDialog(Activity activity, OnSelectListenerImpl<String> listener) {
        input(activity, "分享留言", "请输入留言", null, false, listener::onConfig, null);
    }

    public void showImageLeaveWordsDialog(Activity activity, OnSelectListenerImpl<String> listener) {
        input(activity, "分享留言", "请输入留言", null, false, listener::onConfig, null);
    }

    public void showLeaveWordHintDialog(Activity activity, String text, OnSelectListenerImpl<String> listener) {
        // text pre-fills the field, with the cursor at its end.
        input(activity, "留言", "请输入留言", text, false, listener::onConfig, null);
    }

    public void showNameDialog(Activity activity, String name, OnSelectListenerImpl<String> listener) {
        input(activity, "名称", "请输入名称", name, false, listener::onConfig, null);
    }

    /**
     * 注册: asks for a user name and a password; onChoseData(userName, password), closing calls
     * onCancle.
     */
    public void showRegisterSucceedDialog(Activity activity, String userName, OnSelectListenerImpl listener) {
        EditText edName = new EditText(activity);
        edName.setHint("请输入用户名");
        edName.setText(userName);
        EditText edPsw = new EditText(activity);
        edPsw.setHint("请输入密码（6位以上）");
        edPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dip2px(activity, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(edName);
        layout.addView(edPsw);
        // 注册 gets a null listener and is rewired after show, as in input, so a failed check keeps
        // the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("设置用户名和密码")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("注册", null)
                .setNegativeButton("取消", (d, w) -> {
                    if (listener != null) {
                        listener.onCancle();
                    }
                })
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = edName.getText().toString().trim();
            String psw = edPsw.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort(activity, "请输入用户名");
                return;
            }
            // Password length is counted after trimming: "12345" has 5 characters and is refused,
            // while "123456" passes.
            if (psw.length() < 6) {
                ToastUtils.showShort(activity, "密码至少6位");
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                // Both checks have passed at this point: the dialog closes, and the name and
                // password go to onChoseData.
                listener.onChoseData(name, psw);
            }
        }));
        dialog.show();
    }

    /* ======================================================================================
     * dates (onTimeSelect / onChoseData)
     * ==================================================================================== */

    public void showFootprintPickTime(Activity activity, String time, OnSelectListenerImpl listener) {
        // No lower bound and an upper offset of 0. The picker starts at time and allows dates up
        // to the day that getEndTimes gives for 0.
        timeSelect(activity, time, null, 0, listener);
    }

    public void showPicDate(Activity activity, String time, OnSelectListenerImpl listener) {
        timeSelect(activity, time, null, 0, listener);
    }

    public void showPickTime3(Activity activity, String time, OnSelectListenerImpl listener) {
        // No bounds on either side; the picker starts at time.
        timeSelect(activity, time, null, null, listener);
    }

    /**
     * A date within the next 30 days.
     */
    public void showPickTime30Day(Activity activity, String time, OnSelectListenerImpl listener) {
        // Offsets 0 and 30 bound the picker on both sides.
        timeSelect(activity, time, 0, 30, listener);
    }

    public void showPickTimes(Activity activity, OnSelectListenerImpl listener) {
        // Starts on today with no bounds.
        timeSelect(activity, null, null, null, listener);
    }

    /**
     * A past date (birthday).
     */
    public void showQianPickTime(Activity activity, OnSelectListenerImpl listener) {
        // Starts on today with a max offset of 0 and no minimum.
        timeSelect(activity, null, null, 0, listener);
    }

    /**
     * A date up to today.
     */
    public void showQianTruePickTime(Activity activity, OnSelectListenerImpl listener) {
        timeSelect(activity, null, null, 0, listener);
    }

    public void showTimeScreen(Activity activity, OnSelectListenerImpl listener) {
        // Without a message, only the start-date prompt is shown as a toast.
        range(activity, null, listener);
    }

    public void showTimeScreen(Activity activity, String msg, OnSelectListenerImpl listener) {
        range(activity, msg, listener);
    }

    public void showTimeScreen(Activity activity, int type, String msg, OnSelectListenerImpl listener) {
        range(activity, msg, listener);
    }
}
