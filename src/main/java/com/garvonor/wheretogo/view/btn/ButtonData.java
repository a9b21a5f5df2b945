package com.garvonor.wheretogo.view.btn;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One round icon button of a SectorMenuButton: its icon and the padding around the icon.
 */
public class ButtonData {
    private final Drawable icon;
    private final int iconPaddingPx;

    /**
     * Instances are made only through buildIconButton.
     */
    private ButtonData(Drawable icon, int iconPaddingPx) {
        this.icon = icon;
        this.iconPaddingPx = iconPaddingPx;
    }

    /**
     * iconRes is a drawable or mipmap; paddingDp is the space between icon and button edge.
     */
    public static ButtonData buildIconButton(Context context, int iconRes, int paddingDp) {
        Drawable icon = context.getResources().getDrawable(iconRes);
        // The +0.5f rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28 px.
        int padding = (int) (paddingDp * context.getResources().getDisplayMetrics().density + 0.5f);
        return new ButtonData(icon, padding);
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconPaddingPx() {
        return iconPaddingPx;
    }
}
