package com.garvonor.wheretogo.view.btn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating menu button: the first ButtonData is the main button at the bottom centre of this view;
 * a tap on it fans the other buttons out on an arc above it (or folds them back). A tap on a fanned
 * button reports its index and folds the menu. The view must be large enough to hold the arc.
 */
public class SectorMenuButton extends FrameLayout {
    private static final int DURATION = 250;
    private static final float BUTTON_DP = 48;
    /**
     * The list order matches the ButtonData order, with 0 as the main button.
     */
    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener buttonEventListener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        super(context);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectorMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonEventListener(ButtonEventListener buttonEventListener) {
        this.buttonEventListener = buttonEventListener;
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        // Resets everything. A new list folds an open menu without calling onCollapse.
        removeAllViews();
        buttons.clear();
        expanded = false;
        // 48 dp, e.g. 144 px at density 3.
        int size = (int) (BUTTON_DP * getResources().getDisplayMetrics().density);
        // Added in reverse so the main button (index 0) is drawn on top of the folded buttons.
        for (int i = buttonDatas.size() - 1; i >= 0; i--) {
            ButtonData data = buttonDatas.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(data.getIcon());
            int padding = data.getIconPaddingPx();
            button.setPadding(padding, padding, padding, padding);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final int index = i;
            button.setOnClickListener(v -> onButtonClick(index));
            // Folded buttons wait hidden, stacked under the main button at the same spot.
            if (i != 0) {
                button.setVisibility(INVISIBLE);
            }
            addView(button, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Inserting at 0 while looping backwards keeps the list in ButtonData order.
            buttons.add(0, button);
        }
    }

    private void onButtonClick(int index) {
        if (index == 0) {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
            return;
        }
        // Folds first, so onCollapse reaches the listener before onButtonClicked.
        collapse();
        if (buttonEventListener != null) {
            buttonEventListener.onButtonClicked(index);
        }
    }

    private void expand() {
        // With only the main button there is nothing to fan out, and onExpand is not called.
        if (buttons.size() < 2) {
            return;
        }
        expanded = true;
        int count = buttons.size() - 1;
        // The radius below never drops under one button size. Example: a 300 x 400 view with 144
        // px buttons gives min(150, 400) - 144 = 6, raised to 144.
        int size = buttons.get(0).getLayoutParams().width;
        // The arc radius fits the view: half its width or its height less one button, whichever
        // is smaller.
        float radius = Math.max(size, Math.min(getWidth() / 2f, getHeight()) - size);
        // Three buttons sit at 160, 90 and 20 degrees.
        for (int i = 1; i <= count; i++) {
            // Spread from left (160 degrees) to right (20 degrees); a single button goes straight
            // up.
            double angle = count == 1 ? Math.PI / 2 : Math.toRadians(160 - 140.0 * (i - 1) / (count - 1));
            View button = buttons.get(i);
            button.setVisibility(VISIBLE);
            // cos is negative above 90 degrees, so early buttons go left. The y value is negated
            // because screen y grows downward.
            button.animate().translationX((float) (radius * Math.cos(angle)))
                    .translationY((float) (-radius * Math.sin(angle)))
                    .alpha(1).setDuration(DURATION).start();
        }
        // The main button turns 45 degrees while open and back to 0 on collapse.
        buttons.get(0).animate().rotation(45).setDuration(DURATION).start();
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    private void collapse() {
        // When already folded there is no animation and no onCollapse.
        if (!expanded) {
            return;
        }
        expanded = false;
        for (int i = 1; i < buttons.size(); i++) {
            final View button = buttons.get(i);
            // Hidden only when the animation ends, so the fold stays visible. Expand brings alpha
            // back to 1.
            button.animate().translationX(0).translationY(0).alpha(0).setDuration(DURATION)
                    .withEndAction(() -> button.setVisibility(INVISIBLE)).start();
        }
        buttons.get(0).animate().rotation(0).setDuration(DURATION).start();
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }
}
