/*
 * Builds and shows the modal dialogs used by the yj screens. Each public method inflates a layout,
 * wires its buttons to report the user's choice through an OnSelectListenerImpl callback
 * (onConfig, onIndex, onChoseData or onTwoTabPos), and dismisses the dialog. Layout is set either
 * through ToolUtils.setDialogBottomSetting with center gravity, or by configuring the window
 * directly: search animation, centered, full width, cancel on outside touch. The two editor
 * dialogs return the text when the close icon is tapped and also when the soft keyboard hides, and
 * they detach that keyboard listener when the dialog is dismissed. The only instance state is
 * selectTrackType, which trackPopNew2 resets and its buttons rewrite.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.SysUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class PopYJ {

    /**
     * Shared instance handed out by newInstance; it stays null until the first call to
     * newInstance.
     */
    public static PopYJ mPopUtils;

    /**
     * Despite its name, this creates an object only while mPopUtils is null and returns that same
     * object on every later call.
     */
    public static PopYJ newInstance() {
        if (mPopUtils == null) {
            mPopUtils = new PopYJ();
        }
        return mPopUtils;
    }

    /**
     * 特殊声明
     * @param activity
     */
    public void specialPop(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_special, null);
        // The close icon only dismisses; unlike btn_closes, it stores nothing.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_closes).setOnClickListener(v -> {
            // Records the value "1" under the key "yj_special" through StorageUtil, so the stored
            // flag exists only after the user confirms with btn_closes.
            StorageUtil.saveSetting(activity, "yj_special", "1");
            dialog.dismiss();
        });
        // ToolUtils places the view in the dialog with center gravity; show() must come after this
        // setup.
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 新建空章节
     * @param activity
     * @param listener
     */
    public void emptyChapterPop(Activity activity, OnSelectListenerImpl<Integer> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_empty_chapter, null);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        // The listener receives 1 for btn_chapter and 2 for btn_automatic. It is not null-checked
        // here, so callers must pass one.
        view.findViewById(R.id.btn_chapter).setOnClickListener(v -> {
            listener.onConfig(1);
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_automatic).setOnClickListener(v -> {
            listener.onConfig(2);
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 章节提示弹框
     * @param activity
     * @param listener
     */
    public void chapterHintPop(Activity activity, int pos, String sText,
                               OnSelectListenerImpl<Object> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_chapter_hint, null);
        EditText ed = view.findViewById(R.id.ed_content);
        ed.setText(sText);
        // Sets the starting alignment: pos 0 centers the text, and any other value aligns it left.
        ed.setGravity(pos == 0 ? Gravity.CENTER : Gravity.LEFT);

        RadioGroup rgType = (RadioGroup) view.findViewById(R.id.radio_group);
        RadioButton rbCenter = (RadioButton) view.findViewById(R.id.rb_center);
        RadioButton rbLeft = (RadioButton) view.findViewById(R.id.rb_left);
        // Keeps the editor's alignment in step with the radio buttons: center only while rbCenter
        // is checked, left otherwise.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            ed.setGravity(rbCenter.isChecked() ? Gravity.CENTER : Gravity.LEFT);
        });
        // The checked-change listener is already registered, so this initial check also runs it. A
        // pos other than 0 or 1 leaves both buttons unchecked.
        if (pos == 0) {
            rbCenter.setChecked(true);
        }
        if (pos == 1) {
            rbLeft.setChecked(true);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Returns the edited text and "0" if rbCenter is checked, else "1". For example, pos 5
            // with nothing touched leaves neither button checked, so save reports "1" and the
            // editor stays left-aligned.
            listener.onChoseData(ed.getText().toString(), String.valueOf(rbCenter.isChecked() ? 0 : 1));
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 图片
     * @param activity
     * @param listener
     */
    public void showChapterPic(Activity activity, OnSelectListenerImpl listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_pic_yj, null);
        // Window set up directly rather than through ToolUtils: outside taps cancel, searchAnim
        // animation, centered, full screen width.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        // The click listeners are attached right after show() within the same call, so they are in
        // place before any tap is handled.
        view.findViewById(R.id.pictures).setOnClickListener(v -> {
            if (listener != null) {
                // pictures, upload, photo and video report 1 to 4 in that order. A null listener
                // is allowed; the dialog then just closes.
                listener.onIndex(1);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.upload).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.photo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(3);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.video).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(4);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 足迹
     * @param activity
     * @param listener
     */
    public void showChapterFootprint(Activity activity, OnSelectListenerImpl<Integer> listener) {
        // Same picker setup as showChapterPic, on a different layout with a fifth button.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_footprint_yj, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        view.findViewById(R.id.pictures).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(1);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.upload).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.photo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(3);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.video).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(4);
            }
            dialog.dismiss();
        });
        // The extra five button reports 5, after the same 1 to 4 mapping as the picture picker.
        view.findViewById(R.id.five).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(5);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 轨迹
     * @param activity
     * @param listener
     */
    public void showChapterTrack(Activity activity, OnSelectListenerImpl<Integer> listener) {
        // A two-choice picker: pictures reports 1 and upload reports 2; a null listener only
        // closes the dialog.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_footprint_track, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        view.findViewById(R.id.pictures).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(1);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.upload).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 章节排序
     * @param activity
     * @param listener
     */
    public void chapterSortPop(Activity activity, OnSelectListenerImpl<Integer> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_chapter_sort, null);
        EditText ed = view.findViewById(R.id.ed_content);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The typed text is turned into an int by ToolUtils.getIntValue. A result of 0 or
            // below shows a toast and returns early, so the dialog stays open.
            int index = ToolUtils.getIntValue(ed.getText().toString());
            if (index <= 0) {
                ToastUtils.showShort(activity, "数字不得小于等于0");
                return;
            }
            // Only positive numbers reach the listener: typing "4" calls onConfig(4) and closes
            // the dialog, while "-3" or "0" keeps it open.
            listener.onConfig(index);
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Shows a notice that closes when dia_con is tapped or by itself after 2000 ms; outside
     * touches do not cancel it.
     */
    public void showHandlerDialogs(Context mContext) {
        final Dialog normalDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.mess_home_noyj, null);
        view.findViewById(R.id.dia_con).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        });
        // A Handler built with no arguments uses the calling thread's Looper, so this method must
        // run on a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the timed dismiss when the context is an Activity that has already been
                // destroyed. A context that is not an Activity is always dismissed.
                if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                    return;
                }
                normalDialog.dismiss();
            }
        }, 2000);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setContentView(view);
        normalDialog.show();
    }

    /**
     * 编辑弹框
     */
    public void showEditTextDialogs(Activity activity, String send, int gravity,
                                    OnSelectListenerImpl<String> listener) {
        // gravity is passed straight to EditText.setGravity, so callers supply Gravity flags such
        // as Gravity.CENTER.
        final Dialog noTipDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_yj_edit, null);
        EditText editText = (EditText) view.findViewById(R.id.ed_content);
        editText.setText(send);
        editText.setGravity(gravity);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before the dialog is shown; the keyboard itself is opened later by
        // the delayed showSoft call.
        editText.requestFocus();
        // The close icon commits the current text instead of discarding it, so closing and hiding
        // the keyboard both deliver onConfig with the editor's contents.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            listener.onConfig(editText.getText().toString());
            noTipDialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(noTipDialog, view, Gravity.CENTER);
        noTipDialog.show();
        // Hiding the keyboard counts as confirming. The keyboard listener is registered on the
        // activity and is removed when the dialog is dismissed.
        Unregistrar unregistrar = KeyboardVisibilityEvent.registerEventListener(
                activity,
                isOpen -> {
                    if (!isOpen) {
                        listener.onConfig(editText.getText().toString());
                        noTipDialog.dismiss();
                    }
                });
        noTipDialog.setOnDismissListener(d -> unregistrar.unregister());
        // Opens the soft keyboard 300 ms after show(), through a Handler on the calling thread's
        // Looper. Hiding it afterwards triggers the keyboard-hide commit above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtils.showSoft(activity);
            }
        }, 300);
    }


    /**
     * 200字编辑弹框
     */
    public void showEditText200Dialogs(Activity activity, String send, int gravity,
                                       OnSelectListenerImpl<String> listener) {
        // Same flow as showEditTextDialogs on the pop_yj_edit_200 layout: the text is committed on
        // close or on keyboard hide.
        final Dialog noTipDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_yj_edit_200, null);
        EditText editText = (EditText) view.findViewById(R.id.ed_content);
        editText.setText(send);
        editText.setGravity(gravity);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            listener.onConfig(editText.getText().toString());
            noTipDialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(noTipDialog, view, Gravity.CENTER);
        noTipDialog.show();
        // The Unregistrar returned here is the only handle for removing this activity-level
        // keyboard listener, which is why the dismiss listener below keeps it.
        Unregistrar unregistrar = KeyboardVisibilityEvent.registerEventListener(
                activity,
                isOpen -> {
                    if (!isOpen) {
                        listener.onConfig(editText.getText().toString());
                        noTipDialog.dismiss();
                    }
                });
        noTipDialog.setOnDismissListener(d -> unregistrar.unregister());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtils.showSoft(activity);
            }
        }, 300);
    }

    /**
     * 展示内容
     */
    public void showTextDialogs(Activity activity, String send) {
        // Read-only display: the text comes from ToolUtils.getString(send), and the close icon
        // only dismisses.
        final Dialog noTipDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_show_text, null);
        TextView editText = (TextView) view.findViewById(R.id.ed_content);
        editText.setText(ToolUtils.getString(send));
        // A TextView shows its hint only while its text is empty, so this placeholder appears when
        // there is no content.
        editText.setHint("暂无介绍...");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            noTipDialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(noTipDialog, view, Gravity.CENTER);
        noTipDialog.show();
    }

    /**
     * 添加总管理
     *
     * @param activity
     * @param listener
     */
    public void showAddZg(Activity activity, OnSelectListenerImpl<Integer> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_zg_add, null);
        // Window configured like the picker dialogs: outside taps cancel, searchAnim, centered,
        // full width.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        // The indices do not follow button order: add picture reports 3, add footprint 1 and add
        // track 2.
        view.findViewById(R.id.btn_add_pic).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(3);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_add_footprint).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(1);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_add_track).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 上传资料管理分享
     *
     * @param activity
     * @param listener
     */
    public void showShareZglg(Activity activity, boolean isPublic, OnSelectListenerImpl<Object> listener) {
        final Dialog noTipDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.mess_share_zlgl, null);
        EditText nameEd = view.findViewById(R.id.ed_name);
        RadioGroup group = view.findViewById(R.id.group);
        // When isPublic is true the type choice is hidden, and the confirm handler forces type 2.
        group.setVisibility(isPublic ? View.GONE : View.VISIBLE);
        // Picking rb_thr hides the name field and any other choice shows it. The field keeps its
        // text while hidden, so that text is still sent on confirm.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            if (checkedId == R.id.rb_thr) {
                nameEd.setVisibility(View.GONE);
            } else {
                nameEd.setVisibility(View.VISIBLE);
            }
        });
        RadioButton rb_one = view.findViewById(R.id.rb_one);
        RadioButton rb_two = view.findViewById(R.id.rb_two);
        RadioButton rb_thr = view.findViewById(R.id.rb_thr);

        view.findViewById(R.id.dia_con).setOnClickListener(v -> {
            // pos stays 0 when no button is checked; otherwise the last matching check wins.
            // Example: isPublic false with rb_thr checked gives onTwoTabPos(3, name); isPublic
            // true always gives 2.
            int pos = 0;
            if (rb_one.isChecked())
                pos = 1;
            if (rb_two.isChecked())
                pos = 2;
            if (rb_thr.isChecked())
                pos = 3;
            if (isPublic) {
                pos = 2;
            }
            String name = ToolUtils.getString(nameEd.getText().toString());
            // The listener is not null-checked here, so callers must supply one.
            listener.onTwoTabPos(pos, name);
            noTipDialog.dismiss();
        });
        // Only the width is changed here: no animation or gravity is set, unlike the picker
        // dialogs.
        Window dialogWindow = noTipDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        noTipDialog.setCanceledOnTouchOutside(true);
        noTipDialog.setContentView(view);
        noTipDialog.show();
    }

    /**
     * 足迹
     * @param activity
     * @param listener
     */
    public void showZgLgChapterFootprint(Activity activity, boolean zt, OnSelectListenerImpl<Integer> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_footprint_zglg, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        LinearLayout llBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
        // zt controls whether the layout_btn container is visible.
        llBtn.setVisibility(zt ? View.VISIBLE : View.GONE);

        // Indices here start at 0: pictures 0, upload 1, photo 2, video 3, five 4, then tv_upload5
        // to tv_upload7 report 5 to 7. This differs from the 1-based numbering in
        // showChapterFootprint.
        view.findViewById(R.id.pictures).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(0);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.upload).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(1);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.photo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.video).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(3);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.five).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(4);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload5).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(5);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload6).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(6);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload7).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(7);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * A reduced version of showZgLgChapterFootprint on its own layout: the shared ids keep the
     * same indices (photo 2, five 4, tv_upload6 6, tv_upload7 7), and tv_upload8 adds 8.
     */
    public void showZgLgChapterFootprint2(Activity activity, boolean zt, OnSelectListenerImpl<Integer> listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_footprint_zglg2, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        LinearLayout llBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
        llBtn.setVisibility(zt ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.photo).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(2);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.five).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(4);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload6).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(6);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload7).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(7);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_upload8).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(8);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 导航提示弹框
     *
     * @param context
     */
    public void trackPop(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_track, null);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        // Stores the app's current version name under "track_pop". The close icon stores nothing,
        // so only this button records that the notice was seen.
        view.findViewById(R.id.btn_closes).setOnClickListener(v -> {
            StorageUtil.saveSetting(context, "track_pop", SysUtil.getVersionName(context));
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }


    /**
     * Holds the result of the last trackPopNew2 tap. It lives on the shared instance, so
     * trackPopNew2 resets it to 1 at the start of each call.
     */
    private int selectTrackType = 1;

    /**
     * 导航提示弹框
     *
     * @param context
     */
    public void trackPopNew2(Context context, OnSelectListenerImpl<Integer> listener,
                             OnSelectListenerImpl<Integer> listener2) {
        // Reset so that a tap with neither box checked reports 1 and not a value left from an
        // earlier dialog.
        selectTrackType = 1;
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_track_2, null);
        CheckBox rbOne = view.findViewById(R.id.rb_one);
        CheckBox rbTwo = view.findViewById(R.id.rb_two);
        TextView btnGo = view.findViewById(R.id.btn_go);
        TextView btnGo2 = view.findViewById(R.id.btn_go2);
        // Only rbOne gives 1, only rbTwo gives 2, and both give 3 because the last check
        // overrides. Neither checked leaves the current value, which is 1 after the reset.
        btnGo.setOnClickListener(v -> {
            if (rbOne.isChecked()) {
                selectTrackType = 1;
            }
            if (rbTwo.isChecked()) {
                selectTrackType = 2;
            }
            if (rbOne.isChecked() && rbTwo.isChecked()) {
                selectTrackType = 3;
            }
            listener.onConfig(selectTrackType);
            dialog.dismiss();
        });
        // Computes the same value as btn_go but delivers it to listener2.
        btnGo2.setOnClickListener(v -> {
            if (rbOne.isChecked()) {
                selectTrackType = 1;
            }
            if (rbTwo.isChecked()) {
                selectTrackType = 2;
            }
            if (rbOne.isChecked() && rbTwo.isChecked()) {
                selectTrackType = 3;
            }
            listener2.onConfig(selectTrackType);
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 新建求购章节提示弹框
     * @param context
     */
    public void addQgFootprints(Activity context, OnSelectListenerImpl listener) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_qg_add_footprints, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        // btn_no_add and the close icon only dismiss; only btn_add reaches the listener.
        view.findViewById(R.id.btn_no_add).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_add).setOnClickListener(v -> {
            if (listener != null) {
                // Calls the no-argument onConfig on the raw listener type; a null listener just
                // closes the dialog.
                listener.onConfig();
            }
            dialog.dismiss();
        });
    }
}
